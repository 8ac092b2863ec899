package com.mobile.widget.widget_inspection.business.reportsuccess.model;

import com.mobile.widget.widget_inspection.business.reportsuccess.contract.IKEventCommitSuccessContract;

/**
 * Model of the commit-success screen, which requests nothing.
 */
public class IKEventCommitSuccessModel implements IKEventCommitSuccessContract.Model {
}

package com.mobile.widget.widget_inspection.business.inspectionlist.model;

import com.mobile.widget.widget_inspection.business.inspectionlist.contract.IKInspectionListContract;

/**
 * Model of the list screen; its pages query through IKInspectionListFragmentModel.
 */
public class IKInspectionListModel implements IKInspectionListContract.IKInspectionListModel {
}

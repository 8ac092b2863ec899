/*
 * Model for the access-area screen: an empty constructor that adds nothing to BaseModelContract or
 * the contract's model interface.
 */
package com.mobile.widget.widget_visitor.vistoraccessarea.model;

import com.mobile.cbgnetwork.BaseModelContract;
import com.mobile.widget.widget_visitor.vistoraccessarea.contract.VMVistorAccessAreaContract;

public class VMVistorAccessAreaModel extends BaseModelContract implements VMVistorAccessAreaContract.VMVistorAccessAreaModel {
    public VMVistorAccessAreaModel() {

    }
}

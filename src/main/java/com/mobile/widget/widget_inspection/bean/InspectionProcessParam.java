package com.mobile.widget.widget_inspection.bean;

import java.io.Serializable;

/**
 * What a workflow step (send back, dispatch, result entry) needs of an order: the inspection id,
 * its number, the process instance and task, the applicant, the comment and, for the result, the
 * handling state.
 */
public class InspectionProcessParam implements Serializable {
    private String sId;
    private String code;
    private String sInstanceId;
    private String sTaskId;
    private String nodeId;
    private String applyUserId;
    private String sComment;
    private boolean resultState;

    public String getsId() {
        return sId;
    }

    public void setsId(String sId) {
        this.sId = sId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getsInstanceId() {
        return sInstanceId;
    }

    public void setsInstanceId(String sInstanceId) {
        this.sInstanceId = sInstanceId;
    }

    public String getsTaskId() {
        return sTaskId;
    }

    public void setsTaskId(String sTaskId) {
        this.sTaskId = sTaskId;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getApplyUserId() {
        return applyUserId;
    }

    public void setApplyUserId(String applyUserId) {
        this.applyUserId = applyUserId;
    }

    public String getsComment() {
        return sComment;
    }

    public void setsComment(String sComment) {
        this.sComment = sComment;
    }

    public boolean isResultState() {
        return resultState;
    }

    public void setResultState(boolean resultState) {
        this.resultState = resultState;
    }
}

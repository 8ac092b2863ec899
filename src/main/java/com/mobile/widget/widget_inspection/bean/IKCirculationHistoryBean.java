package com.mobile.widget.widget_inspection.bean;

import java.util.List;

/**
 * One step of an order's history (/pangu/workflowSearch/queryHisTaskByProcess): its workflow node,
 * who did it and the comments left, whose fullMessage is the JSON of what was done. taskName,
 * haveDetail and extend are the detail screen's own.
 */
public class IKCirculationHistoryBean {
    private String taskId;
    private String taskKey;
    private String taskName;
    private String assigneeName;
    private List<CommentsBean> comments;
    private boolean haveDetail;
    private boolean extend;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public void setTaskKey(String taskKey) {
        this.taskKey = taskKey;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getAssigneeName() {
        return assigneeName;
    }

    public void setAssigneeName(String assigneeName) {
        this.assigneeName = assigneeName;
    }

    public List<CommentsBean> getComments() {
        return comments;
    }

    public void setComments(List<CommentsBean> comments) {
        this.comments = comments;
    }

    public boolean isHaveDetail() {
        return haveDetail;
    }

    public void setHaveDetail(boolean haveDetail) {
        this.haveDetail = haveDetail;
    }

    public boolean isExtend() {
        return extend;
    }

    public void setExtend(boolean extend) {
        this.extend = extend;
    }

    /**
     * A comment of the step: its task, time and message.
     */
    public static class CommentsBean {
        private String taskId;
        private String time;
        private String fullMessage;

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getFullMessage() {
            return fullMessage;
        }

        public void setFullMessage(String fullMessage) {
            this.fullMessage = fullMessage;
        }
    }
}

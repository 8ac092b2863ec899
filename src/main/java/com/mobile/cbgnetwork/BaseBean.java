package com.mobile.cbgnetwork;

/**
 * The platform's common answer: a status code ("API-COMMON-INF-OK" on success), its message, the
 * content of the answer and, for paged queries, the total count.
 */
public class BaseBean<T> {

    private String statusCode;
    private String statusMessage;
    private T content;
    private int count;
    private int ret;

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public T getContent() {
        return content;
    }

    public void setContent(T content) {
        this.content = content;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Result code of the older answers: 0 means success.
     */
    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }
}

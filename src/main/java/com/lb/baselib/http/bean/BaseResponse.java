/*
 * Common response envelope; SimpleLbObserver reads returnCode for the session check, and callers
 * pull the payload out with getReturnContent.
 */
package com.lb.baselib.http.bean;

import java.io.Serializable;

/**
 * 接口返回的统一结构：{"returnCode":200,"returnContent":...,"message":"..."}
 */
public class BaseResponse implements Serializable {

    private int returnCode;
    private Object returnContent;
    private String message;

    public int getReturnCode() {
        return returnCode;
    }

    /**
     * The cast is unchecked, so a wrong T fails with ClassCastException only where the caller uses
     * the value.
     */
    @SuppressWarnings("unchecked")
    public <T> T getReturnContent() {
        return (T) returnContent;
    }

    public String getMessage() {
        return message;
    }
}

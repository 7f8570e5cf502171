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

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    @SuppressWarnings("unchecked")
    public <T> T getReturnContent() {
        return (T) returnContent;
    }

    public void setReturnContent(Object returnContent) {
        this.returnContent = returnContent;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

package com.velvovik.library.data;

/**
 * Common part of every parsed reply: the HTTP code, the server's error code and message, and a
 * tag the caller passes through.
 */
public class BaseData {
    /**
     * code is the HTTP status. The parsers fill errorCode and errorMsg only when code isn't 200,
     * so a successful reply keeps 0 and null.
     */
    private int code;
    private int errorCode;
    private String errorMsg;
    /**
     * obj is carried as is, so the caller can match a reply to its request.
     */
    private Object obj;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }
}

package com.evvinia.xed.xedNetWork;

/**
 * The server's answer: code ("000000" on success), msg and data.
 */
public class HttpResult<T> {
    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}

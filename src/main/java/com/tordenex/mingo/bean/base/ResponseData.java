package com.tordenex.mingo.bean.base;

/**
 * Answer of the mall API on the CommonModel path: {code, message, content}.
 */
public class ResponseData<T> {
    public int code;
    public String message;
    public T content;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getContent() {
        return content;
    }
}

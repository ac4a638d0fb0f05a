/*
 * Carries a reply's success flag, message and payload. data and currentCustomer share the one type
 * T, so a result of one type expects both fields to be that type; fields never set stay false or
 * null.
 */
package com.lannolio.api;

/**
 * 接口返回结果：data 为数据，currentCustomer 为登录返回的当前用户
 */
public class ResponseResult<T> {

    private boolean success;
    private String message;
    private T data;
    private T currentCustomer;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public T getCurrentCustomer() {
        return currentCustomer;
    }

    public void setCurrentCustomer(T currentCustomer) {
        this.currentCustomer = currentCustomer;
    }
}

package com.fentarex.cliped.promote;

/** The promote API's reply: code 0 = success, msg, data. */
public class ResponseInfo<T> {
    public int code;
    public String msg;
    public T data;
}

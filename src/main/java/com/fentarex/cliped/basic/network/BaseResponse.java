package com.fentarex.cliped.basic.network;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * The server's reply wrapper: {"code":0,"msg":"...","data":...}. code 0 is success.
 */
public class BaseResponse<T> implements Serializable {
    private int code = -1;
    private String msg;
    private T data;

    public BaseResponse() {
    }

    /**
     * An empty successful reply whose data is a blank instance of the class, so that its JSON carries a "data" object.
     * Its texts are empty and its parts of the same package blank in turn: a blank user has a base with an empty key,
     * which its readers take as signed out.
     */
    public BaseResponse(Class<T> dataClass) {
        code = 0;
        try {
            data = blank(dataClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static <C> C blank(Class<C> type) throws Exception {
        C instance = type.newInstance();
        for (Field field : type.getDeclaredFields()) {
            field.setAccessible(true);
            if (field.getType() == String.class) {
                field.set(instance, "");
            } else if (field.getType().getPackage() == type.getPackage()) {
                field.set(instance, blank(field.getType()));
            }
        }
        return instance;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean success() {
        return code == 0;
    }
}

package com.fentarex.cliped.basic.network;

import java.io.Serializable;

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
     */
    public BaseResponse(Class<T> dataClass) {
        code = 0;
        try {
            data = dataClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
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

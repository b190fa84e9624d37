/*
 * One bridge message in either direction. A request carries handlerName, data and, optionally,
 * callbackId; an answer carries responseId and responseData. toJson builds the object the page
 * reads, and fromJson and fromJsonArray rebuild messages from the page's JSON, leaving absent keys
 * null.
 */
package com.selbedex.webview.jsbridge;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Message {
    /**
     * Set on answers: the callbackId of the message being answered.
     */
    private String responseId;
    private String responseData;
    /**
     * Set on requests that want an answer; the answer carries it back as its responseId.
     */
    private String callbackId;
    private String data;
    private String handlerName;
    private final static String KEY_RESPONSE_ID = "responseId";
    private final static String KEY_RESPONSE_DATA = "responseData";
    private final static String KEY_CALLBACK_ID = "callbackId";
    private final static String KEY_DATA = "data";
    private final static String KEY_HANDLER_NAME = "handlerName";

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public String getResponseData() {
        return responseData;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    /**
     * Null fields are left out, since org.json removes a key put with a null value; a
     * JSONException gives null instead of a string.
     */
    public String toJson() {
        JSONObject jo = new JSONObject();
        try {
            jo.put(KEY_CALLBACK_ID, getCallbackId());
            jo.put(KEY_DATA, getData());
            jo.put(KEY_HANDLER_NAME, getHandlerName());
            String responseData=getResponseData();
            if(TextUtils.isEmpty(responseData)){
                jo.put(KEY_RESPONSE_DATA, responseData);
            }else{
                jo.put(KEY_RESPONSE_DATA, new JSONTokener(responseData).nextValue());
            }
            jo.put(KEY_RESPONSE_DATA, getResponseData());
            jo.put(KEY_RESPONSE_ID, getResponseId());
            return jo.toString();

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Keys missing from the object stay null, and getString turns numbers and booleans into text.
     * Malformed input is logged and gives a message holding whatever was set before the error, or
     * nothing if the object itself failed to parse.
     */
    public static Message fromJson(String jsonStr) {
        JSONObject jo;
        Message m = new Message();
        try {
            jo = new JSONObject(jsonStr);
            if (jo.has(KEY_HANDLER_NAME)) {
                m.setHandlerName(jo.getString(KEY_HANDLER_NAME));
            }
            if (jo.has(KEY_CALLBACK_ID)) {
                m.setCallbackId(jo.getString(KEY_CALLBACK_ID));
            }
            if (jo.has(KEY_RESPONSE_DATA)) {
                m.setResponseData(jo.getString(KEY_RESPONSE_DATA));
            }
            if (jo.has(KEY_RESPONSE_ID)) {
                m.setResponseId(jo.getString(KEY_RESPONSE_ID));
            }
            if (jo.has(KEY_DATA)) {
                m.setData(jo.getString(KEY_DATA));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return m;
    }

    /**
     * Reads each object the same way fromJson does. A parse error stops the loop and returns the
     * messages read so far: for [{...}, 5], getJSONObject fails on 5 and one message comes back.
     * Input that is not an array gives an empty list.
     */
    public static List<Message> fromJsonArray(String jsonArrayStr) {

        List<Message> ms = new ArrayList<>();
        try {
            JSONArray ja = new JSONArray(jsonArrayStr);
            for (int i = 0; i < ja.length(); i++) {
                Message m = new Message();
                JSONObject jo = ja.getJSONObject(i);
                if (jo.has(KEY_HANDLER_NAME)) {
                    m.setHandlerName(jo.getString(KEY_HANDLER_NAME));
                }
                if (jo.has(KEY_CALLBACK_ID)) {
                    m.setCallbackId(jo.getString(KEY_CALLBACK_ID));
                }
                if (jo.has(KEY_RESPONSE_DATA)) {
                    m.setResponseData(jo.getString(KEY_RESPONSE_DATA));
                }
                if (jo.has(KEY_RESPONSE_ID)) {
                    m.setResponseId(jo.getString(KEY_RESPONSE_ID));
                }
                if (jo.has(KEY_DATA)) {
                    m.setData(jo.getString(KEY_DATA));
                }
                ms.add(m);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ms;
    }
}

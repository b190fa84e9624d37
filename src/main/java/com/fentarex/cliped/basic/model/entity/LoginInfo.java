/*
 * Read-only Serializable holder for one userKey string, filled only by direct field access.
 */
package com.fentarex.cliped.basic.model.entity;

import java.io.Serializable;

public class LoginInfo implements Serializable {

    private String userKey;

    public String getUserKey() {
        return userKey;
    }
}

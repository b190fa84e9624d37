/*
 * Serializable holder for one boolean flag, which is false by default.
 */
package com.fentarex.cliped.basic.model.entity;

import java.io.Serializable;

public class HotFixBean implements Serializable {

    private boolean isQuery;

    public boolean isQuery() {
        return isQuery;
    }

    public void setQuery(boolean query) {
        isQuery = query;
    }
}

/*
 * Serializable record of three account bindings, each an int bind flag paired with a name String,
 * with plain accessors and a toString that covers all six fields.
 */
package com.fentarex.cliped.basic.model.entity;

import java.io.Serializable;

public class BindBean implements Serializable {
    /**
     * wxBind : 0
     * wxName : null
     * qqBind : 0
     * qqName : null
     * dyBind : 0
     * dyName : null
     */

    private int wxBind;
    /**
     * The sample values above show a 0 flag with a null name, so the name getters can return null,
     * and toString prints such a name as 'null'.
     */
    private String wxName;
    private int qqBind;
    private String qqName;
    private int dyBind;
    private String dyName;

    public int getWxBind() {
        return wxBind;
    }

    public void setWxBind(int wxBind) {
        this.wxBind = wxBind;
    }

    public String getWxName() {
        return wxName;
    }

    public void setWxName(String wxName) {
        this.wxName = wxName;
    }

    public int getQqBind() {
        return qqBind;
    }

    public void setQqBind(int qqBind) {
        this.qqBind = qqBind;
    }

    public String getQqName() {
        return qqName;
    }

    public void setQqName(String qqName) {
        this.qqName = qqName;
    }

    public int getDyBind() {
        return dyBind;
    }

    public void setDyBind(int dyBind) {
        this.dyBind = dyBind;
    }

    public String getDyName() {
        return dyName;
    }

    public void setDyName(String dyName) {
        this.dyName = dyName;
    }

    @Override
    public String toString() {
        // The output follows declaration order: the wx pair comes first, then the qq pair, then
        // the dy pair.
        return "BindBean{" +
                "wxBind=" + wxBind +
                ", wxName='" + wxName + '\'' +
                ", qqBind=" + qqBind +
                ", qqName='" + qqName + '\'' +
                ", dyBind=" + dyBind +
                ", dyName='" + dyName + '\'' +
                '}';
    }
}

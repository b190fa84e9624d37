/*
 * Plain holder for an account string and a jump link string; unlike most entity classes in this
 * package, it does not implement Serializable.
 */
package com.fentarex.cliped.basic.model.entity;

/**
 * @Description 客服qq
 */

public class QqKeFuBean {

    private String qqAccount;
    private String jumpLink;

    public String getQqAccount() {
        return qqAccount;
    }

    public void setQqAccount(String qqAccount) {
        this.qqAccount = qqAccount;
    }

    public String getJumpLink() {
        return jumpLink;
    }

    public void setJumpLink(String jumpLink) {
        this.jumpLink = jumpLink;
    }
}

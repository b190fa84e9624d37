/*
 * Serializable record of a user account: identity fields (id, key, name, profile, phone), VIP
 * state (a status flag, a date string and the days left) and an enabled flag, exposed through
 * plain getters and setters.
 */
package com.fentarex.cliped.basic.model.entity;

import java.io.Serializable;

public class BaseBean implements Serializable {

    private int userId;
    /**
     * userKey is kept as an opaque String, and toString prints it, so logging the bean writes it
     * out.
     */
    private String userKey;
    private String userName;
    private String userProfile;
    private String userPhone;
    private int vipStatus;
    /**
     * vipDate is held as raw text, and nothing here parses it or checks its format.
     */
    private String vipDate;
    private int enabled;

    /**
     * vipLeftDay is a double, so a fractional count such as 2.5 is kept as is;
     * DetailUserInfo.TikTokInfo stores the value of the same name as an int.
     */
    private double vipLeftDay;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserKey() {
        return userKey;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(String userProfile) {
        this.userProfile = userProfile;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public int getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }

    public String getVipDate() {
        return vipDate;
    }

    public void setVipDate(String vipDate) {
        this.vipDate = vipDate;
    }

    public int getEnabled() {
        return enabled;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    public double getVipLeftDay() {
        return vipLeftDay;
    }

    public void setVipLeftDay(double vipLeftDay) {
        this.vipLeftDay = vipLeftDay;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order and quotes String values, so a null name or
        // phone appears as 'null'.
        return "BaseBean{" +
                "userId=" + userId +
                ", userKey='" + userKey + '\'' +
                ", userName='" + userName + '\'' +
                ", userProfile='" + userProfile + '\'' +
                ", userPhone='" + userPhone + '\'' +
                ", vipStatus=" + vipStatus +
                ", vipDate='" + vipDate + '\'' +
                ", enabled=" + enabled +
                ", vipLeftDay=" + vipLeftDay +
                '}';
    }
}

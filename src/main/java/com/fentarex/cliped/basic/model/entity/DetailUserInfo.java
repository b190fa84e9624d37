/*
 * Serializable aggregate of one user's details: a BaseBean, a TikTokInfo with VIP status and
 * identity, and a BindInfo with three bind flag and name pairs. The accessors are named after the
 * types (getUserInfo, getTikTokInfo, getBindInfo), but the fields are named base, douyinData and
 * bind, so anything that reads or writes fields by name sees the field names and not the accessor
 * names. Both nested types are inner classes, so each instance is tied to an enclosing
 * DetailUserInfo.
 */
package com.fentarex.cliped.basic.model.entity;

import java.io.Serializable;

public class DetailUserInfo implements Serializable {

    private BaseBean base;
    private TikTokInfo douyinData;
    private BindInfo bind;

    public BaseBean getUserInfo() {
        return base;
    }

    public void setUserInfo(BaseBean base) {
        this.base = base;
    }

    public TikTokInfo getTikTokInfo() {
        return douyinData;
    }

    public void setTikTokInfo(TikTokInfo douyinData) {
        this.douyinData = douyinData;
    }

    public BindInfo getBindInfo() {
        return bind;
    }

    public void setBindInfo(BindInfo bind) {
        this.bind = bind;
    }

    /**
     * Because this class is non-static, a TikTokInfo can only be built from an existing
     * DetailUserInfo (outer.new TikTokInfo()), and serializing it also writes that outer object.
     */
    public class TikTokInfo implements Serializable{

        /**
         * vipStatus : 0
         * vipDate : null
         * identity : 0
         */


        private int vipStatus;
        private String vipDate;
        private int identity;

        /**
         * vipLeftDay is an int here, while BaseBean and DouyinDataBean keep it as a double, so a
         * value such as 2.5 cannot be stored in this field.
         */
        private int vipLeftDay;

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

        public int getIdentity() {
            return identity;
        }

        public void setIdentity(int identity) {
            this.identity = identity;
        }

        public int getVipLeftDay() {
            return vipLeftDay;
        }

        public void setVipLeftDay(int vipLeftDay) {
            this.vipLeftDay = vipLeftDay;
        }
    }

    /**
     * A non-static inner class that mirrors BindBean field for field. Like TikTokInfo, it
     * implements Serializable.
     */
    public class BindInfo implements Serializable {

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
         * As in BindBean, the sample shows 0 flags with null names, so the name getters can return
         * null.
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
    }
}

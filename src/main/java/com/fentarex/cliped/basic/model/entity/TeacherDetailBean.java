/*
 * Holds the courses a teacher gives as a list of BusinessListBean, filled by Gson; an absent list
 * stays null.
 */
package com.fentarex.cliped.basic.model.entity;

import java.util.List;

/**
 * A teacher and the courses he gives (Gson bean).
 */
public class TeacherDetailBean {
    private List<BusinessListBean> businessList;

    public List<BusinessListBean> getBusinessList() {
        return businessList;
    }

    /**
     * Each course carries id, name, image, intro, price and two integer codes; freeMoney is a
     * String here, not a double as in SchoolDetailBean.BusinessBean, so the two are not
     * interchangeable without converting.
     */
    public static class BusinessListBean {
        private int businessId;
        private String businessName;
        private String businessImg;
        private String businessIntro;
        private String freeMoney;
        private int freeStatus;
        private int watched;

        public int getBusinessId() {
            return businessId;
        }

        public String getBusinessName() {
            return businessName;
        }

        public String getBusinessImg() {
            return businessImg;
        }

        public String getBusinessIntro() {
            return businessIntro;
        }

        public String getFreeMoney() {
            return freeMoney;
        }

        public int getFreeStatus() {
            return freeStatus;
        }

        public int getWatched() {
            return watched;
        }
    }
}

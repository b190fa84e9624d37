/*
 * Holds one course page: whether the user bought it, the course itself, its teachers, its lesson
 * videos and the user's last viewing point. Gson fills the whole tree by field name; the only
 * setter, VideosBean.setCurrentPlay, lets other code mark one lesson after parsing.
 */
package com.fentarex.cliped.basic.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A course with its lessons, teachers and the user's viewing history (Gson bean).
 */
public class SchoolDetailBean {
    private boolean buy;
    private BusinessBean business;
    private List<TeachersBean> teachers;
    private List<VideosBean> videos;
    private HistoryBean history;

    public boolean isBuy() {
        return buy;
    }

    public BusinessBean getBusiness() {
        return business;
    }

    public List<TeachersBean> getTeachers() {
        return teachers;
    }

    public List<VideosBean> getVideos() {
        return videos;
    }

    public HistoryBean getHistory() {
        return history;
    }

    /**
     * freeMoney is a double here while TeacherDetailBean.BusinessListBean holds it as a String;
     * freeStatus and watched are integer codes this class does not interpret.
     */
    public static class BusinessBean {
        private int businessId;
        private String businessName;
        private String businessContent;
        private double freeMoney;
        private int freeStatus;
        private int watched;

        public int getBusinessId() {
            return businessId;
        }

        public String getBusinessName() {
            return businessName;
        }

        public String getBusinessContent() {
            return businessContent;
        }

        public double getFreeMoney() {
            return freeMoney;
        }

        public int getFreeStatus() {
            return freeStatus;
        }

        public int getWatched() {
            return watched;
        }
    }

    /**
     * Only TeachersBean among the nested classes is Serializable, so a teacher can go into an
     * Intent or Bundle on its own; its getters add a Teacher prefix to the JSON names name, desc,
     * content and img.
     */
    public static class TeachersBean implements Serializable {
        private int teacherId;
        private String name;
        private String desc;
        private String content;
        private String img;

        public int getTeacherId() {
            return teacherId;
        }

        public String getTeacherName() {
            return name;
        }

        public String getTeacherDesc() {
            return desc;
        }

        public String getTeacherContent() {
            return content;
        }

        public String getTeacherImg() {
            return img;
        }
    }

    public static class VideosBean {
        private String videoId;
        private int videoIndex;
        private String videoTitle;
        /**
         * currentPlay is false unless the JSON or setCurrentPlay sets it.
         */
        private boolean currentPlay;

        public String getVideoId() {
            return videoId;
        }

        public int getVideoIndex() {
            return videoIndex;
        }

        public String getVideoTitle() {
            return videoTitle;
        }

        public boolean isCurrentPlay() {
            return currentPlay;
        }

        public void setCurrentPlay(boolean currentPlay) {
            this.currentPlay = currentPlay;
        }
    }

    public static class HistoryBean {
        /**
         * lastVideoId is a String like VideosBean.videoId, so the two compare with equals;
         * lastTime is an int.
         */
        private int lastTime;
        private String lastVideoId;

        public int getLastTime() {
            return lastTime;
        }

        public String getLastVideoId() {
            return lastVideoId;
        }
    }
}

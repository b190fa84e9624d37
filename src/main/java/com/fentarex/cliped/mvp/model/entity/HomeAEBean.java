/*
 * Serializable data holders for a template category and its templates, plus conversion of one
 * template into the editor SDK's AETemplateInfo. HomeAEBean groups templates under a classify id
 * and name and exposes them only through getters. TemplateBean carries a template's file, cover,
 * size, media-count and VIP fields. getAEInfo and getUserAEInfo copy those fields into a fresh
 * AETemplateInfo on each call and differ only in whether templateId is copied.
 */
package com.fentarex.cliped.mvp.model.entity;

import com.rd.veuisdk.ae.model.AETemplateInfo;

import java.io.Serializable;
import java.util.List;

public class HomeAEBean implements Serializable {

    private int classifyId;
    private String classifyName;
    /**
     * getTemplates returns this field itself, so changes a caller makes to the list affect this
     * object.
     */
    private List<TemplateBean> templates;

    public int getClassifyId() {
        return classifyId;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public List<TemplateBean> getTemplates() {
        return templates;
    }

    /**
     * Declared as a non-static inner class, so each instance is tied to an enclosing HomeAEBean;
     * because both are Serializable, serializing a TemplateBean also writes that enclosing object.
     */
    public class TemplateBean implements Serializable {

        /**
         * id and templateId are separate values: only getUserAEInfo passes templateId on to
         * AETemplateInfo, and neither converter copies id.
         */
        private int id;
        private int templateId;
        private int status;
        private String name;
        private String version;
        private String appkey;
        private String cover;
        /**
         * fileEnc is what both converters pass to setUrl, while zip goes to setZipFile.
         */
        private String fileEnc;
        private String zip;
        private String filesize;
        private String type;
        /**
         * width and height are combined into the cover aspect ratio in both converters.
         */
        private int width;
        private int height;
        /**
         * pictureNeed, textNeed and videoNeed are passed together, in that order, to setMediaNum.
         */
        private int pictureNeed;
        private int textNeed;
        private int videoNeed;
        private int vipStatus;
        private String video;
        /**
         * Held as a long here but handed to AETemplateInfo as its decimal string, e.g. 1500
         * becomes "1500".
         */
        private long updatetime;
        private String dir;

        /**
         * Builds a new AETemplateInfo on each call and copies every converted field except
         * templateId.
         */
        public AETemplateInfo getAEInfo() {
            AETemplateInfo info = new AETemplateInfo();
            info.setVipStatus(vipStatus);
            info.setName(name);
            info.setIconPath(cover);
            info.setZipFile(zip);
            // Float division gives width over height, e.g. 720 by 1280 gives 0.5625; with height 0
            // it yields Infinity, or NaN when width is also 0, instead of throwing.
            info.setCoverAsp(width * 1F / height, 0, 0);
            info.setMediaNum(pictureNeed, textNeed, videoNeed);
            info.setVideoUrl(video);
            info.setUrl(fileEnc);
            info.setUpdatetime(String.valueOf(updatetime));
            return info;
        }

        /**
         * Same mapping as getAEInfo plus templateId, so the two methods must be edited together to
         * stay consistent.
         */
        public AETemplateInfo getUserAEInfo() {
            AETemplateInfo info = new AETemplateInfo();
            info.setTemplateId(templateId);
            info.setVipStatus(vipStatus);
            info.setName(name);
            info.setIconPath(cover);
            info.setZipFile(zip);
            info.setCoverAsp(width * 1F / height, 0, 0);
            info.setMediaNum(pictureNeed, textNeed, videoNeed);
            info.setVideoUrl(video);
            info.setUrl(fileEnc);
            info.setUpdatetime(String.valueOf(updatetime));
            return info;
        }

        /**
         * sort is read by neither converter; it only travels through its getter and setter.
         */
        private int sort;

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public long getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(long updatetime) {
            this.updatetime = updatetime;
        }

        public String getAppkey() {
            return appkey;
        }

        public void setAppkey(String appkey) {
            this.appkey = appkey;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getDir() {
            return dir;
        }

        public void setDir(String dir) {
            this.dir = dir;
        }

        public String getFileEnc() {
            return fileEnc;
        }

        public void setFileEnc(String fileEnc) {
            this.fileEnc = fileEnc;
        }

        public String getFilesize() {
            return filesize;
        }

        public void setFilesize(String filesize) {
            this.filesize = filesize;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getPictureNeed() {
            return pictureNeed;
        }

        public void setPictureNeed(int pictureNeed) {
            this.pictureNeed = pictureNeed;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getTemplateId() {
            return templateId;
        }

        public void setTemplateId(int templateId) {
            this.templateId = templateId;
        }

        public int getTextNeed() {
            return textNeed;
        }

        public void setTextNeed(int textNeed) {
            this.textNeed = textNeed;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public int getVideoNeed() {
            return videoNeed;
        }

        public void setVideoNeed(int videoNeed) {
            this.videoNeed = videoNeed;
        }

        public int getVipStatus() {
            return vipStatus;
        }

        public void setVipStatus(int vipStatus) {
            this.vipStatus = vipStatus;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public String getZip() {
            return zip;
        }

        public void setZip(String zip) {
            this.zip = zip;
        }
    }
}

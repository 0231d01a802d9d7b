/*
 * Carries an advertisement response: a success flag, a status and a message, plus a list of ad
 * records. Every ad field, dates included, is held as an unparsed String, so any date or type
 * checks happen in the caller.
 */
package com.ac.one_number_pass.data.entity;

import java.io.Serializable;
import java.util.List;

public class AdEntity implements Serializable{

    /**
     * A primitive that starts as false, so an instance whose setter was never called reads as a
     * failure.
     */
    private boolean success;
    private String status;
    private String msg;
    /**
     * Stays null until setData is called, so callers should check for null before iterating.
     */
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so it holds no reference to the enclosing response and can be built on its
     * own. Its fields keep a leading capital, and the accessors repeat it after get and set.
     */
    public static class DataBean {

        private String AdTitle;
        private String AdContent;
        private String AdUrl;
        private String AdPicture;
        private String AdType;
        private String AdBelong;
        /**
         * Begin, end and create dates are plain text with no enforced format. Comparing them as
         * strings gives time order only when every value uses the same fixed-width layout.
         */
        private String AdBeginDate;
        private String AdEndDate;
        private String AdCreateDate;
        private String AdPictureUrl;

        public String getAdTitle() {
            return AdTitle;
        }

        public void setAdTitle(String AdTitle) {
            this.AdTitle = AdTitle;
        }

        public String getAdContent() {
            return AdContent;
        }

        public void setAdContent(String AdContent) {
            this.AdContent = AdContent;
        }

        public String getAdUrl() {
            return AdUrl;
        }

        public void setAdUrl(String AdUrl) {
            this.AdUrl = AdUrl;
        }

        public String getAdPicture() {
            return AdPicture;
        }

        public void setAdPicture(String AdPicture) {
            this.AdPicture = AdPicture;
        }

        public String getAdType() {
            return AdType;
        }

        public void setAdType(String AdType) {
            this.AdType = AdType;
        }

        public String getAdBelong() {
            return AdBelong;
        }

        public void setAdBelong(String AdBelong) {
            this.AdBelong = AdBelong;
        }

        public String getAdBeginDate() {
            return AdBeginDate;
        }

        public void setAdBeginDate(String AdBeginDate) {
            this.AdBeginDate = AdBeginDate;
        }

        public String getAdEndDate() {
            return AdEndDate;
        }

        public void setAdEndDate(String AdEndDate) {
            this.AdEndDate = AdEndDate;
        }

        public String getAdCreateDate() {
            return AdCreateDate;
        }

        public void setAdCreateDate(String AdCreateDate) {
            this.AdCreateDate = AdCreateDate;
        }

        public String getAdPictureUrl() {
            return AdPictureUrl;
        }

        public void setAdPictureUrl(String AdPictureUrl) {
            this.AdPictureUrl = AdPictureUrl;
        }
    }
}

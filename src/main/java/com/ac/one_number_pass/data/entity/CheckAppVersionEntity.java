/*
 * Holds a reply with a success flag, a message and a list of version rows, read through getters
 * only.
 */
package com.ac.one_number_pass.data.entity;

import java.io.Serializable;
import java.util.List;

public class CheckAppVersionEntity implements Serializable {

    private boolean success;
    private String status;
    private String msg;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One version row: update time, a download address and remark text, all raw strings; the list
     * may hold several rows, and callers choose which to use.
     */
    public static class DataBean implements Serializable {

        private String ApkUpdateTime;
        private String ApkHttpURL;
        private String ApkRemark;

        public String getApkUpdateTime() {
            return ApkUpdateTime;
        }

        public String getApkHttpURL() {
            return ApkHttpURL;
        }

        public String getApkRemark() {
            return ApkRemark;
        }
    }
}

/*
 * Carries a bulletin response: a success flag, a status and a message, and a list of bulletin
 * records. The record type has both a no-argument constructor and an all-fields constructor, so a
 * record can be filled through setters or in one call.
 */
package com.ac.one_number_pass.data.entity;

import java.io.Serializable;
import java.util.List;

public class BulletinEntity implements Serializable{

    private boolean success;
    private String status;
    private String msg;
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

    public static class DataBean {

        private int Id;
        private String Title;
        private String Contents;
        /**
         * Expiry is free text. Nothing here compares it with the current time, so expiry must be
         * checked where the record is used.
         */
        private String ExpireTime;
        /**
         * This per-record boolean is separate from the outer String status. Its getter is
         * isStatus, following the boolean accessor pattern.
         */
        private boolean Status;
        private String CreateDate;
        private int Creator;

        /**
         * Leaves every field at its Java default: Id and Creator are 0, Status is false and the
         * Strings are null.
         */
        public DataBean() {
        }

        /**
         * Takes values in declared field order, so adding a field means updating this signature
         * and toString together.
         */
        public DataBean(int id, String title, String contents, String expireTime, boolean status, String createDate, int creator) {
            Id = id;
            Title = title;
            Contents = contents;
            ExpireTime = expireTime;
            Status = status;
            CreateDate = createDate;
            Creator = creator;
        }

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getContents() {
            return Contents;
        }

        public void setContents(String Contents) {
            this.Contents = Contents;
        }

        public String getExpireTime() {
            return ExpireTime;
        }

        public void setExpireTime(String ExpireTime) {
            this.ExpireTime = ExpireTime;
        }

        public boolean isStatus() {
            return Status;
        }

        public void setStatus(boolean Status) {
            this.Status = Status;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        public int getCreator() {
            return Creator;
        }

        public void setCreator(int Creator) {
            this.Creator = Creator;
        }

        @Override
        public String toString() {
            // Wraps String fields in single quotes, so an empty value shows as '' and a null one
            // as 'null'.
            return "DataBean{" +
                    "Id=" + Id +
                    ", Title='" + Title + '\'' +
                    ", Contents='" + Contents + '\'' +
                    ", ExpireTime='" + ExpireTime + '\'' +
                    ", Status=" + Status +
                    ", CreateDate='" + CreateDate + '\'' +
                    ", Creator=" + Creator +
                    '}';
        }
    }
}

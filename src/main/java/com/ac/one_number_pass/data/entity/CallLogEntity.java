/*
 * Carries a call-log response: a success flag, a status and a message, and a list of call entries.
 * Each entry holds the call fields as Strings together with display data for the contact, one of
 * which is a decoded Bitmap. Both classes are Serializable. Serializing the response walks the
 * list, so the list implementation and every entry must be serializable too.
 */
package com.ac.one_number_pass.data.entity;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.List;

public class CallLogEntity implements Serializable {

    private boolean success;
    private String status;
    private String msg;
    private List<DataEntity> data;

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

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public static class DataEntity implements Serializable {

        /**
         * A long that defaults to 0 when never set, so 0 cannot be told apart from an unset id.
         */
        private long _id;//联系人缓存id

        private String autoNum;//一号码
        private String calledNO;//对方号码
        private String startTime;//开始时间
        /**
         * Duration and cost are held as text and must be parsed before any arithmetic. For
         * example, if the value counts seconds, "125" must become the number 125 before it can be
         * split into 2 minutes 5 seconds.
         */
        private String totalSec;//总共通话时长
        private String totalMoney;//总共花费的费用
        private String status;//通话状态
        private String callType;//通话类型
        private String cachedName;//联系人名称


        private String url;//联系人头像
        /**
         * A decoded Bitmap held here stays in memory as long as this entry and its list are
         * referenced; it is left out when the entry is serialized.
         */
        private transient Bitmap ivAvatarBitmap;
        private String tvAvatar;//联系人头像标识

        public long get_id() {
            return _id;
        }

        public void set_id(long _id) {
            this._id = _id;
        }


        public String getAutoNum() {
            return autoNum;
        }

        public void setAutoNum(String autoNum) {
            this.autoNum = autoNum;
        }

        public String getCalledNO() {
            return calledNO;
        }

        public void setCalledNO(String calledNO) {
            this.calledNO = calledNO;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getTotalSec() {
            return totalSec;
        }

        public void setTotalSec(String totalSec) {
            this.totalSec = totalSec;
        }

        public String getTotalMoney() {
            return totalMoney;
        }

        public void setTotalMoney(String totalMoney) {
            this.totalMoney = totalMoney;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCallType() {
            return callType;
        }

        public void setCallType(String callType) {
            this.callType = callType;
        }

        public String getCachedName() {
            return cachedName;
        }

        public void setCachedName(String cachedName) {
            this.cachedName = cachedName;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Returns null after deserialization, because the transient field is not restored, so the
         * caller has to decode the avatar again.
         */
        public Bitmap getIvAvatarBitmap() {
            return ivAvatarBitmap;
        }

        public void setIvAvatarBitmap(Bitmap ivAvatarBitmap) {
            this.ivAvatarBitmap = ivAvatarBitmap;
        }

        public String getTvAvatar() {
            return tvAvatar;
        }

        public void setTvAvatar(String tvAvatar) {
            this.tvAvatar = tvAvatar;
        }

        @Override
        public String toString() {
            // The Bitmap prints through its own toString, which gives an object description rather
            // than pixel data.
            return "DataEntity{" +
                    "_id=" + _id +
                    ", autoNum='" + autoNum + '\'' +
                    ", calledNO='" + calledNO + '\'' +
                    ", startTime='" + startTime + '\'' +
                    ", totalSec='" + totalSec + '\'' +
                    ", totalMoney='" + totalMoney + '\'' +
                    ", status='" + status + '\'' +
                    ", callType='" + callType + '\'' +
                    ", cachedName='" + cachedName + '\'' +
                    ", url='" + url + '\'' +
                    ", ivAvatarBitmap=" + ivAvatarBitmap +
                    ", tvAvatar='" + tvAvatar + '\'' +
                    '}';
        }
    }
}

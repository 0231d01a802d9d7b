/*
 * Carries a rate-list response: a success flag, a status and a message, a row count, and a list of
 * rate entries. All rate fields, including amounts and the popular marker, are Strings, so callers
 * parse or compare them as text.
 */
package com.ac.one_number_pass.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * @explain 常见国家费率
 */
public class CommonRateEntity implements Serializable {

    private boolean success;
    private String status;
    private String msg;
    /**
     * Reported separately from data. Nothing here keeps it equal to data.size(), so use the list
     * size when iterating.
     */
    private int rowscount;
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

    public int getRowscount() {
        return rowscount;
    }

    public void setRowscount(int rowscount) {
        this.rowscount = rowscount;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Serializable like the response, so a response can be serialized together with its entries.
     */
    public static class DataBean implements Serializable {

        private String prefix;
        private String rateName;
        /**
         * An amount kept as text. Parsing it, for example with BigDecimal, is left to the caller,
         * and a null or empty value fails to parse.
         */
        private String nextMoney;
        private String callType;
        private String chineseName;
        private String na;
        /**
         * Compared as a String, so checks must match the exact text received, including case.
         */
        private String isPopular;
        private String flag;

        public String getPrefix() {
            return prefix;
        }

        public void setPrefix(String prefix) {
            this.prefix = prefix;
        }

        public String getRateName() {
            return rateName;
        }

        public void setRateName(String rateName) {
            this.rateName = rateName;
        }

        public String getNextMoney() {
            return nextMoney;
        }

        public void setNextMoney(String nextMoney) {
            this.nextMoney = nextMoney;
        }

        public String getCallType() {
            return callType;
        }

        public void setCallType(String callType) {
            this.callType = callType;
        }

        public String getChineseName() {
            return chineseName;
        }

        public void setChineseName(String chineseName) {
            this.chineseName = chineseName;
        }

        public String getNa() {
            return na;
        }

        public void setNa(String na) {
            this.na = na;
        }

        public String getIsPopular() {
            return isPopular;
        }

        public void setIsPopular(String isPopular) {
            this.isPopular = isPopular;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }
    }


}

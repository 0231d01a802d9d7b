/*
 * Holds an account reply: a success flag, a message and a list of rows with balance, gift amount
 * and two time values. Fields have no setters, so getters only read what was filled in when the
 * object was built.
 */
package com.ac.one_number_pass.data.entity;

import java.io.Serializable;
import java.util.List;

public class AccountInfoEntity implements Serializable {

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
     * One account row; it is Serializable like the outer reply, so the whole reply serializes
     * together, and all four values stay raw strings for callers to parse.
     */
    public static class DataBean implements Serializable {

        private String Balance;
        private String GiftAmount;
        private String NextRentTime;
        private String ExpireTime;

        public String getBalance() {
            return Balance;
        }

        public String getGiftAmount() {
            return GiftAmount;
        }

        public String getNextRentTime() {
            return NextRentTime;
        }

        public String getExpireTime() {
            return ExpireTime;
        }
    }
}

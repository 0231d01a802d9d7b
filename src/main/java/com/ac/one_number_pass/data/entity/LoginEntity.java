/*
 * Holds a login reply with a success flag, a message and one data object describing the account,
 * read through getters only.
 */
package com.ac.one_number_pass.data.entity;

import java.io.Serializable;

public class LoginEntity implements Serializable {

    private boolean success;
    private String status;
    private String msg;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Account details as raw strings: the account, the first phone number, password, recommend
     * code, balance and gift amount, the NO1Mobile number, sound and vibrate settings, two time
     * values and two switch settings. Even the settings such as Sound and Vibrate are text, so
     * callers must compare them as strings rather than booleans.
     */
    public static class DataBean implements Serializable {

        private String Account;
        private String FirstPhoneNum;
        private String Password;
        private String RecommendCode;
        private String Balance;
        private String GiftAmount;
        /**
         * Read through getNO1Mobile; ShowNo1Mobile is a separate string, so this number and that
         * setting are read independently.
         */
        private String NO1Mobile;
        private String Sound;
        private String Vibrate;
        private String ExpireTime;
        private String NextRentTime;
        private String SwitchThrough;
        private String ShowNo1Mobile;

        public String getAccount() {
            return Account;
        }

        public String getFirstPhoneNum() {
            return FirstPhoneNum;
        }

        public String getPassword() {
            return Password;
        }

        public String getRecommendCode() {
            return RecommendCode;
        }

        public String getBalance() {
            return Balance;
        }

        public String getGiftAmount() {
            return GiftAmount;
        }

        public String getNO1Mobile() {
            return NO1Mobile;
        }

        public String getSound() {
            return Sound;
        }

        public String getVibrate() {
            return Vibrate;
        }

        public String getExpireTime() {
            return ExpireTime;
        }

        public String getNextRentTime() {
            return NextRentTime;
        }

        public String getSwitchThrough() {
            return SwitchThrough;
        }

        public String getShowNo1Mobile() {
            return ShowNo1Mobile;
        }
    }
}

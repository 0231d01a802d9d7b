/*
 * Holds a reply with a success flag, a message and a list of charge options, read through getters
 * only.
 */
package com.ac.one_number_pass.data.entity;

import java.io.Serializable;
import java.util.List;

public class CallChargeListEntity implements Serializable {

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
     * One option as two raw strings, an amount and a number of days, left unparsed for callers.
     */
    public static class DataBean implements Serializable {

        private String Amount;
        private String AddDays;

        public String getAmount() {
            return Amount;
        }

        public String getAddDays() {
            return AddDays;
        }
    }
}

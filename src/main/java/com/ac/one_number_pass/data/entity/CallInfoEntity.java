/*
 * Holds a reply with a success flag, a message and a single data object rather than a list, read
 * through getters only.
 */
package com.ac.one_number_pass.data.entity;

import java.io.Serializable;

public class CallInfoEntity implements Serializable {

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
     * Call details as four raw strings: fee, country name, total seconds and flag; TotalSec is
     * still text, so callers must parse it before doing any arithmetic.
     */
    public static class DataBean implements Serializable {

        private String FeeMoney;
        private String CountryName;
        private String TotalSec;
        private String NationalFlag;

        public String getFeeMoney() {
            return FeeMoney;
        }

        public String getCountryName() {
            return CountryName;
        }

        public String getTotalSec() {
            return TotalSec;
        }

        public String getNationalFlag() {
            return NationalFlag;
        }
    }
}

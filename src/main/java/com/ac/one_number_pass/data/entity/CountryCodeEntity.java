/*
 * Holds a reply with a success flag, a message and a list of country rows, read through getters.
 */
package com.ac.one_number_pass.data.entity;

import java.io.Serializable;
import java.util.List;

public class CountryCodeEntity implements Serializable {

    private boolean success;
    private String status;
    private String msg;
    private List<DataEntity> data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * One country: a Chinese name, an abbreviation and a pinyin string.
     */
    public static class DataEntity implements Serializable {

        private String CnName;
        private String Abbr;
        private String pinYin;

        public String getCnName() {
            return CnName;
        }

        public String getAbbr() {
            return Abbr;
        }

        public String getPinYin() {
            return pinYin;
        }

        /**
         * pinYin is the only field with a setter, so callers can fill it after the row is built,
         * for example to sort the list.
         */
        public void setPinYin(String pinYin) {
            this.pinYin = pinYin;
        }
    }
}

/*
 * Holds a reply with a success flag, a message and a list of call records, read through getters
 * only.
 */
package com.ac.one_number_pass.data.entity;

import java.io.Serializable;
import java.util.List;

public class MyTicketEntity implements Serializable {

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
     * One call record; every field is a string, including totalSec and totalMoney, so callers must
     * convert them before doing any arithmetic.
     */
    public static class DataBean implements Serializable {

        private String autoNum;
        private String calledNO;
        private String startTime;
        private String totalSec;
        private String totalMoney;
        /**
         * This is the record's own status, which is separate from the outer reply's status field.
         */
        private String status;
        private String callType;

        public String getAutoNum() {
            return autoNum;
        }

        public String getCalledNO() {
            return calledNO;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getTotalSec() {
            return totalSec;
        }

        public String getTotalMoney() {
            return totalMoney;
        }

        public String getStatus() {
            return status;
        }

        public String getCallType() {
            return callType;
        }
    }
}

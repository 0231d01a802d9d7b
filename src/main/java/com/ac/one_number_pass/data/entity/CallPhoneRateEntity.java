package com.ac.one_number_pass.data.entity;

import java.io.Serializable;
import java.util.List;

public class CallPhoneRateEntity implements Serializable {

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

    public static class DataBean implements Serializable {

        private String prefix;
        private String rateName;
        private String nextMoney;
        private String callType;
        private String chineseName;
        private String flag;

        public String getPrefix() {
            return prefix;
        }

        public String getRateName() {
            return rateName;
        }

        public String getNextMoney() {
            return nextMoney;
        }

        public String getCallType() {
            return callType;
        }

        public String getChineseName() {
            return chineseName;
        }

        public String getFlag() {
            return flag;
        }
    }
}

/*
 * Holds a reply with a success flag, a message and a list of message rows, read through getters
 * only.
 */
package com.ac.one_number_pass.data.entity;

import java.io.Serializable;
import java.util.List;

public class SystemMessageEntity implements Serializable {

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

        private String CreateDate;
        private String Content;
        /**
         * Type is the only int field here, so if it is never filled it reads as 0 rather than
         * null.
         */
        private int Type;

        public String getCreateDate() {
            return CreateDate;
        }

        public String getContent() {
            return Content;
        }

        public int getType() {
            return Type;
        }
    }
}

/*
 * Holds a reply with a success flag, a message and a list of share rows, read through getters
 * only.
 */
package com.ac.one_number_pass.data.entity;

import java.io.Serializable;
import java.util.List;

public class ShareInfoEntity implements Serializable {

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
     * One share item as raw strings: a title, body content and a Url, which callers pass on
     * unchanged.
     */
    public static class DataEntity implements Serializable {

        private String Title;
        private String Content;
        private String Url;

        public String getTitle() {
            return Title;
        }

        public String getContent() {
            return Content;
        }

        public String getUrl() {
            return Url;
        }
    }
}

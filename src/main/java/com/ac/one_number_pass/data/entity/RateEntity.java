/*
 * Holds a reply with a success flag, a message and a list of rate rows that reuse the common-rate
 * row unchanged.
 */
package com.ac.one_number_pass.data.entity;

import java.io.Serializable;
import java.util.List;

public class RateEntity implements Serializable {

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

    /** The same rate row as the common-rate list. */
    public static class DataBean extends CommonRateEntity.DataBean {
    }
}

/*
 * Carries a reply with a success flag, a message and a top-level LastDate string rather than a
 * data object.
 */
package com.ac.one_number_pass.data.entity;

import java.io.Serializable;

public class CheckRateEntity implements Serializable {

    private boolean success;
    private String status;
    private String msg;
    private String LastDate;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public String getLastDate() {
        return LastDate;
    }
}

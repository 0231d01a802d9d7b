package com.ac.one_number_pass.data.entity;

import java.io.Serializable;

/**
 * The reply's key is "success"; isSuccessful() reads it.
 */
public class CheckSMSCodeEntity implements Serializable {

    private boolean success;
    private String status;
    private String msg;

    public boolean isSuccessful() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}

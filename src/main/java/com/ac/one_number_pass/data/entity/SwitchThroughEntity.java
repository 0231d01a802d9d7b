/*
 * Carries a reply with only a success flag and a message, both read through getters.
 */
package com.ac.one_number_pass.data.entity;

import java.io.Serializable;

public class SwitchThroughEntity implements Serializable {

    private boolean success;
    private String status;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}

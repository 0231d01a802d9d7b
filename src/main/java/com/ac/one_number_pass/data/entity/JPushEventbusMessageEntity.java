/*
 * Wraps one message string that is fixed at construction and then only read.
 */
package com.ac.one_number_pass.data.entity;

public class JPushEventbusMessageEntity {

    private String msg;

    public JPushEventbusMessageEntity(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}

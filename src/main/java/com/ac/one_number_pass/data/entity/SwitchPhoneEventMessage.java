/*
 * Wraps one phone string that is fixed at construction and then only read.
 */
package com.ac.one_number_pass.data.entity;

public class SwitchPhoneEventMessage {

    private String phone;

    public SwitchPhoneEventMessage(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }
}

/*
 * Declares two callbacks, one with no arguments or result and one returning a string array.
 */
package com.ac.one_number_pass.impl;

public interface MemberListener {

    void setMembers();
    String[] getContanctPhone();

}

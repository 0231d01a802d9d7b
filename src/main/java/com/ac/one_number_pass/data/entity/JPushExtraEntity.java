/*
 * Holds a single type string, read through its getter and never set in this class.
 */
package com.ac.one_number_pass.data.entity;

import java.io.Serializable;

public class JPushExtraEntity implements Serializable {

    private String type;

    public String getType() {
        return type;
    }
}

/*
 * Holds a contact name, a phone and a time for one call entry, with equality based on phone and
 * name only.
 */
package com.ac.one_number_pass.data.entity;

import java.util.Objects;

public class TipCallEntity {

    private String name;
    private String phone;
    private String time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * time is left out, so two entries with the same phone and name but different times are equal,
     * and a HashSet keeps one. Objects.equals treats two nulls as equal, and hashCode uses the
     * same two fields so hashed collections stay consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TipCallEntity)) return false;
        TipCallEntity t = (TipCallEntity) o;
        return Objects.equals(phone, t.phone) && Objects.equals(name, t.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(phone, name);
    }
}

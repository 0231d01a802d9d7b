/*
 * Gathers one address-book contact in memory: an id, names, a sort key, a photo id, a lookup key,
 * a pinyin form, one chosen number and a list of every number. It is not Serializable, unlike the
 * reply entities, and setters fill each field separately in whatever order the caller uses.
 */
package com.ac.one_number_pass.data.entity;

import java.util.ArrayList;

public class ContactsEntity {

    private int contactId;
    private String name;
    private String desplayName;
    private String phoneNum;
    /**
     * Starts empty, so getPhoneList never returns null; the getter hands back this same list, so
     * changes made through it change the contact.
     */
    private ArrayList<String> phoneList = new ArrayList<>();
    private String sortKey;
    /**
     * A boxed Long, so it stays null until setPhotoId is called.
     */
    private Long photoId;
    private String lookUpKey;
    private String pinyin;

    public void setContactId(int contactId) {
        this.contactId = contactId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDesplayName(String desplayName) {
        this.desplayName = desplayName;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public ArrayList<String> getPhoneList() {
        return phoneList;
    }

    /**
     * Appends without checking for duplicates, so adding the same number twice stores it twice.
     */
    public void addPhone(String phone) {
        phoneList.add(phone);
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public void setPhotoId(Long photoId) {
        this.photoId = photoId;
    }

    public void setLookUpKey(String lookUpKey) {
        this.lookUpKey = lookUpKey;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }
}

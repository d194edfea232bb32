/*
 * Read-only contact entry: short and full names, the index letter used for grouping, and a list of
 * phone-number wrappers.
 */
package com.elrilin.jpgonganonline.bean.entity;

import java.util.List;

/**
 * A public service in the contacts list, with its phone numbers.
 */
public class ServiceContact {

    private String simpleName;
    private String fullName;
    private String letter;
    /**
     * Each ContactPhonesBean wraps one phone string. The list is null, not empty, when never
     * assigned.
     */
    private List<ContactPhonesBean> contactPhones;

    public String getSimpleName() {
        return simpleName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getLetter() {
        return letter;
    }

    public List<ContactPhonesBean> getContactPhones() {
        return contactPhones;
    }

    public static class ContactPhonesBean {

        private String phone;

        public String getPhone() {
            return phone;
        }
    }
}

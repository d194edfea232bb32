package com.elrilin.jpgonganonline.utils.contacts;

import com.elrilin.jpgonganonline.bean.entity.PhoneContacts;

import java.util.Comparator;

/**
 * Orders phone contacts by their index letter A-Z, with "#" (and any other non-letter) last.
 */
public class PhoneCompareSort implements Comparator<PhoneContacts> {

    @Override
    public int compare(PhoneContacts a, PhoneContacts b) {
        return compareLetters(a.getLetter(), b.getLetter());
    }

    static int compareLetters(String a, String b) {
        boolean la = a != null && a.matches("[A-Z]");
        boolean lb = b != null && b.matches("[A-Z]");
        if (la != lb) {
            return la ? -1 : 1;
        }
        return la ? a.compareTo(b) : 0;
    }
}

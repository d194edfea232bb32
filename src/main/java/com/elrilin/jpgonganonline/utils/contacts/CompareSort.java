package com.elrilin.jpgonganonline.utils.contacts;

import com.elrilin.jpgonganonline.bean.entity.JpUserBean;

import java.util.Comparator;

/**
 * Orders users by their index letter A-Z, with "#" (and any other non-letter) last, as the side bar
 * lists them.
 */
public class CompareSort implements Comparator<JpUserBean> {

    @Override
    public int compare(JpUserBean a, JpUserBean b) {
        return PhoneCompareSort.compareLetters(a.getLetter(), b.getLetter());
    }
}

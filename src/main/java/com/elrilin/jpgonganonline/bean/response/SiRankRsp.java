package com.elrilin.jpgonganonline.bean.response;

/**
 * A unit and its count in the units ranking.
 */
public class SiRankRsp {

    private String name;
    private int count;

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }
}

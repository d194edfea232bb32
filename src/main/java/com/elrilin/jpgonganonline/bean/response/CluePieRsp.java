package com.elrilin.jpgonganonline.bean.response;

/**
 * One slice of the clue pie chart: a clue kind and how many.
 */
public class CluePieRsp {

    private String name;
    private int count;

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }
}

package com.elrilin.jpgonganonline.bean.response;

/**
 * How many members may be graded excellent this month.
 */
public class ExcellentNumsRsp {

    private int count;

    public int getCount() {
        return count;
    }
}

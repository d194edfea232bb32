package com.elrilin.jpgonganonline.bean.response;

/**
 * One entry of a dictionary (e.g. report types): its name and number.
 */
public class DictTypeBeanRsp {

    private String name;
    private Integer num;

    public String getName() {
        return name;
    }

    public Integer getNum() {
        return num;
    }
}

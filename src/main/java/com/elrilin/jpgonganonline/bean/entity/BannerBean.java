/*
 * Holds one carousel image URL, read and replaced through a plain getter and setter.
 */
package com.elrilin.jpgonganonline.bean.entity;

public class BannerBean {

    /**
     * 轮播图URL
     */
    private String cbUrl;

    public String getCbUrl() {
        return cbUrl;
    }

    public void setCbUrl(String cbUrl) {
        this.cbUrl = cbUrl;
    }
}

/*
 * Holds one article's title, source, publish time, body text and list of images; entry i of img is
 * the image for the mark numbered i. setBody is the only setter, so a caller can store a rewritten
 * body, for example one with the marks replaced.
 */
package com.elrilin.jpgonganonline.bean.entity;

import java.util.List;

/**
 * A news article; the body holds <!--IMG#i--> marks where image i of img goes.
 */
public class NewsDetail {

    private String title;
    private String source;
    private String ptime;
    private String body;
    private List<ImgBean> img;

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }

    public String getPtime() {
        return ptime;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public List<ImgBean> getImg() {
        return img;
    }

    public static class ImgBean {

        private String src;

        public String getSrc() {
            return src;
        }
    }
}

/*
 * Wraps the list of articles in one fire-notice response. Each ListBean holds an article's title,
 * body content and thumbnail address, with getters only.
 */
package com.elrilin.jpgonganonline.bean.entity;

import java.util.List;

/**
 * A page of fire-safety publicity articles.
 */
public class Fire {

    /**
     * Stays null rather than empty when never assigned, so check it before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String title;
        private String content;
        private String pic_thumb;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getPic_thumb() {
            return pic_thumb;
        }
    }
}

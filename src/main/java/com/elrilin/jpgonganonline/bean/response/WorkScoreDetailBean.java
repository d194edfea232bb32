/*
 * Holds one work record that awaits or has received a score, together with its author's account,
 * its attached files and its comment thread. The type code decides how the record's kind is named,
 * and status tells whether score holds a given value. The nested AttachmentsBean and CommentsBean
 * lists carry the files and the replies.
 */
package com.elrilin.jpgonganonline.bean.response;

import com.elrilin.jpgonganonline.bean.entity.JpUserBean;

import java.util.List;

/**
 * A work record asking for a score. type: 0 by recordTypeName, 1 supervision, 2 business; status 1 means
 * scored.
 */
public class WorkScoreDetailBean {

    private String id;
    private int type;
    /**
     * Names the record's kind when type is 0; types 1 and 2 have fixed kinds.
     */
    private String recordTypeName;
    private String content;
    private int status;
    /**
     * An int, so a record with no score reads 0 here; check status before showing the score.
     */
    private int score;
    private long createTime;
    private JpUserBean account;
    private List<AttachmentsBean> attachments;
    private List<CommentsBean> comments;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getRecordTypeName() {
        return recordTypeName;
    }

    public String getContent() {
        return content;
    }

    public int getStatus() {
        return status;
    }

    public int getScore() {
        return score;
    }

    public long getCreateTime() {
        return createTime;
    }

    public JpUserBean getAccount() {
        return account;
    }

    public List<AttachmentsBean> getAttachments() {
        return attachments;
    }

    public List<CommentsBean> getComments() {
        return comments;
    }

    /**
     * Each attachment is only a URL string.
     */
    public static class AttachmentsBean {

        private String url;

        public String getUrl() {
            return url;
        }
    }

    /**
     * One comment on the record, with its author's account and its own creation time.
     */
    public static class CommentsBean {

        private String comment;
        private long createTime;
        private JpUserBean account;

        public String getComment() {
            return comment;
        }

        public long getCreateTime() {
            return createTime;
        }

        public JpUserBean getAccount() {
            return account;
        }
    }
}

/*
 * Mutable model of one saved lanbao entry, whose type decides which fields carry meaning. Text
 * entries use content; news entries use title, imgUrl and postId; clue entries use clueId and
 * clue. The nested clue, the account, contentId and createTime have getters only. The remaining
 * fields can be assigned when an entry is built in code.
 */
package com.elrilin.jpgonganonline.bean.entity;

/**
 * One item saved in a lanbao. type: 1 text, 4 news (title, imgUrl, postId), 5 clue (clueId, clue).
 */
public class LanbaoContent {

    private String contentId;
    private String packageId;
    private String sourceId;
    /**
     * Primitive int, so an unset type reads as 0, which matches none of the kinds 1, 4 and 5.
     */
    private int type;
    private String content;
    private String title;
    private String imgUrl;
    private String postId;
    private String clueId;
    private ClueBean clue;
    private JpUserBean account;
    private long createTime;

    public String getContentId() {
        return contentId;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getClueId() {
        return clueId;
    }

    public void setClueId(String clueId) {
        this.clueId = clueId;
    }

    public ClueBean getClue() {
        return clue;
    }

    public JpUserBean getAccount() {
        return account;
    }

    public long getCreateTime() {
        return createTime;
    }
}

/*
 * Holds a citizen question: the asker, type code and type name, title, answer text and creation
 * time. The three-argument constructor fills only the fields a new question needs: accountId,
 * questionType and title. It leaves questionTypeName and contents null and createTime 0.
 */
package com.elrilin.jpgonganonline.bean.entity;

/**
 * A citizen's question and its latest answer (contents).
 */
public class Question {

    private String accountId;
    private String questionType;
    private String questionTypeName;
    private String title;
    private String contents;
    private long createTime;

    public Question() {
    }

    public Question(String accountId, String questionType, String title) {
        this.accountId = accountId;
        this.questionType = questionType;
        this.title = title;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getQuestionType() {
        return questionType;
    }

    public String getQuestionTypeName() {
        return questionTypeName;
    }

    public String getTitle() {
        return title;
    }

    public String getContents() {
        return contents;
    }

    public long getCreateTime() {
        return createTime;
    }
}

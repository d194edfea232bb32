/*
 * Mutable value object describing a task message: publisher id, title, content, time limit,
 * participant ids and three optional integer settings. The sample comment above lists five of its
 * keys; notificationType, warningType and taskShape are not in it. Each field is read and written
 * only through a plain getter and setter, with no checks.
 */
package com.elrilin.jpgonganonline.bean.requset;

import java.util.List;

public class TaskMsgRequest {

    /**
     * publisherId : string
     * title : string
     * content : string
     * taskParticipants : ["string"]
     * limitTime : 0
     */

    private String publisherId;
    private String title;
    private String content;
    /**
     * Primitive long, so an unset limit reads as 0, the value shown in the sample.
     */
    private long limitTime;
    /**
     * notificationType, warningType and taskShape are Integer, so each stays null until its setter
     * is called.
     */
    private Integer notificationType;
    /**
     * Each entry is a participant id string, as in the sample's ["string"].
     */
    private List<String> taskParticipants;
    private Integer warningType;
    private Integer taskShape;

    public Integer getTaskShape() {
        return taskShape;
    }

    public void setTaskShape(Integer taskShape) {
        this.taskShape = taskShape;
    }

    public Integer getWarningType() {
        return warningType;
    }

    public void setWarningType(Integer warningType) {
        this.warningType = warningType;
    }

    public Integer getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(Integer notificationType) {
        this.notificationType = notificationType;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public void setPublisherId(String publisherId) {
        this.publisherId = publisherId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getTaskParticipants() {
        return taskParticipants;
    }

    /**
     * Stores the given list itself, so later changes the caller makes to that list show up here.
     */
    public void setTaskParticipants(List<String> taskParticipants) {
        this.taskParticipants = taskParticipants;
    }

    public long getLimitTime() {
        return limitTime;
    }

    public void setLimitTime(long limitTime) {
        this.limitTime = limitTime;
    }
}

/*
 * Mutable request body for sending task scores: accountId names the scorer, and attends lists each
 * scored attendee by id with a score.
 */
package com.elrilin.jpgonganonline.bean.requset;

import java.util.List;

/**
 * Scores given by accountId to the people who attended a task.
 */
public class TaskScorePersonsReq {

    private String accountId;
    private List<Attend> attends;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public List<Attend> getAttends() {
        return attends;
    }

    public void setAttends(List<Attend> attends) {
        this.attends = attends;
    }

    public static class Attend {

        private String id;
        /**
         * The score travels as a String, not a number, so a value such as "8" is sent as text. Any
         * numeric check is left to whoever fills it.
         */
        private String score;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }
    }
}

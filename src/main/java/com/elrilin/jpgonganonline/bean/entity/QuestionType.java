package com.elrilin.jpgonganonline.bean.entity;

/**
 * A kind of question: its name and its number.
 */
public class QuestionType {

    private String name;
    private int num;

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }
}

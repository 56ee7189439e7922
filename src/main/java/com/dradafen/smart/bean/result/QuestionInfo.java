/*
 * One question: questionId, its name and its detail text. All are read-only; the id is 0 and the
 * texts are null until set.
 */
package com.dradafen.smart.bean.result;

public class QuestionInfo {
    private int questionId;
    private String questionName;
    private String questionDetail;

    public int getQuestionId() {
        return questionId;
    }

    public String getQuestionName() {
        return questionName;
    }

    public String getQuestionDetail() {
        return questionDetail;
    }
}

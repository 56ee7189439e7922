/*
 * One service entry: questionId, title and icon. All are read-only and stay 0 or null until set.
 */
package com.dradafen.smart.bean.result;

public class ThirdService {
    private int questionId;
    private String title;
    private String icon;

    public int getQuestionId() {
        return questionId;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }
}

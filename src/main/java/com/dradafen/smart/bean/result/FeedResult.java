package com.dradafen.smart.bean.result;

import java.util.List;

/**
 * The user's feedback list; null until set.
 */
public class FeedResult {
    private List<FeedbackInfo> feedbackDataList;

    public List<FeedbackInfo> getFeedbackDataList() {
        return feedbackDataList;
    }
}

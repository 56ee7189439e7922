/*
 * A list of questions; it is null, not empty, until the answer fills it.
 */
package com.dradafen.smart.bean.result;

import java.util.List;

public class QuestionResult {
    private List<QuestionInfo> dataList;

    public List<QuestionInfo> getDataList() {
        return dataList;
    }
}

/*
 * One page of messages with the total page count. The list is null and totalPage is 0 until the
 * answer fills them.
 */
package com.dradafen.smart.bean.result;

import java.util.List;

/**
 * One page of user messages.
 */
public class MessageResult {
    private List<MessageInfo> messageList;
    private int totalPage;

    public List<MessageInfo> getMessageList() {
        return messageList;
    }

    public int getTotalPage() {
        return totalPage;
    }
}

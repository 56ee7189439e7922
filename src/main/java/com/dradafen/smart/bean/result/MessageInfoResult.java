/*
 * Carries two int values from one reply: a count of unread notices and a do-not-disturb flag, both
 * stored and returned without range checks.
 */
package com.dradafen.smart.bean.result;

public class MessageInfoResult {
    private int unReadMessageNum;//未读通知数量
    private int messageIgnoreStatus;//是否免打扰，0：否 1：是

    public int getUnReadMessageNum() {
        return unReadMessageNum;
    }

    public void setUnReadMessageNum(int unReadMessageNum) {
        this.unReadMessageNum = unReadMessageNum;
    }

    public int getMessageIgnoreStatus() {
        return messageIgnoreStatus;
    }

    public void setMessageIgnoreStatus(int messageIgnoreStatus) {
        this.messageIgnoreStatus = messageIgnoreStatus;
    }
}

/*
 * Wraps one message record, an int isCheck flag and an int sourceType that tells which delivery
 * path produced the notice; the class only stores and returns these values.
 */
package com.dradafen.smart.bean.result;

public class MessageNotice {

    /**
     * messageData : {"createTime":1527760890000,"did":2270,"mId":41,"messageId":"5b091afa397cc35182915ae2","messageType":"0","name":"桌面灯","remark":"","rid":0,"roomName":"客厅","status":1,"updateTime":1527760890000,"userId":151}
     * isCheck : 0
     */

    private MessageInfo messageData;
    /**
     * An int, not a boolean; the sample above shows 0, and no code here limits its range.
     */
    private int isCheck;

    //消息通知来源  0默认为空(实时消息推送，消息落库)  => 服务器下发/警报消息
    //			1 进入消息中心回拉消息 => 服务器告知移动端是否免打扰/移动端实时收到服务端下发推送再次拉取服务器数据
    private int sourceType;

    public MessageInfo getMessageData() {
        return messageData;
    }

    public void setMessageData(MessageInfo messageData) {
        this.messageData = messageData;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }
}

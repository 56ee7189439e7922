/*
 * Holds one message header as public fields that callers set directly, and splits sourceId into
 * its parts. sourceId is split on "/" into a tag part and an id part, and getSourceId parses the
 * id part, or the first entry of a comma list, as an int.
 */
package com.dradafen.iot.data.cmd;

public class Header {
    //消息来源/目标  0：单灯；1:网关
    public int transferType;
    //消息来源/目标Id  网关/设备
    /*消息来源/目标Id  设备时: productTag/mac动态
                      网关时: productTag/modelId
    */
    public String sourceId;
    /*消息来源/目标Id  设备时: productTag/mac动态
                          网关时: productTag/modelId
        */
    public String destId;
    //加密类型    0：不加密   1：AES加密
    public int encryptType;
    //报文类型  0：请求       1：响应
    public int packetType;
    public int msgSeqId;
    /**
     * 消息Id 控制时用, 设备状态返回需回复
     */
    public int tokenId;
    public String actionType;
    public String version;
    public String timestamp;

    /**
     * 获取来源的标签
     */
    public String getSourceTagStr() {
        return parseSourceStr(0);
    }

    public String getSourceIdStr() {
        return parseSourceStr(1);
    }

    public int getSourceId() {
        String sourceIdStr = getSourceIdStr();
        if (sourceIdStr != null){
            if (sourceIdStr.contains(",")){
                // Example: sourceId "tag/12,7" gives id text "12,7" and returns 12. Text that is
                // not a number makes parseInt throw NumberFormatException.
                return Integer.parseInt(sourceIdStr.split(",")[0]);
            }else {
                return Integer.parseInt(sourceIdStr);
            }
        }
        return -1;
    }

    private String parseSourceStr(int index) {
        if (sourceId == null || sourceId.length() == 0) {
            return null;
        }
        // Input without "/", or with fewer than two parts, gives null. String.split drops trailing
        // empty parts, so "tag/" yields one part and null.
        if (sourceId.contains("/")) {
            String[] split = sourceId.split("/");
            if (split.length >= 2) {
                return split[index];
            }
        }
        return null;
    }
}

/*
 * Holds the header fields of a command message and reads structure out of sourceId, which is
 * expected to hold a tag and an id separated by a slash. parseSourceStr splits sourceId on the
 * slash and hands back one piece, and the two string getters ask it for piece 0 or piece 1.
 * getSourceId goes on to turn the id piece into an int.
 */
package com.dradafen.smart.manager.cmd.bean;

import java.io.Serializable;

public class Header implements Serializable {
    public int encryptType; //0代表无加密;1代表网关密钥加密
    public String nonce;// 随机数
    public String secKey;// 加密用 "" / 密钥
    public String timestamp;// 时间戳
    public String sourceId;// 源ID
    public String destId;// 目标ID
    public String version;// 应用源版本号
    public String actionType;// 操作类型
    public int tokenId;// 到服务的token，传0
    public int transferType; //传输类型
    public int packetType;
    public int msgSeqId;

    public String getSourceTagStr() {
        return parseSourceStr(0);
    }

    public String getSourceIdStr() {
        return parseSourceStr(1);
    }

    /**
     * Worked example: sourceId "gw/12,3" gives the id piece "12,3", and only the part before the
     * first comma is parsed, so the result is 12. A sourceId with no slash gives -1. A piece that
     * is not numeric throws NumberFormatException.
     */
    public int getSourceId() {
        String i = getSourceIdStr();
        if (i != null) {
            if (i.contains(",")) {
                return Integer.parseInt(i.split(",")[0]);
            } else {
                return Integer.parseInt(i);
            }
        } else {
            return -1;
        }

    }

    /**
     * Returns null when sourceId is null, empty or has no slash, and also when the split yields
     * fewer than two pieces. For example, "a/" splits to just ["a"], so it returns null.
     */
    private String parseSourceStr(int index) {
        if (sourceId != null && sourceId.length() != 0 && sourceId.contains("/")) {
            String[] split = sourceId.split("/");
            if (split.length >= 2) {
                return split[index];
            }
        }
        return null;
    }


}

/*
 * Keeps a process-wide, in-memory table of Aligenie records keyed by device address and serves
 * per-device values from it. setAuthData must run before the lookups. Each lookup strips colons
 * from the MAC it is given and returns a fallback (a zero-filled array, 0, -1 or null) when no
 * record matches. Two static helpers stand apart from the table: getHexString renders bytes as
 * spaced lowercase hex, which compareConfirm uses to compare two arrays, and aesCmac computes a
 * 16-byte AES-CMAC with Bouncy Castle.
 */
package com.dradafen.smart.manager.sigmesh.controller;

import com.dradafen.smart.bean.result.MeshConfigInfo;
import com.dradafen.smart.common.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.macs.CMac;
import org.bouncycastle.crypto.params.KeyParameter;

public class AuthValueManager {

    private static final String TAG ="AuthValueManager" ;
    /**
     * Shared static map. The getters remove colons before looking up, so they match only keys
     * stored without colons. A later record with the same address replaces the earlier one.
     */
    private static Map<String,MeshConfigInfo.Aligenie> authMap = new HashMap<>();

    /**
     * Adds or replaces entries but never clears the map, so addresses missing from a new list keep
     * their old record. A null list throws.
     */
    public static void setAuthData(List<MeshConfigInfo.Aligenie> aligenieList) {
        for (int i = 0; i < aligenieList.size(); i++) {
            MeshConfigInfo.Aligenie aligenie = aligenieList.get(i);
            LogUtil.d(TAG, "setAuthData() called with: aligenieList = [" + aligenieList + "]");
            authMap.put(aligenie.getDeviceAddress(),aligenie);
        }
    }

    /**
     * Parses the space-separated hex auth value into a fixed 16-byte array. Example: "0a ff" gives
     * data[0]=0x0a and data[1]=(byte)0xff (-1), with the rest zero. With no record the array stays
     * all zero. A seventeenth token indexes past the array and throws, and a non-hex token throws
     * NumberFormatException.
     */
    public static byte[] getAuthData(String mac) {
        mac = mac.replace(":","");
        LogUtil.d(TAG, "getAuthData() called with: mac = [" + mac + "]");
        byte[] data = new byte[16];
        MeshConfigInfo.Aligenie aligenie = authMap.get(mac);
        if (aligenie !=null){
            String[] splits = aligenie.getAligenieAuthValue().split(" ");
            for (int i = 0; i < splits.length; i++) {
                int value = Integer.valueOf(splits[i], 16);
                data[i] = (byte) value;
            }
        }
        return data;
    }

    public static MeshConfigInfo.Aligenie getAligenie(String mac) {
        mac = mac.replace(":","");
        LogUtil.d(TAG, "getAligenie() called with: mac = [" + mac + "]");
        MeshConfigInfo.Aligenie aligenie = authMap.get(mac);
        if (aligenie !=null){
          return aligenie;
        }
        return aligenie;
    }

    /**
     * Falls back to 0 here, unlike getDeviceId, which falls back to -1.
     */
    public static int getDeviceLocalId(String mac) {
        mac = mac.replace(":","");
        LogUtil.d(TAG, "getDeviceLocalId() called with: mac = [" + mac + "]");
        MeshConfigInfo.Aligenie aligenie = authMap.get(mac);
        if (aligenie !=null){
            return aligenie.getLocaDid();
        }
        return 0;
    }

    public static int getDeviceId(String mac) {
        mac = mac.replace(":","");
        LogUtil.d(TAG, "getDeviceId() called with: mac = [" + mac + "]");
        MeshConfigInfo.Aligenie aligenie = authMap.get(mac);
        if (aligenie !=null){
            return aligenie.getDid();
        }
        return -1;
    }

    /**
     * Unlike getAuthData, the array is sized to the token count: "01 02 a0" gives three bytes
     * {0x01, 0x02, (byte)0xa0}. Returns null when either the record or its cps string is missing.
     */
    public static byte[] getCpsData(String mac) {
        mac = mac.replace(":","");
        LogUtil.d(TAG, "getCpsData() called with: mac = [" + mac + "]");
        MeshConfigInfo.Aligenie aligenie = authMap.get(mac);
        if (aligenie !=null&&aligenie.getCpsData()!=null){
            final String[] split = aligenie.getCpsData().split(" ");
            byte[] data = new byte[split.length];
            for (int i = 0; i < split.length; i++) {
                final int value = Integer.valueOf(split[i], 16);
                data[i] = (byte) value;
            }
            return data;
        }
        return null;
    }

    public static String getProductId(String mac) {
        mac = mac.replace(":","");
        LogUtil.d(TAG, "getProductId() called with: mac = [" + mac + "]");
        MeshConfigInfo.Aligenie aligenie = authMap.get(mac);
        if (aligenie !=null){
            return aligenie.getPid();
        }
        return null;
    }

    /**
     * Tests the key exactly as passed; unlike the getters it does not remove colons first.
     */
    public static boolean isExistAuth(String mac){
        return authMap.containsKey(mac);
    }

    /**
     * Comparing the hex strings gives the same answer as byte-by-byte equality, including length.
     * A null argument throws because getHexString reads its length.
     */
    public static boolean compareConfirm(byte[] confirm, byte[] aConfirm) {
        String aConfirmHex = getHexString(aConfirm);
        String confirmHex = getHexString(confirm);
        LogUtil.d(TAG, "compareConfirm() called with: confirm = [" + aConfirmHex + "], aConfirm = [" + confirmHex + "]");
        return aConfirmHex.equals(confirmHex);
    }

    /**
     * Writes each byte as two unsigned lowercase hex digits followed by a space, so {0x0a,
     * (byte)0xff} gives "0a ff " with a trailing space, and an empty array gives "".
     */
    public static String getHexString(byte[] bytes) {
        StringBuilder result = new StringBuilder();
        final int length = bytes.length;
        for (int i = 0; i < length; i++) {
            result.append(String.format("%02x", bytes[i]));
            result.append(" ");
        }
        return result.toString();
    }

    /**
     * The key must be 16, 24 or 32 bytes, or init throws. The output is one AES block of 16 bytes.
     * A new engine and MAC are built on each call, so no state carries over between calls.
     */
    public static byte[] aesCmac(byte[] content,byte[] key){

        CipherParameters cipherParameters = new KeyParameter(key);
        BlockCipher blockCipher = new AESEngine();
        CMac cMac = new CMac(blockCipher);

        cMac.init(cipherParameters);
        cMac.update(content, 0, content.length);

        byte[] bytes = new byte[16];
        cMac.doFinal(bytes, 0);

        return bytes;
    }

}

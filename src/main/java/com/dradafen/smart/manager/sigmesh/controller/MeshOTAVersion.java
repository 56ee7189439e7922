package com.dradafen.smart.manager.sigmesh.controller;

import android.util.Log;

public class MeshOTAVersion {
    private static final String TAG = "OTAVersion";
    /*目标固件版本列表，最后一项为最新版本*/
    public static String[] otaTargetList = {
            "T3.01.M02.B000",
    };
    public static int[] otaResList = {
    };

    public static String getLastVersion() {
        return otaTargetList[otaTargetList.length - 1];
    }

    public static int getLastRes() {
        return otaResList[otaResList.length - 1];
    }

    public static boolean isHaveOTA(String version) {
        return isHaveOTA(version, getLastVersion());
    }

    public static boolean isHaveOTA(String version, String targetVer) {
        try {
            Log.d(TAG, "isHaveOTA() called with: curVersion = [" + version + "], lastVersion = [" + targetVer + "]");
            // An empty version returns false.
            if (version.length() > 0) {
                /*比较 M 段*/
                String type1 = version.substring(7, 9);
                String type2 = targetVer.substring(7, 9);
                if (Integer.valueOf(type2) > Integer.valueOf(type1)) {
                    return true;
                } else if (Integer.valueOf(type2) < Integer.valueOf(type1)) {
                    return false;
                }
                /*比较 B 段*/
                type1 = version.substring(11, 14);
                type2 = targetVer.substring(11, 14);
                if (Integer.valueOf(type2) > Integer.valueOf(type1)) {
                    return true;
                } else if (Integer.valueOf(type2) < Integer.valueOf(type1)) {
                    return false;
                }
                // Suffix numbers are compared only when both strings have at least 18 characters
                // and the same type letter.
                if (version.length() >= 18 && targetVer.length() >= 18) {
                    /*类型相同时比较末尾序号*/
                    String type3 = version.substring(15, 16);
                    String type4 = targetVer.substring(15, 16);
                    if (type3.equals(type4)) {
                        type3 = version.substring(16, 18);
                        type4 = targetVer.substring(16, 18);
                        if (Integer.valueOf(type4) > Integer.valueOf(type3)) {
                            return true;
                        }
                    }
                }
                // Fallback string comparison. Equal strings give false. "T3.01.M02.B000_t01" is
                // newer than "T3.01.M02.B000" because it is longer with the same prefix.
                return targetVer.compareTo(version) > 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}

/*
 * Holds the target firmware versions and raw resource ids, and decides whether a device version is
 * older than a target. isHaveOTA compares the M digits, then the B digits, as integers, then the
 * trailing number when both versions carry a suffix with the same type letter, and last falls back
 * to plain string order.
 */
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
            // An empty version is treated as having no upgrade and returns false.
            if (version.length() > 0) {
                /*比较 M 段*/
                String currentSegment = version.substring(7, 9);
                String targetSegment = targetVer.substring(7, 9);
                if (Integer.valueOf(targetSegment) > Integer.valueOf(currentSegment)) {
                    return true;
                } else if (Integer.valueOf(targetSegment) < Integer.valueOf(currentSegment)) {
                    return false;
                }
                /*比较 B 段*/
                currentSegment = version.substring(11, 14);
                targetSegment = targetVer.substring(11, 14);
                if (Integer.valueOf(targetSegment) > Integer.valueOf(currentSegment)) {
                    return true;
                } else if (Integer.valueOf(targetSegment) < Integer.valueOf(currentSegment)) {
                    return false;
                }
                if (version.length() >= 18 && targetVer.length() >= 18) {
                    /*类型相同时比较末尾序号*/
                    String currentSuffix = version.substring(15, 16);
                    String targetSuffix = targetVer.substring(15, 16);
                    if (currentSuffix.equals(targetSuffix)) {
                        currentSuffix = version.substring(16, 18);
                        targetSuffix = targetVer.substring(16, 18);
                        if (Integer.valueOf(targetSuffix) > Integer.valueOf(currentSuffix)) {
                            return true;
                        }
                    }
                }
                // When numbers tie or the type letters differ, string order decides, so an
                // identical version gives 0 and false.
                return targetVer.compareTo(version) > 0;
            }
        } catch (Exception e) {
            // Non-numeric digits throw NumberFormatException and short strings throw from
            // substring; both end as false.
            e.printStackTrace();
        }
        return false;
    }

}

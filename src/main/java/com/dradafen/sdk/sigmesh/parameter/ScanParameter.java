/*
 * Holds scan options in the inherited map: scan time, MAC and product-id filter arrays, a
 * company-id filter, provisioned and single flags, and a brand list. Unset values read back as
 * 10000 for the scan time, 0 for the company id, false for the flags, and null for the arrays and
 * the list.
 */
package com.dradafen.sdk.sigmesh.parameter;

import java.util.List;

public class ScanParameter extends BaseParameter {

    public static final int CID_ALIBABA = 0x01A8;//Alibaba(阿里巴巴)
    public static final int CID_DEFAULT = 0x0161;//默认
    /**
     * ALL is 0, the same value getScanIncludeCid returns when no company id was set.
     */
    public static final int ALL = 0x00;//默认

    private static final String SCAN_FILTER_PID = "SCAN_FILTER_PID";
    private static final String SCAN_FILTER_CID = "SCAN_FILTER_CID";
    private static final String SCAN_FILTER_MAC = "SCAN_FILTER_MAC";
    private static final String SCAN_TIME = "SCAN_TIME";
    private static final String SCAN_PROVISIONED = "SCAN_PROVISIONED";
    private static final String SCAN_SINGLE = "SCAN_SINGLE";
    private static final String SCAN_BRAND_LIST = "SCAN_BRAND_LIST";

    public ScanParameter setScanTime(long time){
        set(SCAN_TIME, time);
        return this;
    }

    public ScanParameter setScanIncludeMac(String[] includeMac){
        set(SCAN_FILTER_MAC, includeMac);
        return this;
    }

    public ScanParameter setScanIncludePid(String[] includePid){
        // Upper-cases the caller's array in place, using the default locale, before storing it, so
        // the caller sees the change. A null array or element throws NullPointerException.
        for(int i = 0;i<includePid.length;i++){
            includePid[i] = includePid[i].toUpperCase();
        }
        set(SCAN_FILTER_PID, includePid);
        return this;
    }

    public ScanParameter setScanIncludeCid(int cid){
        set(SCAN_FILTER_CID, cid);
        return this;
    }

    public ScanParameter setScanProvision(boolean isProvisioned){
        set(SCAN_PROVISIONED, isProvisioned);
        return this;
    }

    public ScanParameter setScanSingle(boolean isSingle){
        set(SCAN_SINGLE, isSingle);
        return this;
    }

    public ScanParameter setScanBrandList(List<String> brandList) {
        set(SCAN_BRAND_LIST, brandList);
        return this;
    }

    public long getScanTime(){
        return getLong(SCAN_TIME, 10000);
    }

    public String[] getScanIncludeMac(){
        return getStringArray(SCAN_FILTER_MAC);
    }

    public String[] getScanIncludePid(){
        return getStringArray(SCAN_FILTER_PID);
    }

    public int getScanIncludeCid(){
        return getInt(SCAN_FILTER_CID, 0);
    }

    public boolean getScanProvision(){
        return getBool(SCAN_PROVISIONED, false);
    }

    public boolean getScanSingle(){
        return getBool(SCAN_SINGLE, false);
    }

    public List<String> getScanBrandList() {
        List<String> brandList=null;
        try {
            // The generic cast is not checked per element at run time, so the catch fires only if
            // the stored object is not a List; a wrong element type fails later, where an element
            // is read.
            brandList = (List<String>) get(SCAN_BRAND_LIST);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return brandList;
    }
}

/*
 * Maps a two-letter country code to a server region flag, "CN", "US" or "DE", using a lookup table
 * that is filled once when the class loads. Callers pass a code to getDomainFlagByCountryCode and
 * get back the region flag for it. Any code the table lacks resolves to "US".
 */
package com.dradafen.iot.config;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class DomainConfig {

    /**
     * Keys are upper-case codes and the lookup is case-sensitive, so "fr" finds no entry and falls
     * back to "US". The map is written only in the static block below.
     */
    private static final Map<String, String> countryMapDomain = new HashMap<>();

    /**
     * 初始化服务器域名查询map
     */
    static {
        countryMapDomain.put("CN", "CN");
        countryMapDomain.put("TW", "CN");
        countryMapDomain.put("HK", "CN");
        countryMapDomain.put("MO", "CN");
        countryMapDomain.put("SG", "CN");
        countryMapDomain.put("PH", "CN");
        countryMapDomain.put("ID", "CN");
        countryMapDomain.put("MY", "CN");
        countryMapDomain.put("MN", "CN");
        countryMapDomain.put("JP", "CN");
        countryMapDomain.put("KR", "CN");

        countryMapDomain.put("US", "US");
        countryMapDomain.put("PE", "US");
        countryMapDomain.put("MX", "US");
        countryMapDomain.put("CU", "US");
        countryMapDomain.put("AR", "US");
        countryMapDomain.put("BR", "US");
        countryMapDomain.put("CL", "US");
        countryMapDomain.put("VE", "US");
        countryMapDomain.put("AU", "US");
        countryMapDomain.put("NZ", "US");
        countryMapDomain.put("CA", "US");

        countryMapDomain.put("GB", "DE");
        countryMapDomain.put("DK", "DE");
        countryMapDomain.put("NO", "DE");
        countryMapDomain.put("PL", "DE");
        countryMapDomain.put("DE", "DE");
        countryMapDomain.put("SA", "DE");
        countryMapDomain.put("AE", "DE");
        countryMapDomain.put("IL", "DE");
        countryMapDomain.put("ZA", "DE");
        countryMapDomain.put("RU", "DE");
        countryMapDomain.put("GR", "DE");
        countryMapDomain.put("NL", "DE");
        countryMapDomain.put("BE", "DE");
        countryMapDomain.put("FR", "DE");
        countryMapDomain.put("ES", "DE");
        countryMapDomain.put("HU", "DE");
        countryMapDomain.put("IT", "DE");
        countryMapDomain.put("RO", "DE");
        countryMapDomain.put("CH", "DE");
    }

    /**
     * 国家缩写转换为域名Flag
     *
     * @param countryCode 国家缩写
     * @return 服务器域名Flag
     */
    public static String getDomainFlagByCountryCode(String countryCode) {
        try {
            // A null code is a legal HashMap key, and no entry has a null key, so null yields null
            // here and ends up as "US".
            String string = countryMapDomain.get(countryCode);
            // TextUtils.isEmpty is true for both null and "", so a missing entry drops to the
            // default. For example, "FR" returns "DE", while a code not in the table, such as
            // "IN", returns "US".
            if (!TextUtils.isEmpty(string)) {
                return string;
            }
            return "US";
        } catch (Exception e) {
            e.printStackTrace();
            return "US";
        }
    }

}

/*
 * Reads the device locale and time zone and reduces them to short codes. Language lookups take the
 * default locale or the Context configuration locale. Chinese locales map to "cn" and all other
 * locales map to "en". getTimeZone turns the zone into a decimal hour-offset string by trying
 * three sources in turn: the zone's short display name, an abbreviation table, and the raw offset.
 * Each source is passed through getNumberString. Any exception yields "08.00".
 */
package com.lorretra.applib.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

public class LanguageUtils {
    private static final String TAG = "LanguageUtils";

    /**
     * Uses the JVM default locale, which can differ from the Context configuration that
     * getLanguage2 reads.
     */
    public static String getLanguage() {
        String language = Locale.getDefault().getLanguage();
        LogUtil.d(TAG, "getLanguage() called language=" + language);
        return language;
    }

    public static String getLanguage2(Context context) {
        Locale l = context.getResources().getConfiguration().locale;
        String language = l.getLanguage();
        LogUtil.d(TAG, "getLanguage2() called with: language = [" + language + "]");
        return language;
    }

    /**
     * getLanguageEnv returns "zh", "zh-CN" or "zh-TW" for every Chinese-language locale, so this
     * is true for any zh locale, whatever the country.
     */
    public static boolean isLunarSetting(Context context) {

        String language = getLanguageEnv(context);
        return language != null &&
                (language.trim().equalsIgnoreCase("zh")
                        || language.trim().equalsIgnoreCase("zh-CN")
                        || language.trim().equalsIgnoreCase("zh-TW"));
    }

    /**
     * Collapses the locale to two values: "cn" when isLunarSetting holds, otherwise "en".
     */
    public static String getLanguage(Context context) {
        if (isLunarSetting(context))
            return "cn";
        else
            return "en";
    }

    /**
     * Any exception while reading the configuration falls back to "US".
     */
    public static String getCountryCode(Context context) {
        try {
            Locale l = context.getResources().getConfiguration().locale;
            LogUtil.d(TAG, "getCountryCode() called with: Country() = [" + l.getCountry() + "]");
            return l.getCountry();
        } catch (Exception e) {
            return "US";
        }
    }

    /**
     * Only zh and pt get a country suffix, and only for the listed countries. Any other locale
     * returns the bare language code, for example "fr".
     */
    private static String getLanguageEnv(Context context) {
        Locale l = context.getResources().getConfiguration().locale;
        String language = l.getLanguage();
        String country = l.getCountry().toLowerCase();
        if ("zh".equalsIgnoreCase(language)) {
            if ("cn".equalsIgnoreCase(country))
                language = "zh-CN";
            else if ("tw".equalsIgnoreCase(country))
                language = "zh-TW";
        } else if ("pt".equalsIgnoreCase(language)) {
            if ("br".equalsIgnoreCase(country))
                language = "pt-BR";
            else if ("pt".equalsIgnoreCase(country))
                language = "pt-PT";
        }
        return language;
    }

    public static  String getTimezoneID() {
        TimeZone tz = TimeZone.getDefault();
        String strTzOrigin = tz.getID();
        LogUtil.d(TAG, "getTimezoneDisplayName() called strTzOrigin=" + strTzOrigin);
        return strTzOrigin;
    }

    /**
     * The short display name comes from java.util.TimeZone below API N and from ICU from N on. The
     * daylight flag is evaluated for the current date.
     */
    public static String getTimeZone() {
        try {
            String strTzOrigin;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                TimeZone tz = TimeZone.getDefault();
                strTzOrigin = tz.getDisplayName(tz.inDaylightTime(new Date()), TimeZone.SHORT);
            } else {
                android.icu.util.TimeZone tz = android.icu.util.TimeZone.getDefault();
                strTzOrigin = tz.getDisplayName(tz.inDaylightTime(new Date()), android.icu.util.TimeZone.SHORT);
            }
            LogUtil.d(TAG, "getTimeZone() called 第一种方法获取的时区原始值：" + strTzOrigin);
            // Stripping letters turns "GMT+08:00" into "+08:00". A pure abbreviation such as "CST"
            // becomes empty, which triggers the table lookup.
            String strTz = getNumberString(strTzOrigin);
            LogUtil.d(TAG, "getTimeZone() called 替换后的strTz=" + strTz);
            if (TextUtils.isEmpty(strTz)) {
                // The lookup uses the unstripped display name as the key. A name missing from the
                // table, such as "GMT", leaves strTz empty.
                String timezone = getAllTimezoneMap().get(strTzOrigin);
                LogUtil.d(TAG, "getTimeZone() called 第二种方法获取的时区原始值：" + timezone);
                if (timezone != null) {
                    strTz = getNumberString(timezone.toUpperCase());
                }
            }

            if (TextUtils.isEmpty(strTz)) {
                // Last resort: the whole-hour offset. For example, "GMT0" strips to "0".
                String timezone = getTimeZoneOffset();
                LogUtil.d(TAG, "getTimeZone() called 第三种方法获取的时区原始值：" + timezone);
                if (timezone != null)
                    strTz = getNumberString(timezone);
            }


            LogUtil.d(TAG, "getTimeZone() called strTz=" + strTz);
            // The string is split into hours and optional minutes. Integer.parseInt accepts a
            // leading sign, so "+08" parses to 8.
            String[] zone = strTz.trim().split(":");
            int hour = Integer.parseInt(zone[0]);
            int time = 0;
            if (zone.length > 1) {
                time = Integer.parseInt(zone[1]);
            }
            // Minutes become a fraction added to the absolute hour, and the sign is restored from
            // the hour. "+05:30" gives "5.5", "-03:30" gives "-3.5" and "+08:00" gives "8.0". An
            // hour of 0 with minutes drops any minus sign.
            String tzs = (hour < 0 ? "-" : "") + (Math.abs(hour) + time / 60f) + "";
            LogUtil.d(TAG, "getTimeZone() called hour=" + hour + " time=" + time);

            return tzs;
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse failure, or a null strTz reaching trim, lands here.
            return "08.00";
        }

    }

    @NonNull
    private static String getNumberString(String strTzOrigin) {
        return strTzOrigin.replaceAll("[a-zA-Z]", "");
    }

    public static String getTimeZoneOffset() {
        try {
            // Integer division truncates toward zero, so a +5:30 offset gives 5 and -9:30 gives
            // -9. The offset includes daylight saving in effect right now.
            int hours = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / (1000 * 60 * 60);
            String timezone = String.valueOf(hours);
            timezone = "GMT" + timezone;
            LogUtil.d(TAG, "getTimeZoneOffset() called timezone=" + timezone);
            return timezone;
        } catch (Exception e) {
            e.printStackTrace();
            return "08.00";
        }
    }


    /**
     * Builds a new map on each call. Keys are upper-case abbreviations and values are signed
     * "hh:mm" strings in the form getTimeZone splits.
     */
    public static HashMap<String, String> getAllTimezoneMap() {
        HashMap<String, String> timezones = new HashMap<>();
        timezones.put("IDLE", "+12:00");
        timezones.put("NZDT", "+13:00");
        timezones.put("NZST", "+12:00");
        timezones.put("NZT", "+12:00");
        timezones.put("AESST", "+11:00");
        timezones.put("ACSST", "+10:30");
        timezones.put("CADT", "+10:30");
        timezones.put("SADT", "+10:30");
        timezones.put("AEST", "+10:00");
        timezones.put("EAST", "+10:00");
        timezones.put("GST", "+10:00");
        timezones.put("LIGT", "+10:00");
        timezones.put("SAST", "+09:30");
        timezones.put("CAST", "+09:30");
        timezones.put("AWSST", "+09:00");
        timezones.put("JST", "+09:00");
        timezones.put("KST", "+09:00");
        timezones.put("WDT", "+09:00");
        timezones.put("SST", "+02:00");
        timezones.put("BST", "+01:00");
        timezones.put("CET", "+01:00");
        timezones.put("FST", "+01:00");
        timezones.put("MET", "+01:00");
        timezones.put("MEWT", "+01:00");
        timezones.put("NDT", "-02:30");
        timezones.put("ADT", "-03:00");
        timezones.put("AWT", "-03:00");
        timezones.put("BRT", "-03:00");
        timezones.put("NFT", "-03:30");
        timezones.put("NST", "-03:30");
        timezones.put("AST", "-04:00");
        timezones.put("ACST", "-04:00");
        timezones.put("ACT", "-05:00");
        timezones.put("EDT", "-04:00");
        timezones.put("CDT", "-05:00");
        timezones.put("EST", "-05:00");
        timezones.put("CST", "-06:00");
        timezones.put("MDT", "-06:00");
        timezones.put("MST", "-07:00");
        timezones.put("PDT", "-07:00");
        timezones.put("AKDT", "-08:00");
        timezones.put("PST", "-08:00");
        timezones.put("YDT", "-08:00");
        timezones.put("AKST", "-09:00");
        timezones.put("HDT", "-09:00");
        timezones.put("YST", "-09:00");
        timezones.put("MART", "-09:30");
        timezones.put("AHST", "-10:00");
        timezones.put("HST", "-10:00");
        timezones.put("CAT", "-10:00");
        timezones.put("NT", "-11:00");
        timezones.put("IDLW", "-12:00");

        return timezones;
    }
}

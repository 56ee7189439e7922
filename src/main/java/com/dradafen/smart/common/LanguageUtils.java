/*
 * Reads locale and time zone settings for display and for values sent elsewhere. The language
 * comes either from the JVM default locale or from the Context's configuration, with Chinese and
 * Portuguese expanded to region tags. The time zone is given either as decimal hours parsed from
 * the short display name, or as whole hours from the current offset. Both time zone methods return
 * "08.00" if anything throws.
 */
package com.dradafen.smart.common;

import android.content.Context;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class LanguageUtils {

    private static final String TAG = "LanguageUtils";

    public static String getLanguage() {
        String language = Locale.getDefault().getLanguage();
        LogUtil.d(TAG, "getLanguage() called" + " language=" + language);
        return language;
    }

    //公历农历
    public static boolean isLunarSetting(Context context) {
        // Any Chinese locale counts: zh_CN and zh_TW map to zh-CN and zh-TW, and any other region
        // (for example zh_HK) stays "zh", which is also accepted.
        String language = getLanguageEnv(context);
        return language != null && (language.trim().equalsIgnoreCase("zh")
                || language.trim().equalsIgnoreCase("zh-CN")
                || language.trim().equalsIgnoreCase("zh-TW"));
    }

    /**
     * Uses the Context's configuration locale rather than Locale.getDefault, so it follows the
     * app's resources. The pt-BR and pt-PT mappings have no effect on isLunarSetting.
     */
    private static String getLanguageEnv(Context context) {
        Locale l;
        l = context.getResources().getConfiguration().locale;
        String language = l.getLanguage();
        String country = l.getCountry().toLowerCase();
        if ("zh".equalsIgnoreCase(language)) {
            if ("cn".equalsIgnoreCase(country)) {
                language = "zh-CN";
            } else if ("tw".equalsIgnoreCase(country)) {
                language = "zh-TW";
            }
        } else if ("pt".equalsIgnoreCase(language)) {
            if ("br".equalsIgnoreCase(country)) {
                language = "pt-BR";
            } else if ("pt".equalsIgnoreCase(country)) {
                language = "pt-PT";
            }
        }
        return language;
    }


    public static String getTimeZone() {
        try {
            // The daylight flag follows whether daylight saving is in effect now. "GMT+08:00" becomes "08:00"
            // and returns "8.0", while "GMT-05:30" returns "-5.5". A name without an hh:mm part
            // fails to parse and falls through to the default.
            String strTz = TimeZone.getDefault().getDisplayName(TimeZone.getDefault().inDaylightTime(new Date()), TimeZone.SHORT);
            LogUtil.d(TAG, "getTimeZone() called " + "系统的 strTz=" + strTz);

            // The sign is captured before parsing, and both parts are taken as absolute values, so
            // a zone like "GMT-00:30" still gives "-0.5" even though its hour parses as 0.
            boolean negative = strTz.contains("-");
            strTz = strTz.replace("+", "");
            strTz = strTz.replaceAll("[a-zA-Z]", "");
            LogUtil.d(TAG, "getTimeZone() called " + "替换后的strTz=" + strTz);
            String[] zone = strTz.split(":");
            int hour = Math.abs(Integer.parseInt(zone[0]));
            int time = Math.abs(Integer.parseInt(zone[1]));
            String tzs = (negative ? "-" : "") + (hour + time / 60.0f) + "";
            LogUtil.d(TAG, "getTimeZone() called tzs=" + tzs);
            return tzs;

        } catch (Exception e) {
            e.printStackTrace();
        }
        // This fallback has a different shape from computed values, which look like "8.0".
        return "08.00";
    }

    public static String getTimeZoneOffset() {
        try {
            // Integer division drops partial hours. For example, +05:30 gives 19800000 / 3600000 =
            // 5, which returns "GMT5". Positive offsets get no plus sign, and -03:30 becomes
            // "GMT-3".
            int _t = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / (1000 * 60 * 60);
            String timezone = String.valueOf(_t);
            timezone = "GMT" + timezone;
            LogUtil.d(TAG, "getTimeZoneOffset() called" + " timezone=" + timezone);
            return timezone;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "08.00";
    }

}

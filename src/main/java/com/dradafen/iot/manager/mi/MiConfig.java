/*
 * Holds a board name, OAuth client id, key, secret and redirect URI, and a security key as public
 * static fields that any code can read or reassign.
 */
package com.dradafen.iot.manager.mi;

public class MiConfig {

    public static String board = "xiaomi";
    public static long OAUTH_APP_ID = 0L;
    public static String OAUTH_APP_KEY = "YOUR_OAUTH_APP_KEY";
    public static String OAUTH_APP_SECRET = "YOUR_OAUTH_APP_SECRET";

    public static String OAUTH_REDIRECT_URI = "https://open.bot.tmall.com/oauth/callback";

    public static String securityKey = "YOUR_SECURITY_KEY";
}

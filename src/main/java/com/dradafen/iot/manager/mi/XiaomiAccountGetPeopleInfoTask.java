/*
 * Fetches an account profile on a worker thread from an access token and gives the caller a People
 * built from it, with the token's MAC key, algorithm and lifetime added. doInBackground makes the
 * HTTP call and parses the answer, and it turns every failure into a null result. onPostExecute
 * runs on the main thread and turns that result into onSucceed or onFailed.
 */
package com.dradafen.iot.manager.mi;

import android.os.AsyncTask;

import com.lanvirel.common.people.People;
import com.lorretra.applib.utils.LogUtil;

import org.json.JSONObject;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the Xiaomi account's profile with an access token and builds the People that the Miot
 * SDK keeps for the logged-in account. The profile address comes from the system property
 * "iot.xiaomi.profile.url", so a run here asks this machine.
 */
public class XiaomiAccountGetPeopleInfoTask extends AsyncTask<Void, Void, People> {
    private static final String TAG = "XiaomiAccountGetPeopleInfoTask";

    /**
     * This is read once, when the class loads, so the property must be set before the class is
     * first used.
     */
    public static final String PROFILE_URL = System.getProperty("iot.xiaomi.profile.url", "http://127.0.0.1:8080/user/profile");

    /**
     * Both callbacks run on the main thread from onPostExecute, and each run calls only one of
     * them.
     */
    public interface Handler {
        void onSucceed(People people);

        void onFailed();
    }

    private final String accessToken;
    /**
     * This is kept as text and parsed only in doInBackground, so a value that is not a number ends
     * in onFailed instead of throwing here.
     */
    private final String expiresIn;
    private final String macKey;
    private final String macAlgorithm;
    private final Handler handler;

    public XiaomiAccountGetPeopleInfoTask(String accessToken, String expiresIn, String macKey, String macAlgorithm, Handler handler) {
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
        this.macKey = macKey;
        this.macAlgorithm = macAlgorithm;
        this.handler = handler;
    }

    @Override
    protected People doInBackground(Void... params) {
        try {
            // HttpUrl.parse gives null for a malformed address, and the NullPointerException that
            // follows lands in the catch; the builder encodes the query values.
            HttpUrl url = HttpUrl.parse(PROFILE_URL).newBuilder()
                    .addQueryParameter("clientId", String.valueOf(MiConfig.OAUTH_APP_ID))
                    .addQueryParameter("token", accessToken)
                    .build();
            Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
            // A missing body is read as an empty string, and the JSON parser rejects it.
            String body = response.body() == null ? "" : response.body().string();
            // The answer needs an object under data with a string userId; a missing nick becomes
            // the empty string through optString.
            JSONObject data = new JSONObject(body).getJSONObject("data");
            People people = new People(accessToken, data.getString("userId"));
            people.setUserName(data.optString("miliaoNick"));
            people.setOauth(true);
            people.setMacKey(macKey);
            people.setMacAlgorithm(macAlgorithm);
            people.setExpiresIn(Long.parseLong(expiresIn));
            return people;
        } catch (Exception e) {
            LogUtil.e(TAG, "doInBackground() failed: " + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(People people) {
        // Without a handler the result is dropped.
        if (handler == null) {
            return;
        }
        if (people != null) {
            handler.onSucceed(people);
        } else {
            handler.onFailed();
        }
    }
}

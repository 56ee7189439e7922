package com.dradafen.cloud;

import org.json.JSONArray;
import org.json.JSONObject;

/** A request to the cloud stand-in: the app's envelope {"hA".."hC": token, "hG": payload}. */
public class Request {

    public final Cloud cloud;
    public final String path;
    public final JSONObject envelope;
    public final String raw;

    Request(Cloud cloud, String path, String raw) {
        this.cloud = cloud;
        this.path = path;
        this.raw = raw;
        JSONObject envelope;
        try {
            envelope = new JSONObject(raw);
        } catch (Exception e) {
            envelope = new JSONObject(); // a multipart upload or an empty body
        }
        this.envelope = envelope;
    }

    /** The payload object (empty when the app sent none). */
    public JSONObject hG() {
        JSONObject payload = envelope.optJSONObject("hG");
        return payload == null ? new JSONObject() : payload;
    }

    /** The payload when the app sent a list. */
    public JSONArray hGArray() {
        JSONArray payload = envelope.optJSONArray("hG");
        return payload == null ? new JSONArray() : payload;
    }

    public String token() {
        return envelope.optString("hC", "");
    }

    /** The signed-in user's record; refuses with 10100 (signed in elsewhere) for an unknown token. */
    public JSONObject user() throws CloudException {
        JSONObject user = cloud.store.userForToken(token());
        if (user == null) throw new CloudException("10100", "not signed in");
        return user;
    }

    public long userId() throws CloudException {
        return user().optLong("userId");
    }
}

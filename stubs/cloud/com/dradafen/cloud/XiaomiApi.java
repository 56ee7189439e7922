package com.dradafen.cloud;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.InetAddress;
import java.util.UUID;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in for Xiaomi's account service and for the cloud's Xiaomi side (neither runs here).
 * The account service is an HTTP server of its own on a free local port (Cloud.start() points the
 * settings iot.xiaomi.token.url and iot.xiaomi.profile.url at it): oauth2/token takes a code of the
 * sign-in stand-in ("USERID-NONCE", each used once) and answers a new token of that Xiaomi account,
 * made on its first code (table "xiaomiAccount": user id, a nick name, a union id made at random),
 * after the 11 characters "&&&START&&&" as Xiaomi's token endpoint does; user/profile answers the
 * account of a token. The cloud's u-thirdparty routes keep each user's binding (table "thirdParty":
 * board, openId, the attrs the app sent): bind (10110 when the Xiaomi account is bound to another
 * user), unbind, list (attrs with the token's refresh token), login (a one-time session key for the
 * bound user; 10123 when none) and the sign-in screen's thirdpartyuserLogin.do, which signs that user
 * in with the key; mi/getProductList answers data.json's "miProducts".
 */
class XiaomiApi {

    final MockWebServer account = new MockWebServer();
    private final Cloud cloud;

    XiaomiApi(Cloud cloud) throws Exception {
        this.cloud = cloud;
        account.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest recorded) {
                try {
                    HttpUrl url = recorded.getRequestUrl();
                    String path = url.encodedPath();
                    if (path.equals("/oauth2/token")) {
                        return new MockResponse().setBody("&&&START&&&" + token(url.queryParameter("code")));
                    }
                    if (path.equals("/user/profile")) {
                        return new MockResponse().setBody(profile(url.queryParameter("token")).toString());
                    }
                    return new MockResponse().setResponseCode(404);
                } catch (Exception e) {
                    e.printStackTrace();
                    return new MockResponse().setResponseCode(500);
                }
            }
        });
        account.start(InetAddress.getByName("127.0.0.1"), 0);
        cloud.route("u-thirdparty/user/thirdparty/bind", this::bind);
        cloud.route("u-thirdparty/user/thirdparty/unbind", r -> {
            unbind(r.userId(), r.hG().optString("board"));
            return "";
        });
        cloud.route("u-thirdparty/user/thirdparty/list", this::list);
        cloud.route("u-thirdparty/user/thirdparty/login", this::login);
        cloud.route("u-app/auth/sy/v1/user/encryption/thirdpartyuserLogin.do", this::signIn);
        cloud.route("u-thirdparty/mi/getProductList", r -> new JSONObject().put("list", cloud.data("miProducts")));
    }

    /** The account service's address, ending in a slash. */
    String url() {
        return "http://127.0.0.1:" + account.getPort() + "/";
    }

    void stop() throws Exception {
        account.shutdown();
    }

    private JSONObject token(String code) throws Exception {
        Store store = cloud.store;
        synchronized (store) {
            if (code == null || code.indexOf('-') < 1 || store.first("xiaomiCode", "code", code) != null) {
                return new JSONObject().put("error", 96013).put("error_description", "invalid authorization code");
            }
            store.insert("xiaomiCode", "id", new JSONObject().put("code", code));
            String userId = code.substring(0, code.indexOf('-'));
            JSONObject user = store.first("xiaomiAccount", "userId", userId);
            if (user == null) {
                user = store.insert("xiaomiAccount", "id", new JSONObject().put("userId", userId)
                        .put("miliaoNick", "Mi " + userId.substring(Math.max(0, userId.length() - 4)))
                        .put("unionId", random()));
            }
            JSONObject token = store.insert("xiaomiToken", "id", new JSONObject().put("userId", userId)
                    .put("accessToken", random()).put("refreshToken", random()).put("macKey", random()));
            return new JSONObject().put("access_token", token.getString("accessToken")).put("expires_in", 7776000)
                    .put("refresh_token", token.getString("refreshToken")).put("mac_key", token.getString("macKey"))
                    .put("mac_algorithm", "HmacSha1").put("token_type", "mac").put("scope", "1 3 6000")
                    .put("union_id", user.getString("unionId"));
        }
    }

    private JSONObject profile(String accessToken) throws Exception {
        JSONObject token = cloud.store.first("xiaomiToken", "accessToken", accessToken);
        if (token == null) return new JSONObject().put("result", "error").put("code", 96009).put("description", "invalid token");
        JSONObject user = cloud.store.first("xiaomiAccount", "userId", token.getString("userId"));
        return new JSONObject().put("result", "ok").put("code", 0).put("data", new JSONObject()
                .put("userId", user.getString("userId")).put("miliaoNick", user.getString("miliaoNick"))
                .put("unionId", user.getString("unionId")));
    }

    private Object bind(Request r) throws Exception {
        long userId = r.userId();
        JSONObject hG = r.hG();
        String board = hG.optString("board");
        String openId = hG.optString("openId");
        if (board.isEmpty() || openId.isEmpty()) throw new CloudException("101", "board and openId are needed");
        synchronized (cloud.store) {
            for (JSONObject bound : cloud.store.where("thirdParty", "openId", openId)) {
                if (board.equals(bound.optString("board")) && bound.getLong("userId") != userId) {
                    throw new CloudException("10110", "the account is bound to another user");
                }
            }
            unbind(userId, board);
            cloud.store.insert("thirdParty", "id", new JSONObject().put("userId", userId).put("board", board)
                    .put("openId", openId).put("attrs", hG.optJSONObject("attrs")));
        }
        return "";
    }

    private void unbind(long userId, String board) {
        synchronized (cloud.store) {
            for (JSONObject bound : cloud.store.where("thirdParty", "userId", userId)) {
                if (board.equals(bound.optString("board"))) cloud.store.table("thirdParty").remove(bound.optLong("id"));
            }
        }
    }

    /** The signed-in user's bindings; asked at start too, before sign-in (then none). */
    private Object list(Request r) throws Exception {
        JSONArray list = new JSONArray();
        JSONObject user = cloud.store.userForToken(r.token());
        if (user != null) {
            for (JSONObject bound : cloud.store.where("thirdParty", "userId", user.getLong("userId"))) {
                JSONObject sent = bound.optJSONObject("attrs");
                JSONObject attrs = new JSONObject(sent == null ? "{}" : sent.toString());
                JSONObject token = cloud.store.first("xiaomiToken", "accessToken", attrs.optString("access_token"));
                attrs.put("refresh_token", token == null ? "" : token.getString("refreshToken"));
                JSONObject userInfo = new JSONObject().put("access_token", attrs.optString("access_token")).put("attrs", attrs);
                list.put(new JSONObject().put("board", bound.getString("board")).put("openId", bound.getString("openId"))
                        .put("userInfo", userInfo));
            }
        }
        return new JSONObject().put("list", list);
    }

    private Object login(Request r) throws Exception {
        JSONObject hG = r.hG();
        synchronized (cloud.store) {
            for (JSONObject bound : cloud.store.where("thirdParty", "openId", hG.optString("openId"))) {
                if (bound.optString("board").equals(hG.optString("board"))) {
                    bound.put("sessionKey", random());
                    return new JSONObject().put("oid", bound.getString("openId"))
                            .put("sessionKey", bound.getString("sessionKey"));
                }
            }
        }
        throw new CloudException("10123", "no account is bound to this third-party account");
    }

    private Object signIn(Request r) throws Exception {
        JSONObject hG = r.hG();
        synchronized (cloud.store) {
            for (JSONObject bound : cloud.store.where("thirdParty", "openId", hG.optString("account"))) {
                if (bound.has("sessionKey") && bound.getString("sessionKey").equals(hG.optString("password"))) {
                    bound.remove("sessionKey");
                    return AccountApi.signedIn(cloud, cloud.store.table("user").get(bound.getLong("userId")));
                }
            }
        }
        throw new CloudException(AccountApi.REFUSED, "no such third-party session");
    }

    private static String random() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}

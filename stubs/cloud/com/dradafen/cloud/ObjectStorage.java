package com.dradafen.cloud;

import org.json.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Stand-in for the app's object storage (Alibaba OSS; its servers are not here) and its avatar
 * upload. u-app/auth/user/get/aliOssToken gives the signed-in user an hour's token (key, secret and
 * security token made at random) whose endpoint is this stand-in by the name localhost and whose
 * bucket is BUCKET, so the app's OSS client (the served library) puts and gets its objects here;
 * for an endpoint that is not one of its own cloud's the library addresses an object as /KEY. A put
 * is taken when its security token is one given out and is kept in memory with its content type; a
 * get of a kept object answers it (the bucket reads publicly: the app shows feedback pictures and
 * avatars by URL, url(key)). The avatar upload (a multipart image, the user known by the request's
 * token header) keeps the image as the object user/image/USERID/TIME and makes its URL the user's
 * url, which sign-in answers.
 */
class ObjectStorage {

    static final String BUCKET = "app-objects";
    static final String AVATAR = "u-app/auth/sy/v1/user/upload/image";

    private final Cloud cloud;
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final Map<String, String> types = new ConcurrentHashMap<>();
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();

    ObjectStorage(Cloud cloud) {
        this.cloud = cloud;
        cloud.route("u-app/auth/user/get/aliOssToken", r -> {
            r.user();
            String token = random();
            tokens.add(token);
            return new JSONObject().put("overtime", System.currentTimeMillis() + 3600 * 1000L)
                    .put("accessKeyId", "STS." + random()).put("secretKeyId", random()).put("securityToken", token)
                    .put("endPoint", "http://localhost:" + cloud.http.getPort()).put("bucketName", BUCKET);
        });
    }

    /** The URL an object is read at. */
    String url(String key) {
        return cloud.url() + key;
    }

    /** Answers an object put or get, or the avatar upload; null for any other request. */
    MockResponse answer(String path, RecordedRequest recorded) {
        try {
            String key = URLDecoder.decode(path, "UTF-8");
            if ("PUT".equals(recorded.getMethod())) {
                if (!tokens.contains(recorded.getHeader("x-oss-security-token"))) {
                    return new MockResponse().setResponseCode(403).setBody("<Error><Code>AccessDenied</Code></Error>");
                }
                byte[] data = recorded.getBody().readByteArray();
                put(key, data, recorded.getHeader("Content-Type"));
                StringBuilder etag = new StringBuilder();
                for (byte b : MessageDigest.getInstance("MD5").digest(data)) etag.append(String.format("%02X", b));
                return new MockResponse().addHeader("ETag", "\"" + etag + "\"").addHeader("x-oss-request-id", random());
            }
            if ("GET".equals(recorded.getMethod()) && objects.containsKey(key)) {
                return new MockResponse().addHeader("Content-Type", types.get(key)).setBody(new Buffer().write(objects.get(key)));
            }
            return AVATAR.equals(path) ? avatar(recorded) : null;
        } catch (Exception e) {
            e.printStackTrace();
            return new MockResponse().setResponseCode(500);
        }
    }

    /** The multipart image "image" of the signed-in user, kept and made the user's avatar. */
    private MockResponse avatar(RecordedRequest recorded) throws Exception {
        JSONObject answer = new JSONObject();
        JSONObject user = cloud.store.userForToken(recorded.getHeader("token"));
        if (user == null) {
            answer.put("hRA", "10100").put("hRD", "not signed in");
        } else {
            byte[] body = recorded.getBody().readByteArray();
            String boundary = recorded.getHeader("Content-Type").replaceAll(".*boundary=", "");
            String text = new String(body, StandardCharsets.ISO_8859_1);
            int start = text.indexOf("\r\n\r\n") + 4;
            String key = "user/image/" + user.getLong("userId") + "/" + System.currentTimeMillis();
            put(key, Arrays.copyOfRange(body, start, text.indexOf("\r\n--" + boundary, start)), "image/png");
            synchronized (cloud.store) {
                user.put("url", url(key));
            }
            answer.put("hRA", "1").put("hRC", new JSONObject().put("iconUrl", url(key))).put("hRD", "");
        }
        return new MockResponse().setBody(answer.toString());
    }

    private void put(String key, byte[] data, String type) {
        objects.put(key, data);
        types.put(key, type == null ? "application/octet-stream" : type);
    }

    private static String random() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}

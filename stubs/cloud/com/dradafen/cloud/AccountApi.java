/*
 * Answers the app's account, message, feedback, help and version paths from the shared Store
 * rather than a remote service. Several handlers hold the Store's monitor while they check and
 * then change records. A check code is kept for each account and code type, and asking for a new
 * one of the same type replaces the old one. A code is removed once register or a password reset
 * uses it. Sign-in compares the stored password and hands out a fresh random token that later
 * requests present.
 */
package com.dradafen.cloud;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the cloud's account side (u-app auth/user, messages, feedback, logs, the app
 * version check; the real servers are not here): the region list from data.json with this
 * stand-in as each region's HTTP address; check codes it makes and prints ("cloud: check code for
 * ACCOUNT is NNNNNN"); accounts made by register and kept in the store's "user" table; sign-in by
 * account and password, which gives a login token (store.signIn) and the MQTT broker of this
 * stand-in (user: the account, password: the token); sign-out, password change and reset,
 * nickname, app settings, messages and logs other parts put in the store, feedback kept as sent
 * (its pictures' object keys answered as their URLs in ObjectStorage, which also gives the
 * object-storage token and takes the avatar upload); the help centre's questions and the
 * third-party services with their answers from data.json (third-party sign-in: XiaomiApi); the app
 * version check answers that the app is up to date, as nothing newer is held.
 */
class AccountApi {

    /** Refusals; the app reads two: a wrong check code (RegisterActivity), a wrong password (LoginActivity). */
    static final String WRONG_CODE = "10111";
    static final String WRONG_PASSWORD = "10112";
    static final String NO_ACCOUNT = "10113";
    static final String ACCOUNT_TAKEN = "10114";
    static final String REFUSED = "10115";

    private static final Random RANDOM = new Random();

    static void register(Cloud cloud) {
        cloud.route("u-app/auth/serviceResources/user/get/list.do", r -> resources(cloud));
        cloud.route("u-app/auth/user/get/checkCode.do", AccountApi::checkCode);
        cloud.route("u-app/auth/sy/v1/user/register.do", AccountApi::register);
        cloud.route("u-app/auth/user/register.do", AccountApi::register);
        cloud.route("u-app/auth/user/login.do", AccountApi::signIn);
        cloud.route("u-app/auth/sy/v1/user/login.do", AccountApi::signIn);
        cloud.route("u-app/auth/sy/v1/user/encryption/userLogin.do", AccountApi::signIn);
        cloud.route("u-app/auth/user/login/out.do", r -> {
            r.cloud.store.signOut(r.token());
            return "";
        });
        cloud.route("u-app/auth/sy/v1/user/disableAccount.do", r -> {
            JSONObject user = r.user();
            r.cloud.store.table("user").remove(user.getLong("userId"));
            r.cloud.store.signOut(r.token());
            return "";
        });
        cloud.route("u-app/auth/user/update/passwd.do", r -> {
            JSONObject user = r.user();
            synchronized (r.cloud.store) {
                if (!user.optString("password").equals(r.hG().optString("oldPassword"))) {
                    throw new CloudException(WRONG_PASSWORD, "the old password is wrong");
                }
                user.put("password", r.hG().getString("newPassword"));
            }
            return "";
        });
        cloud.route("u-app/auth/user/update/resetPasswd.do", r -> {
            JSONObject hG = r.hG();
            synchronized (r.cloud.store) {
                JSONObject user = account(r.cloud, hG.optString("account"));
                useCode(r.cloud, hG.optString("account"), "2", hG.optString("checkCode"));
                user.put("password", hG.getString("password"));
            }
            return "";
        });
        cloud.route("u-app/auth/user/update/info.do", r -> {
            r.user().put("userName", r.hG().getString("name"));
            return "";
        });
        cloud.route("u-user-v3/auth/system/user/set/touch", r -> {
            JSONObject user = r.user();
            synchronized (r.cloud.store) {
                JSONObject settings = user.optJSONObject("appSettings");
                if (settings == null) settings = new JSONObject();
                JSONObject hG = r.hG();
                for (String key : keys(hG)) settings.put(key, hG.get(key));
                user.put("appSettings", settings);
                return settings;
            }
        });
        cloud.route("u-user-v3/auth/system/user/get/touch", r -> {
            JSONObject settings = r.user().optJSONObject("appSettings");
            return settings == null ? new JSONObject() : settings;
        });
        messages(cloud);
        feedback(cloud);
        versions(cloud);
    }

    /** The region table of data.json; an empty httpAddress is this stand-in. */
    static JSONObject resources(Cloud cloud) throws Exception {
        JSONArray list = cloud.data("resources");
        for (int i = 0; i < list.length(); i++) {
            JSONObject region = list.getJSONObject(i);
            if (region.optString("httpAddress").isEmpty()) region.put("httpAddress", cloud.url());
        }
        return new JSONObject().put("resourcesList", list);
    }

    static Object checkCode(Request r) throws Exception {
        JSONObject hG = r.hG();
        String account = hG.optString("account");
        String codeType = hG.optString("codeType");
        if (account.isEmpty()) throw new CloudException("101", "no account");
        Store store = r.cloud.store;
        synchronized (store) {
            if ("1".equals(codeType) && store.first("user", "account", account) != null) {
                throw new CloudException(ACCOUNT_TAKEN, "the account is already registered");
            }
            if ("2".equals(codeType)) account(r.cloud, account);
            for (JSONObject old : store.where("checkCode", "account", account)) {
                if (codeType.equals(old.optString("codeType"))) store.table("checkCode").remove(old.getLong("id"));
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            store.insert("checkCode", "id", new JSONObject().put("account", account).put("codeType", codeType)
                    .put("checkCode", code));
            System.out.println("cloud: check code for " + account + " is " + code);
        }
        return "";
    }

    /** Takes the last check code made for account and codeType; refuses another one. */
    static void useCode(Cloud cloud, String account, String codeType, String code) throws Exception {
        for (JSONObject made : cloud.store.where("checkCode", "account", account)) {
            if (codeType.equals(made.optString("codeType")) && made.optString("checkCode").equals(code)) {
                cloud.store.table("checkCode").remove(made.getLong("id"));
                return;
            }
        }
        throw new CloudException(WRONG_CODE, "wrong check code");
    }

    static JSONObject account(Cloud cloud, String account) throws CloudException {
        JSONObject user = cloud.store.first("user", "account", account);
        if (user == null) throw new CloudException(NO_ACCOUNT, "the account is not registered");
        return user;
    }

    static Object register(Request r) throws Exception {
        JSONObject hG = r.hG();
        String account = hG.optString("account");
        String password = hG.optString("password");
        if (account.isEmpty() || password.isEmpty()) throw new CloudException("101", "account and password are needed");
        Store store = r.cloud.store;
        synchronized (store) {
            if (store.first("user", "account", account) != null) {
                throw new CloudException(ACCOUNT_TAKEN, "the account is already registered");
            }
            useCode(r.cloud, account, "1", hG.optString("checkCode"));
            JSONObject user = new JSONObject(hG.toString());
            user.remove("checkCode");
            user.put("cellIphone", account);
            if (account.contains("@")) user.put("email", account);
            user.put("createTime", System.currentTimeMillis());
            store.insert("user", "userId", user);
        }
        return "";
    }

    static Object signIn(Request r) throws Exception {
        JSONObject hG = r.hG();
        Store store = r.cloud.store;
        JSONObject answer;
        synchronized (store) {
            JSONObject user = account(r.cloud, hG.optString("account"));
            if (!user.optString("password").equals(hG.optString("password"))) {
                throw new CloudException(WRONG_PASSWORD, "wrong password");
            }
            answer = signedIn(r.cloud, user);
        }
        return answer;
    }

    /** Signs user in: a new login token, answered with the user's fields and this stand-in's MQTT broker. */
    static JSONObject signedIn(Cloud cloud, JSONObject user) throws Exception {
        String token = UUID.randomUUID().toString().replace("-", "");
        cloud.store.signIn(token, user.getLong("userId"));
        JSONObject answer = new JSONObject();
        for (String key : new String[]{"userId", "userName", "cellIphone", "email", "iconUrl", "url"}) {
            if (user.has(key)) answer.put(key, user.get(key));
        }
        answer.put("loginToken", token);
        answer.put("mqttInfo", new JSONObject().put("addr", "127.0.0.1").put("port", String.valueOf(cloud.mqtt.port))
                .put("username", user.getString("account")).put("password", token).put("type", 0).put("serverType", 0));
        return answer;
    }

    /** Messages other parts put in the "message" table (MessageInfo fields, userId the receiver). */
    static void messages(Cloud cloud) {
        cloud.route("u-app/auth/message/get/userGetMessageList.do", r -> {
            long userId = r.userId();
            JSONObject hG = r.hG();
            List<Integer> types = new ArrayList<>();
            JSONArray msgType = hG.optJSONArray("msgType");
            for (int i = 0; msgType != null && i < msgType.length(); i++) types.add(msgType.getInt(i));
            int pageNum = hG.optInt("pageNum");
            int pageSize = Math.max(1, hG.optInt("pageSize", 20));
            JSONArray page = new JSONArray();
            int count;
            synchronized (r.cloud.store) {
                List<JSONObject> found = new ArrayList<>();
                for (JSONObject message : r.cloud.store.where("message", "userId", userId)) {
                    if (types.isEmpty() || types.contains(message.optInt("msgType"))) found.add(message);
                }
                found.sort((a, b) -> Long.compare(b.optLong("createTime"), a.optLong("createTime")));
                count = found.size();
                for (int i = pageNum * pageSize; i < count && i < (pageNum + 1) * pageSize; i++) {
                    found.get(i).put("read", true);
                    page.put(new JSONObject(found.get(i).toString()));
                }
            }
            return new JSONObject().put("messageList", page).put("totalPage", (count + pageSize - 1) / pageSize);
        });
        cloud.route("u-app/auth/message/get/userGetMessageInfos.do", r -> {
            JSONObject user = r.user();
            int unread = 0;
            for (JSONObject message : r.cloud.store.where("message", "userId", user.getLong("userId"))) {
                if (!message.optBoolean("read")) unread++;
            }
            return new JSONObject().put("unReadMessageNum", unread)
                    .put("messageIgnoreStatus", user.optInt("messageIgnoreStatus"));
        });
        cloud.route("u-app/auth/message/set/userSetIgnoreMessage.do", r -> {
            r.user().put("messageIgnoreStatus", r.hG().optInt("status"));
            return "";
        });
        cloud.route("u-app/auth/message/delete/userBatchDeleteMessage.do", r -> {
            long userId = r.userId();
            JSONObject hG = r.hG();
            List<Long> ids = new ArrayList<>();
            JSONArray msgIds = hG.optJSONArray("msgIds");
            for (int i = 0; msgIds != null && i < msgIds.length(); i++) ids.add(msgIds.getLong(i));
            synchronized (r.cloud.store) {
                for (JSONObject message : r.cloud.store.where("message", "userId", userId)) {
                    // deleteType 1: the messages named; any other: all of the user's messages.
                    if (hG.optInt("deleteType") != 1 || ids.contains(message.getLong("messageId"))) {
                        r.cloud.store.table("message").remove(message.getLong("messageId"));
                    }
                }
            }
            return "";
        });
        cloud.route("u-common-v3/auth/sy/logger/query/userQueryLoggerList", r -> {
            long userId = r.userId();
            int pageNum = r.hG().optInt("pageNum");
            int pageSize = Math.max(1, r.hG().optInt("pageSize", 20));
            List<JSONObject> found = r.cloud.store.where("log", "userId", userId);
            Collections.reverse(found);
            JSONArray page = new JSONArray();
            for (int i = pageNum * pageSize; i < found.size() && i < (pageNum + 1) * pageSize; i++) page.put(found.get(i));
            return new JSONObject().put("dataList", page).put("totalPage", (found.size() + pageSize - 1) / pageSize);
        });
    }

    /** Feedback kept as the user sent it (FeedbackInfo fields, fdType 1 for the user's own words). */
    static void feedback(Cloud cloud) {
        cloud.route("u-feedback-v3/auth/feedback/update/info", r -> {
            long userId = r.userId();
            JSONObject hG = r.hG();
            synchronized (r.cloud.store) {
                JSONObject feedback;
                if (hG.has("feedbackId")) {
                    feedback = feedback(r, hG.getLong("feedbackId"));
                } else {
                    feedback = new JSONObject().put("userId", userId).put("createTime", System.currentTimeMillis())
                            .put("feedbackStatus", 0).put("readStatus", 1).put("solveStatus", 0)
                            .put("feedbackTitle", hG.optString("feedbackTitle"))
                            .put("contactWay", hG.optString("contactWay"))
                            .put("feedbackDetailsList", new JSONArray());
                    r.cloud.store.insert("feedback", "feedbackId", feedback);
                }
                feedback.getJSONArray("feedbackDetailsList").put(new JSONObject()
                        .put("createTime", System.currentTimeMillis()).put("fdType", 1)
                        .put("fdContent", hG.optString("fdContent")).put("fdPicture", hG.optString("fdPicture")));
            }
            return "";
        });
        cloud.route("u-feedback-v3/auth/feedback/list", r -> {
            JSONArray list = new JSONArray();
            List<JSONObject> found = r.cloud.store.where("feedback", "userId", r.userId());
            Collections.reverse(found);
            for (JSONObject feedback : found) list.put(shown(r.cloud, feedback));
            return new JSONObject().put("feedbackDataList", list);
        });
        cloud.route("u-feedback-v3/auth/feedback/details", r -> shown(r.cloud, feedback(r, r.hG().optLong("feedbackId"))));
        cloud.route("u-feedback-v3/auth/feedback/update/readStatus", r -> {
            JSONArray ids = r.hG().optJSONArray("feedbackIds");
            for (int i = 0; ids != null && i < ids.length(); i++) feedback(r, ids.getLong(i)).put("readStatus", 1);
            return "";
        });
        cloud.route("u-feedback-v3/auth/feedback/update/solveStatus", r -> {
            feedback(r, r.hG().optLong("feedbackId")).put("solveStatus", r.hG().optInt("solveStatus"));
            return "";
        });
        // The help centre's questions and the third-party services (data.json); a detail by questionId.
        cloud.route("u-feedback/auth/help/list/topQuestionList.do", r -> {
            JSONArray questions = r.cloud.data("questions");
            JSONArray list = new JSONArray();
            for (int i = 0; i < questions.length() && i < r.hG().optInt("questionNum", questions.length()); i++) {
                list.put(new JSONObject().put("questionId", questions.getJSONObject(i).getInt("questionId"))
                        .put("questionName", questions.getJSONObject(i).getString("questionName")));
            }
            return new JSONObject().put("dataList", list);
        });
        cloud.route("u-feedback/auth/help/list/helpList.do", r -> {
            JSONArray services = r.cloud.data("services");
            for (int i = 0; i < services.length(); i++) services.getJSONObject(i).remove("questionDetail");
            return new JSONObject().put("dataList", services);
        });
        cloud.route("u-feedback/auth/help/detail/questionDetail.do", r -> {
            for (String kind : new String[]{"questions", "services"}) {
                JSONArray entries = r.cloud.data(kind);
                for (int i = 0; i < entries.length(); i++) {
                    JSONObject entry = entries.getJSONObject(i);
                    if (entry.getInt("questionId") == r.hG().optInt("questionId")) return entry;
                }
            }
            throw new CloudException("119", "no such question");
        });
    }

    /** A copy of feedback with each picture's object key as its URL (the app shows them by URL). */
    static JSONObject shown(Cloud cloud, JSONObject feedback) throws Exception {
        JSONObject copy = new JSONObject(feedback.toString());
        JSONArray details = copy.getJSONArray("feedbackDetailsList");
        for (int i = 0; i < details.length(); i++) {
            List<String> urls = new ArrayList<>();
            for (String key : details.getJSONObject(i).optString("fdPicture").split(",")) {
                if (!key.isEmpty()) urls.add(cloud.objects.url(key));
            }
            details.getJSONObject(i).put("fdPicture", String.join(",", urls));
        }
        return copy;
    }

    static JSONObject feedback(Request r, long feedbackId) throws CloudException {
        JSONObject feedback = r.cloud.store.table("feedback").get(feedbackId);
        if (feedback == null || feedback.optLong("userId") != r.userId()) {
            throw new CloudException("119", "no such feedback");
        }
        return feedback;
    }

    /** Nothing newer than the app is held, so the check answers "up to date" (device checks: DeviceApi). */
    static void versions(Cloud cloud) {
        cloud.route("u-constant/constant/version/checkVersion", r -> new JSONObject().put("need", false).put("force", false)
                .put("versionNum", r.hG().optString("appVersion")));
        cloud.route("u-app/auth/v1/appVersion/get/list.do", r -> new JSONObject().put("need", false).put("force", false));
    }

    static List<String> keys(JSONObject object) {
        List<String> keys = new ArrayList<>();
        for (java.util.Iterator<String> it = object.keys(); it.hasNext(); ) keys.add(it.next());
        return keys;
    }
}

package com.dradafen.cloud;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The cloud stand-in's memory: tables of JSON records by id, kept as the app sent them. Table names
 * shared by the APIs: user, home, room, member, device, group, wisdom, timing, message, log, feedback.
 * Lock the store (synchronized (store)) around a read-modify-write.
 */
public class Store {

    private final Map<String, Map<Long, JSONObject>> tables = new LinkedHashMap<>();
    private final Map<String, Long> tokens = new LinkedHashMap<>();
    private long lastId = 100;

    public synchronized long nextId() {
        return ++lastId;
    }

    public synchronized Map<Long, JSONObject> table(String name) {
        Map<Long, JSONObject> table = tables.get(name);
        if (table == null) {
            table = new LinkedHashMap<>();
            tables.put(name, table);
        }
        return table;
    }

    /** Adds a record under a new id, stored under key too; returns it. */
    public synchronized JSONObject insert(String name, String key, JSONObject record) throws Exception {
        long id = nextId();
        record.put(key, id);
        table(name).put(id, record);
        return record;
    }

    /** The records of a table whose key equals value (compared as text). */
    public synchronized List<JSONObject> where(String name, String key, Object value) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject record : table(name).values()) {
            if (String.valueOf(value).equals(record.optString(key, null))) found.add(record);
        }
        return found;
    }

    public synchronized JSONObject first(String name, String key, Object value) {
        List<JSONObject> found = where(name, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    public synchronized void signIn(String token, long userId) {
        tokens.put(token, userId);
    }

    public synchronized void signOut(String token) {
        tokens.remove(token);
    }

    public synchronized JSONObject userForToken(String token) {
        Long userId = tokens.get(token);
        return userId == null ? null : table("user").get(userId);
    }
}

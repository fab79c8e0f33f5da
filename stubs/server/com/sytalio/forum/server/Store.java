// Part of the backend stand-in (stubs/server): the in-memory store, seeded from seed.json.
package com.sytalio.forum.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Store {

    private final JsonObject mData;
    private int mNextId = 100000;

    Store(JsonObject data) {
        mData = data;
    }

    static Store seeded() {
        InputStreamReader reader = new InputStreamReader(Store.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8);
        return new Store(JsonParser.parseReader(reader).getAsJsonObject());
    }

    /** The records of one collection, in the order they were added (newest last). */
    public List<JsonObject> list(String collection) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement e = mData.get(collection);
        if (e != null) {
            for (JsonElement item : e.getAsJsonArray()) {
                out.add(item.getAsJsonObject());
            }
        }
        return out;
    }

    /** The records whose field equals the value (compared as text). */
    public List<JsonObject> where(String collection, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list(collection)) {
            JsonElement f = o.get(field);
            if (f != null && !f.isJsonNull() && f.getAsString().equals(value)) {
                out.add(o);
            }
        }
        return out;
    }

    public JsonObject find(String collection, String field, String value) {
        List<JsonObject> found = where(collection, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Adds a record under a new id (field "id") and returns it. */
    public JsonObject add(String collection, JsonObject record) {
        if (!mData.has(collection)) {
            mData.add(collection, new JsonArray());
        }
        record.addProperty("id", String.valueOf(mNextId++));
        mData.getAsJsonArray(collection).add(record);
        return record;
    }

    public boolean remove(String collection, JsonObject record) {
        return mData.has(collection) && mData.getAsJsonArray(collection).remove(record);
    }

    /** Gives the user a new token (a login) and returns it. */
    public String newToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        user.addProperty("token", token);
        return token;
    }

    JsonObject userByToken(String uid, String token) {
        JsonObject user = find("users", "uid", uid);
        if (user == null || !user.has("token") || !user.get("token").getAsString().equals(token)) {
            return null;
        }
        return user;
    }

    /** A copy of the record without the fields named, e.g. a user without password and token. */
    public static JsonObject without(JsonObject record, String... fields) {
        JsonObject copy = record.deepCopy();
        for (String f : fields) {
            copy.remove(f);
        }
        return copy;
    }
}

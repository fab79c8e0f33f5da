/*
 * Implements IJsonConverter with Gson. The builder registers custom Integer, Float and Long
 * adapters for both boxed and primitive types. Every conversion calls initGson first, so the Gson
 * instance is created on first use with the current pretty flag. setPrettyFormat rebuilds it only
 * when the flag actually changes. formatJson pretty-prints through org.json and does not depend on
 * Gson settings.
 */
package com.gm.lib.utils;

import com.gm.lib.utils.gson.FloatAdapter;
import com.gm.lib.utils.gson.IntegerAdapter;
import com.gm.lib.utils.gson.LongAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GsonConverter implements IJsonConverter {

    /**
     * Stays null until first use or a pretty-flag change.
     */
    Gson gson;
    boolean isPretty = false;

    @Override
    public void setPrettyFormat(boolean pretty) {
        // An unchanged flag keeps the current instance. A change builds a new one immediately,
        // even before first use.
        if (pretty != isPretty) {
            GsonBuilder builder = builder();
            if (pretty) {
                builder.setPrettyPrinting();
            }
            gson = builder.create();
        }
        isPretty = pretty;
    }

    public GsonBuilder builder() {
        // Registers each adapter for both wrapper and primitive types, so int and Integer fields
        // are parsed alike.
        return new GsonBuilder()
                .registerTypeAdapter(Integer.class, new IntegerAdapter())
                .registerTypeAdapter(Integer.TYPE, new IntegerAdapter())
                .registerTypeAdapter(Float.class, new FloatAdapter())
                .registerTypeAdapter(Float.TYPE, new FloatAdapter())
                .registerTypeAdapter(Long.class, new LongAdapter())
                .registerTypeAdapter(Long.TYPE, new LongAdapter());
    }

    public void initGson() {
        if (gson == null) {
            GsonBuilder builder = builder();
            if (isPretty) {
                builder.setPrettyPrinting();
            }
            gson = builder.create();
        }
    }

    @Override
    public <T> T jsonStr2Model(String jsonStr, Class<T> type) {
        initGson();
        return gson.fromJson(jsonStr, type);
    }

    @Override
    public <T> String model2JsonStr(T object) {
        initGson();
        return gson.toJson(object);
    }

    @Override
    public <T> ArrayList<T> jsonStr2ModelList(String jsonStr, Class<T> type) {
        initGson();
        // A parameterized type keeps the element class at runtime. With a raw ArrayList, Gson
        // would fill the list with generic maps.
        Type listType = TypeToken.getParameterized(ArrayList.class, type).getType();
        ArrayList<T> result = gson.fromJson(jsonStr, listType);
        return result;
    }

    @Override
    public <T> T[] jsonStr2ModelArray(String jsonStr, Class<T> type) {
        initGson();
        // Builds the runtime array type T[] so Gson can create a typed array.
        Type listType = TypeToken.getArray(type).getType();
        T[] result = gson.fromJson(jsonStr, listType);
        return result;
    }

    @Override
    public <T> String models2JsonStr(ArrayList<T> arrayList) {
        initGson();
        return gson.toJson(arrayList);
    }

    @Override
    public <T> String models2JsonStr(T[] arrayList) {
        initGson();
        return gson.toJson(arrayList);
    }

    @Override
    public String formatJson(String jsonStr) {
        initGson();
        if (jsonStr == null) {
            // Null input yields the four-character text "null", not a null reference.
            return "null";
        }
        try {
            // Chooses the parser only by the first and last characters, so surrounding whitespace
            // or a parse failure returns the input unchanged.
            if (jsonStr.startsWith("[") && jsonStr.endsWith("]")) {
                JSONArray json = new JSONArray(jsonStr);
                return formatArrayJson(json);
            } else if (jsonStr.startsWith("{") && jsonStr.endsWith("}")) {
                JSONObject json = new JSONObject(jsonStr);
                return formatObjJson(json);
            }
        } catch (Exception e) {
        }
        return jsonStr;

    }

    public String formatObjJson(JSONObject jsonObject) throws JSONException {
        // Indents nested levels by four spaces.
        return jsonObject.toString(4);
    }

    public String formatArrayJson(JSONArray jsonObject) throws JSONException {
        return jsonObject.toString(4);
    }
}

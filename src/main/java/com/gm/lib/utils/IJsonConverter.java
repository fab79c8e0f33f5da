/*
 * Contract for converting between JSON text and models, lists or arrays, with a pretty-output
 * switch and formatting of raw JSON strings.
 */
package com.gm.lib.utils;

import java.util.ArrayList;

public interface IJsonConverter {
    void setPrettyFormat(boolean pretty);

    <T> T jsonStr2Model(String jsonStr, Class<T> type);

    <T> String model2JsonStr(T object);

    <T> ArrayList<T> jsonStr2ModelList(String jsonStr, Class<T> type);

    <T> T[] jsonStr2ModelArray(String jsonStr, Class<T> type);

    <T> String models2JsonStr(ArrayList<T> arrayList);

    <T> String models2JsonStr(T... arrayList);

    String formatJson(String jsonStr);
}

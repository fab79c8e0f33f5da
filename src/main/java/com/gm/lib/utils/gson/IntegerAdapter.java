/*
 * Turns any JSON number or string into an Integer: whole-number text is parsed directly, text with
 * a fraction is parsed as a double and truncated toward zero, and anything unparsable becomes 0.
 */
package com.gm.lib.utils.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * 服务端的数字字段可能是 ""、"null" 或带小数的字符串：能转就转，转不了按 0。
 */
public class IntegerAdapter implements JsonDeserializer<Integer> {

    @Override
    public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            String value = json.getAsString().trim();
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                // For example "12.7" gives 12 and "-3.9" gives -3.
                return (int) Double.parseDouble(value);
            }
        } catch (Exception e) {
            return 0;
        }
    }
}

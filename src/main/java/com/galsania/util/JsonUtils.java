/*
 * Converts between JSON text and plain Java maps and lists using org.json. toMap and toValue
 * recurse, so any nesting depth is converted. For example, {"a":[1,{"b":null}]} becomes a map
 * whose a is a list holding 1 and a map with b set to null.
 */
package com.galsania.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * JSON 与 Map 互转：对象为 HashMap，数组为 ArrayList，数字保持 JSON 中的类型
 */
public class JsonUtils {

    public static HashMap<String, Object> jsonToMap(String json) throws JSONException {
        // The text must be a JSON object; an array or malformed text throws JSONException.
        return toMap(new JSONObject(json));
    }

    public static String mapToJsonStr(Map<String, Object> map) {
        return mapToJsonOb(map).toString();
    }

    public static JSONObject mapToJsonOb(Map<String, Object> map) {
        // A null map is sent as {}.
        return new JSONObject(map == null ? new HashMap<String, Object>() : map);
    }

    private static HashMap<String, Object> toMap(JSONObject jsonObject) throws JSONException {
        HashMap<String, Object> map = new HashMap<>();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toValue(jsonObject.get(key)));
        }
        return map;
    }

    private static Object toValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            ArrayList<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.get(i)));
            }
            return list;
        }
        // JSONObject.NULL becomes Java null, so a JSON null reads the same as a missing key.
        return value == JSONObject.NULL ? null : value;
    }
}

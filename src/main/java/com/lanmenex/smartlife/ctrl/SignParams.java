/*
 * Helpers for building request parameters: a list of the non-empty field names passed in, or a
 * JSON object string made from one or two key/value pairs. The pairs are put into a HashMap and
 * serialised through org.json's JSONObject by mapToJson. The lists and maps are raw types, so
 * element types are not checked at compile time.
 */
package com.lanmenex.smartlife.ctrl;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignParams {
    /**
     * 创建一个包含指定字段的列表,并过滤空值
     */
    public static List getSimpleField(String... field) {
        // Null and empty strings are skipped, so getSimpleField("a", "", null, "b") returns [a,
        // b].
        List list = new ArrayList();
        for (String str : field) {
            if (!TextUtils.isEmpty(str)) {
                list.add(str);
            }
        }
        return list;
    }

    /**
     * 根据key和value生成JSON字符串
     */
    public static String setSimpleField(String key, Object value) {
        // For example, setSimpleField("id", 5) returns {"id":5}.
        Map map = new HashMap();
        map.put(key, value);
        return mapToJson(map);
    }

    public static String setSimpleField(String key, Object value, String key2, Object value2) {
        // The map is a HashMap, so the order of the two keys in the JSON output is not fixed. If
        // key2 equals key, value2 replaces value.
        Map map = new HashMap();
        map.put(key, value);
        map.put(key2, value2);
        return mapToJson(map);
    }

    private static String mapToJson(Map content) {
        // Returns an empty string, not "{}", for a null or empty map.
        if (content == null || content.isEmpty()) {
            return "";
        }
        JSONObject object = new JSONObject(content);
        return object.toString();
    }

    /**
     * Returns null for empty input. Otherwise it looks up mapStr as a key in a newly created
     * JSONObject, and a JSONException is caught, printed, and also leads to null.
     */
    private static JSONArray mapToJsonArras(String mapStr) {
        JSONArray arr = null;
        if (TextUtils.isEmpty(mapStr)) {
            return null;
        }
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            arr = obj.getJSONArray(mapStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arr;
    }


}

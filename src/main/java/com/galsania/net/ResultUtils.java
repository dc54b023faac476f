/*
 * Reads typed values out of the nested Map that JsonUtils produces and turns nested maps into
 * beans by reflection. The getters do not throw on a missing key or a null result map; each
 * returns its own empty value instead. toBean and toValue call each other recursively, so a bean
 * field that is itself an annotated bean, or a list of such beans, is filled from nested maps.
 */
package com.galsania.net;

import com.galsania.util.JsonUtils;
import com.galsania.util.Logger;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 从返回的结果 Map 中取值，并按实体字段上的 @SetValue key 反射生成实体
 */
public class ResultUtils {

    /**
     * 原样取值，没有时为 null
     */
    public static Object getFromResult(Map<String, Object> result, String key) {
        return result == null ? null : result.get(key);
    }

    /**
     * 取字符串，数字等按字符串读出，没有时为 ""
     */
    public static String getStringFromResult(Map<String, Object> result, String key) {
        Object value = getFromResult(result, key);
        // Example: the number 5 gives "5", and a missing key gives "".
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * 取对象，没有时为空 Map
     */
    public static HashMap<String, Object> getMapFromResult(Map<String, Object> result, String key) {
        Object value = getFromResult(result, key);
        // Returns a new shallow copy, so adding keys to it leaves the result map unchanged.
        return value instanceof Map ? new HashMap<>((Map<String, Object>) value) : new HashMap<>();
    }

    /**
     * 取数组，没有时为空列表
     */
    public static ArrayList getListFromResult(Map<String, Object> result, String key) {
        Object value = getFromResult(result, key);
        // An ArrayList, which is what JsonUtils produces for arrays, is returned itself, so
        // changes to it show in the result map. Other collections are copied.
        if (value instanceof ArrayList) {
            return (ArrayList) value;
        }
        return value instanceof Collection ? new ArrayList((Collection) value) : new ArrayList();
    }

    /**
     * 取对象并生成实体，没有时为 null
     */
    public static <T> T getBeanFromResult(Map<String, Object> result, String key, Class<T> beanClass) {
        Object value = getFromResult(result, key);
        return value instanceof Map ? toBean((Map<String, Object>) value, beanClass) : null;
    }

    /**
     * 取数组并把其中每个对象生成实体
     */
    public static <T> List<T> getListBeanFromResult(Map<String, Object> result, String key, Class<T> beanClass) {
        List<T> list = new ArrayList<>();
        for (Object item : getListFromResult(result, key)) {
            if (item instanceof Map) {
                // Items that are not maps are skipped, but a bean that toBean failed to build is
                // added as null.
                list.add(toBean((Map<String, Object>) item, beanClass));
            }
        }
        return list;
    }

    /**
     * 同 getListBeanFromResult，数组中的对象也可以是 JSON 字符串
     */
    public static <T> List<T> getListStringBeanFromResult(HashMap<String, Object> result, String key, Class<T> beanClass) throws JSONException {
        List<T> list = new ArrayList<>();
        for (Object item : getListFromResult(result, key)) {
            // A malformed JSON string throws JSONException out of this method, which ends the
            // whole list.
            Object map = item instanceof String ? JsonUtils.jsonToMap((String) item) : item;
            if (map instanceof Map) {
                list.add(toBean((Map<String, Object>) map, beanClass));
            }
        }
        return list;
    }

    /**
     * 按字段上的 @SetValue key 赋值，取不到或类型不符的字段保持默认值
     */
    private static <T> T toBean(Map<String, Object> map, Class<T> beanClass) {
        try {
            // The bean class needs a no-argument constructor of any visibility; without one, the
            // exception is logged and null is returned.
            Constructor<T> constructor = beanClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            T bean = constructor.newInstance();
            // Stops before Object, so annotated fields in superclasses are filled too, subclass
            // fields first.
            for (Class<?> c = beanClass; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    SetValue setValue = field.getAnnotation(SetValue.class);
                    Object value = setValue == null ? null : toValue(map.get(setValue.value()), field.getType(), field.getGenericType());
                    // A missing key or an unconvertible value leaves the field at the value the
                    // constructor gave it.
                    if (value != null) {
                        field.setAccessible(true);
                        field.set(bean, value);
                    }
                }
            }
            return bean;
        } catch (Exception e) {
            Logger.exception(e);
            return null;
        }
    }

    private static Object toValue(Object value, Class<?> type, Type genericType) {
        if (value == null) {
            return null;
        }
        if (type == String.class) {
            return String.valueOf(value);
        }
        if (type == int.class || type == Integer.class) {
            try {
                // Numbers are truncated, so 2.9 gives 2. Strings are trimmed, so " 42 " gives 42,
                // while "abc" gives null.
                return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(String.valueOf(value).trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        if (type == boolean.class || type == Boolean.class) {
            // Only the text true, in any case, gives true: a JSON true does, but the number 1
            // gives false.
            return Boolean.parseBoolean(String.valueOf(value));
        }
        if (List.class.isAssignableFrom(type) && value instanceof Collection && genericType instanceof ParameterizedType) {
            Type itemType = ((ParameterizedType) genericType).getActualTypeArguments()[0];
            List<Object> list = new ArrayList<>();
            for (Object item : (Collection) value) {
                // Element conversion needs a plain class argument. For a wildcard or nested
                // generic element type, every item is skipped and the list stays empty. Items that
                // fail to convert are added as null.
                if (itemType instanceof Class) {
                    list.add(toValue(item, (Class<?>) itemType, itemType));
                }
            }
            return list;
        }
        // A map for a field whose type is not a map becomes a nested bean of that field's type.
        if (value instanceof Map && !type.isInstance(value)) {
            return toBean((Map<String, Object>) value, type);
        }
        return type.isInstance(value) ? value : null;
    }
}

/*
 * Converts API content that is either JSON text or objects Gson already built, such as maps and
 * lists, into typed beans, Gson arrays or org.json objects. Text is parsed directly. Any other
 * object is first written out by the shared Gson, as a tree or as text, and then read back.
 */
package com.lb.shopguide.util.json;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lb.shopguide.entity.network.PageBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * json工具：接口返回的returnContent经Gson解析后是Map/List/String等，这里统一转换成需要的类型
 */
public class JsonUtil {

    /**
     * Created on first call to getGson and then reused by every conversion here.
     */
    private static Gson gson;

    public static Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    /**
     * content为json字符串或Gson解析出的Map等对象
     */
    public static <T> T getObject(Object content, Class<T> clazz) {
        // Null gives null. A non-string goes through a Gson tree, so a map's keys are matched to
        // the fields of clazz.
        if (content == null) {
            return null;
        }
        if (content instanceof String) {
            return getGson().fromJson((String) content, clazz);
        }
        return getGson().fromJson(getGson().toJsonTree(content), clazz);
    }

    public static JsonArray getJsonArrayFromMap(Object content) {
        JsonElement element = toJsonElement(content);
        // Content that is null or not an array gives an empty array, never null. Malformed text,
        // however, throws from the parser.
        if (element != null && element.isJsonArray()) {
            return element.getAsJsonArray();
        }
        return new JsonArray();
    }

    public static JSONObject getJsonObjectFromMap(Object content) {
        if (content == null) {
            return new JSONObject();
        }
        try {
            if (content instanceof String) {
                return new JSONObject((String) content);
            }
            return new JSONObject(getGson().toJson(content));
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }

    public static PageBean getPageBeanFromMap(Object content) {
        return getObject(content, PageBean.class);
    }

    private static JsonElement toJsonElement(Object content) {
        if (content == null) {
            return null;
        }
        if (content instanceof String) {
            return new JsonParser().parse((String) content);
        }
        return getGson().toJsonTree(content);
    }
}

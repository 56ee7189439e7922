package com.dradafen.smart.common;

import java.util.Map;

public class MapUtils {

    /**
     * Fills a new clazz from the map, key by field name; numeric text fills number fields.
     */
    public static <T> T map2Object(Map<String, ?> map, Class<T> clazz) {
        if (map == null) {
            return null;
        }
        return GsonUtils.getGson().fromJson(GsonUtils.getGson().toJson(map), clazz);
    }
}

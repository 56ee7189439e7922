package com.dradafen.smart.common;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;

public class CopyBeanUtil {

    /**
     * Copies the fields of source, its superclasses' included, into target of the same class.
     * Static and final fields, the names in ignore and null values are skipped, so a partial
     * source merges into target.
     */
    public static void copyFields(Object source, Object target, String[] ignore) {
        List<String> ignored = ignore == null ? null : Arrays.asList(ignore);
        for (Class<?> c = source.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers)
                        || (ignored != null && ignored.contains(field.getName()))) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(source);
                    if (value != null) {
                        field.set(target, value);
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}

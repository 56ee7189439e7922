/*
 * Part of the LitePal stand-in (LitePal is not served by the Maven registry here): opens the
 * database named in assets/litepal.xml, makes a table for each model class from its persistable
 * fields (numbers, booleans and strings; fields marked @Column(ignore = true), static or transient
 * fields left out), and maps rows to objects and back.
 */
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Maps model classes onto SQLite tables by reflection. db() opens the database named in
 * litepal.xml once and makes the tables of its mapped classes. make() creates each table and adds
 * the columns its persistable fields lack. values() turns an object into ContentValues, and
 * query() builds objects from rows. The field lists and the set of made tables are cached in
 * static collections shared by every call.
 */
public class Tables {
    private static SQLiteDatabase sDb;
    private static final Map<Class<?>, List<Field>> sFields = new HashMap<>();
    private static final Set<Class<?>> sMade = new HashSet<>();

    static synchronized SQLiteDatabase db() {
        if (sDb == null) {
            Context context = LitePalApplication.getContext();
            String name = "litepal";
            List<String> mapping = new ArrayList<>();
            try (InputStream in = context.getAssets().open("litepal.xml")) {
                XmlPullParser parser = android.util.Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                    if (e != XmlPullParser.START_TAG) continue;
                    String value = parser.getAttributeValue(null, "value");
                    // Only the dbname and mapping elements are read here. A version element is
                    // ignored, whereas LitePal uses it to decide when to upgrade tables; in this
                    // stub, make() only ever adds columns.
                    if ("dbname".equals(parser.getName()) && value != null) name = value;
                    if ("mapping".equals(parser.getName()) && parser.getAttributeValue(null, "class") != null) {
                        mapping.add(parser.getAttributeValue(null, "class"));
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("assets/litepal.xml could not be read", e);
            }
            sDb = context.openOrCreateDatabase(name.endsWith(".db") ? name : name + ".db", Context.MODE_PRIVATE, null);
            for (String cls : mapping) {
                try {
                    make(Class.forName(cls));
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException("litepal.xml maps a missing class " + cls, e);
                }
            }
        }
        return sDb;
    }

    public static String table(Class<?> cls) {
        make(cls);
        return cls.getSimpleName().toLowerCase(Locale.ROOT);
    }

    private static synchronized void make(Class<?> cls) {
        if (sMade.contains(cls)) return;
        SQLiteDatabase db = sDb != null ? sDb : db();
        String name = cls.getSimpleName().toLowerCase(Locale.ROOT);
        db.execSQL("create table if not exists " + name + " (id integer primary key autoincrement)");
        Set<String> have = new HashSet<>();
        try (Cursor c = db.rawQuery("pragma table_info(" + name + ")", null)) {
            while (c.moveToNext()) have.add(c.getString(1).toLowerCase(Locale.ROOT));
        }
        for (Field f : fields(cls)) {
            if (!have.contains(f.getName().toLowerCase(Locale.ROOT))) {
                db.execSQL("alter table " + name + " add column " + f.getName() + " " + sqlType(f.getType()));
            }
        }
        sMade.add(cls);
    }

    static synchronized List<Field> fields(Class<?> cls) {
        List<Field> list = sFields.get(cls);
        if (list == null) {
            list = new ArrayList<>();
            for (Class<?> c = cls; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    Column column = f.getAnnotation(Column.class);
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || (column != null && column.ignore())
                            || sqlType(f.getType()) == null || f.getName().equalsIgnoreCase("id")) {
                        continue;
                    }
                    f.setAccessible(true);
                    list.add(f);
                }
            }
            sFields.put(cls, list);
        }
        return list;
    }

    public static Field idField(Class<?> cls) {
        for (Class<?> c = cls; c != null && c != LitePalSupport.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equalsIgnoreCase("id") && !Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * Only numbers, booleans, chars and strings get a column type here. Fields of other types,
     * such as java.util.Date, get null and are left out of the table, whereas LitePal stores date
     * fields.
     */
    private static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) return "text";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class || t == Boolean.class) return "integer";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "real";
        return null;
    }

    static boolean isDefault(Object value) {
        if (value == null) return true;
        if (value instanceof Boolean) return !(Boolean) value;
        if (value instanceof Number) return ((Number) value).doubleValue() == 0;
        if (value instanceof Character) return (Character) value == 0;
        return false;
    }

    public static ContentValues values(Object model, boolean skipDefaults) {
        ContentValues cv = new ContentValues();
        try {
            for (Field f : fields(model.getClass())) {
                Object v = f.get(model);
                if (skipDefaults && isDefault(v)) continue;
                if (v == null) cv.putNull(f.getName());
                else if (v instanceof Boolean) cv.put(f.getName(), (Boolean) v ? 1 : 0);
                else if (v instanceof Float || v instanceof Double) cv.put(f.getName(), ((Number) v).doubleValue());
                else if (v instanceof Number) cv.put(f.getName(), ((Number) v).longValue());
                else cv.put(f.getName(), v.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return cv;
    }

    static <T> List<T> query(Class<T> cls, String where, String[] args, String orderAndLimit) {
        List<T> result = new ArrayList<>();
        String sql = "select * from " + table(cls) + (where != null ? " where " + where : "")
                + (orderAndLimit != null ? " order by " + orderAndLimit : "");
        try (Cursor c = db().rawQuery(sql, args)) {
            Constructor<T> ctor = cls.getDeclaredConstructor();
            ctor.setAccessible(true);
            Field id = idField(cls);
            while (c.moveToNext()) {
                T model = ctor.newInstance();
                long rowId = c.getLong(c.getColumnIndexOrThrow("id"));
                ((LitePalSupport) model).assignId(rowId);
                if (id != null) setNumber(id, model, rowId);
                for (Field f : fields(cls)) {
                    int i = c.getColumnIndex(f.getName());
                    if (i < 0 || c.isNull(i)) continue;
                    Class<?> t = f.getType();
                    if (t == String.class) f.set(model, c.getString(i));
                    else if (t == char.class || t == Character.class) f.set(model, c.getString(i).isEmpty() ? (char) 0 : c.getString(i).charAt(0));
                    else if (t == boolean.class || t == Boolean.class) f.set(model, c.getLong(i) != 0);
                    else if (t == float.class || t == Float.class) f.set(model, c.getFloat(i));
                    else if (t == double.class || t == Double.class) f.set(model, c.getDouble(i));
                    else setNumber(f, model, c.getLong(i));
                }
                result.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot load " + cls.getName(), e);
        }
        return result;
    }

    public static void setNumber(Field f, Object model, long v) throws IllegalAccessException {
        Class<?> t = f.getType();
        if (t == int.class || t == Integer.class) f.set(model, (int) v);
        else if (t == long.class || t == Long.class) f.set(model, v);
        else if (t == short.class || t == Short.class) f.set(model, (short) v);
        else if (t == byte.class || t == Byte.class) f.set(model, (byte) v);
    }
}

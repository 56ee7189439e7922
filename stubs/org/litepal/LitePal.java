/*
 * Stand-in for LitePal's org.litepal.LitePal (LitePal is not served by the Maven registry here).
 * A small ORM over android.database.sqlite: the database is named in assets/litepal.xml, each
 * model class gets a table made from its fields, and conditions run with their values as
 * parameters.
 */
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.LitePalSupport;

import java.util.Collection;

public class LitePal {

    public static void initialize(Context context) {
        LitePalApplication.sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static SQLiteDatabase getDatabase() {
        return Tables.db();
    }

    public static FluentQuery where(String... conditions) {
        String[] args = new String[Math.max(0, conditions.length - 1)];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return new FluentQuery(conditions.length > 0 ? conditions[0] : null, args);
    }

    public static <T extends LitePalSupport> void saveAll(Collection<T> collection) {
        SQLiteDatabase db = Tables.db();
        db.beginTransaction();
        try {
            for (T model : collection) {
                model.save();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static int delete(Class<?> modelClass, long id) {
        return Tables.db().delete(Tables.table(modelClass), "id = ?", new String[]{String.valueOf(id)});
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        String[] args = new String[Math.max(0, conditions.length - 1)];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return Tables.db().delete(Tables.table(modelClass), conditions.length > 0 ? conditions[0] : null, args);
    }
}

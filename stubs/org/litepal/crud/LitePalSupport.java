/*
 * Stand-in for LitePal's org.litepal.crud.LitePalSupport (LitePal is not served by the Maven
 * registry here): the base of the stored models. save() inserts (or updates a saved row),
 * update(id) writes the fields that hold other than their default values, as LitePal does.
 */
package org.litepal.crud;

import android.content.ContentValues;

import org.litepal.Tables;

import java.lang.reflect.Field;

public class LitePalSupport {
    private transient long baseObjId;

    public void assignId(long id) {
        baseObjId = id;
    }

    protected long getBaseObjId() {
        return baseObjId;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    public boolean save() {
        String table = Tables.table(getClass());
        if (isSaved()) {
            update(baseObjId);
            return true;
        }
        long id = org.litepal.LitePal.getDatabase().insert(table, null, Tables.values(this, false));
        if (id < 0) return false;
        baseObjId = id;
        try {
            Field idField = Tables.idField(getClass());
            if (idField != null) Tables.setNumber(idField, this, id);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    public int update(long id) {
        ContentValues cv = Tables.values(this, true);
        if (cv.size() == 0) return 0;
        return org.litepal.LitePal.getDatabase().update(Tables.table(getClass()), cv, "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Updates the rows that match the conditions, or saves this model where none does.
     */
    public boolean saveOrUpdate(String... conditions) {
        String[] args = new String[Math.max(0, conditions.length - 1)];
        System.arraycopy(conditions, 1, args, 0, args.length);
        ContentValues cv = Tables.values(this, true);
        int updated = cv.size() == 0 ? 0 : org.litepal.LitePal.getDatabase().update(Tables.table(getClass()), cv,
                conditions.length > 0 ? conditions[0] : null, args);
        return updated > 0 || save();
    }

    public int delete() {
        if (!isSaved()) return 0;
        int n = org.litepal.LitePal.delete(getClass(), baseObjId);
        baseObjId = 0;
        return n;
    }
}

/*
 * Stand-in for LitePal's org.litepal.FluentQuery (LitePal is not served by the Maven registry here).
 * A where clause with its arguments; the find methods run it as a parameterized query.
 */
package org.litepal;

import java.util.List;

public class FluentQuery {
    private final String where;
    private final String[] args;

    FluentQuery(String where, String[] args) {
        this.where = where;
        this.args = args;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return Tables.query(modelClass, where, args, null);
    }

    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = Tables.query(modelClass, where, args, "id asc limit 1");
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> T findLast(Class<T> modelClass) {
        List<T> list = Tables.query(modelClass, where, args, "id desc limit 1");
        return list.isEmpty() ? null : list.get(0);
    }
}

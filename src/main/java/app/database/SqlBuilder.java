/*
 * Accumulates SQL text in a public StringBuilder through chained appends that each end with a
 * space, then wraps the text in a SimpleSQLiteQuery; callers also append raw keywords to sql
 * between calls.
 */
package app.database;

import androidx.sqlite.db.SimpleSQLiteQuery;

public class SqlBuilder {
    public StringBuilder sql = new StringBuilder();


    public SqlBuilder appendFrom(Class clazz) {
        sql.append("FROM");
        sql.append(" ");
        sql.append(clazz.getSimpleName());
        sql.append(" ");
        return this;
    }

    /**
     * Adds field = 'value' with no leading keyword, so the caller must place AND or OR before it;
     * for example, field count and value 3 give count = '3' .
     */
    public SqlBuilder appendEquals(String field, Object value) {
        sql.append(field);
        sql.append(" ");
        sql.append("=");
        sql.append(" ");
        sql.append("'");
        sql.append(escape(value));
        sql.append("'");
        sql.append(" ");
        return this;
    }

    public SimpleSQLiteQuery build() {
        String sqlQuery = sql.toString();
        return new SimpleSQLiteQuery(sqlQuery);
    }

    public SqlBuilder appendWhere(String field, Object value) {
        sql.append("WHERE");
        sql.append(" ");
        sql.append(field);
        sql.append(" ");
        sql.append("=");
        sql.append(" ");
        sql.append("'");
        sql.append(escape(value));
        sql.append("'");
        sql.append(" ");
        return this;
    }

    // Doubles single quotes so a value cannot end the quoted SQL literal
    private static String escape(Object value) {
        return String.valueOf(value).replace("'", "''");
    }
}

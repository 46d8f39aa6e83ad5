/*
 * Maps rows of the MobileDetails table to objects and prepares the Room statements that write them
 * back. mapCursor fills an object from whichever columns a cursor holds. insertionAdapter inserts
 * or replaces a row, and updateAdapter rewrites every column of the row that matches the entity's
 * Uid. Both writers store a null creation date as the current time, so rows written through them
 * carry a date. Other classes use the public database and adapter fields directly, since there are
 * no query methods.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanvemex.sendotpandroid.library.internal.database.tbls.MobileDetails;

import java.util.Date;

/**
 * Room implementation of the MobileDetails table access.
 */
public final class MobileDetailsDao extends BaseDao {
    /**
     * Room database the statements are compiled against; callers read it directly to run raw
     * queries and to open transactions.
     */
    public final RoomDatabase database;
    /**
     * Used through insert(); because of INSERT OR REPLACE, a row that clashes on a unique key
     * replaces the stored row instead of failing.
     */
    public final EntityInsertionAdapter<MobileDetails> insertionAdapter;
    /**
     * Used through handle(); it updates the row whose Uid equals the entity's Uid and aborts on a
     * constraint conflict.
     */
    public final EntityDeletionOrUpdateAdapter<MobileDetails> updateAdapter;

    /**
     * Looks up each column by name and skips any column the cursor lacks (index -1), so that
     * property stays unset; for example, a query selecting only number and count fills just those
     * two. The caller must move the cursor onto a row first, and it keeps ownership of the cursor
     * and closes it.
     */
    public final MobileDetails mapCursor(Cursor cursor) {
        int uidIndex = cursor.getColumnIndex("Uid");
        int numberIndex = cursor.getColumnIndex("number");
        int countryCodeIndex = cursor.getColumnIndex("countryCode");
        int countIndex = cursor.getColumnIndex("count");
        int createdDateIndex = cursor.getColumnIndex("createdDate");
        MobileDetails details = new MobileDetails();
        if (uidIndex != -1) {
            details.setUid(cursor.getInt(uidIndex));
        }
        if (numberIndex != -1) {
            details.setNumber(cursor.getString(numberIndex));
        }
        if (countryCodeIndex != -1) {
            details.setCountryCode(cursor.getInt(countryCodeIndex));
        }
        if (countIndex != -1) {
            details.setCount(cursor.getInt(countIndex));
        }
        // A SQL NULL maps to a null Date; otherwise the stored epoch milliseconds become a Date.
        if (createdDateIndex != -1) {
            boolean isNull = cursor.isNull(createdDateIndex);
            Date date = null;
            Long millis;
            if (isNull) {
                millis = null;
            } else {
                millis = cursor.getLong(createdDateIndex);
            }
            details.setCreatedDate(millis != null ? new Date(millis.longValue()) : date);
        }
        return details;
    }

    public MobileDetailsDao(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                MobileDetails details = (MobileDetails) entity;
                // nullif(?, 0) turns a Uid of 0 into NULL, which leaves the key of an unsaved
                // entity to the database.
                statement.bindLong(1, details.getUid());
                if (details.getNumber() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, details.getNumber());
                }
                statement.bindLong(3, details.getCountryCode());
                statement.bindLong(4, details.getCount());
                Date createdDate = details.getCreatedDate();
                // a missing creation date is stored as the current time
                Long millis = (createdDate == null ? new Date() : createdDate).getTime();
                if (millis == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, millis);
                }
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `MobileDetails` (`Uid`,`number`,`countryCode`,`count`,`createdDate`) VALUES (nullif(?, 0),?,?,?,?)";
            }
        };
        // delete statement, created but never used
        new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                statement.bindLong(1, ((MobileDetails) entity).getUid());
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `MobileDetails` WHERE `Uid` = ?";
            }
        };
        updateAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                MobileDetails details = (MobileDetails) entity;
                // Parameters 1 to 5 are the new column values and parameter 6 is the Uid in the
                // WHERE clause, so the row keeps its key; a null date is again stored as the
                // current time.
                statement.bindLong(1, details.getUid());
                if (details.getNumber() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, details.getNumber());
                }
                statement.bindLong(3, details.getCountryCode());
                statement.bindLong(4, details.getCount());
                Date createdDate = details.getCreatedDate();
                Long millis = (createdDate == null ? new Date() : createdDate).getTime();
                if (millis == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, millis);
                }
                statement.bindLong(6, details.getUid());
            }

            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `MobileDetails` SET `Uid` = ?,`number` = ?,`countryCode` = ?,`count` = ?,`createdDate` = ? WHERE `Uid` = ?";
            }
        };
        // delete-all statement, created but never used
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM MobileDetails";
            }
        };
    }

}

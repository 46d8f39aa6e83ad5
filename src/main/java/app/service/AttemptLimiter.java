/*
 * Counts how often each pair of phone number and country code is checked, in the MobileDetails
 * table, and reports when a pair has reached a limit. isLimitReached reads the row on the calling
 * thread, then queues a write on TaskRunner. That write is a new row with count 1 for an unseen
 * pair, or count+1 for a known pair still below the limit. Because the write runs later, a check
 * made before it finishes still sees the old count. The first getInstance call fixes the limit,
 * and SendOTP must already hold a context at that point.
 */
package app.service;

import android.annotation.SuppressLint;
import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;

import app.database.DatabaseHolder;
import app.database.SqlBuilder;
import app.database.dao.BaseDao;
import app.database.dao.MobileDetailsDao;
import app.service.task.TaskRunner;

import com.lanvemex.sendotpandroid.library.internal.SendOTP;
import com.lanvemex.sendotpandroid.library.internal.database.tbls.MobileDetails;

public class AttemptLimiter {
    @SuppressLint("StaticFieldLeak")
    public static AttemptLimiter instance = null;

    /**
     * Count at or above which isLimitReached returns true; the constructor sets it.
     */
    public int maxCount;

    public AttemptLimiter(int maxCount){
        SendOTP.getInstance().getContext();
        this.maxCount = maxCount;
    }

    /**
     * Once an instance exists, later calls return it and ignore max, so the first caller's limit
     * stays in force; if SendOTP has no context yet, the call throws and nothing is created.
     */
    public static AttemptLimiter getInstance(int max){
        if(instance==null){
            if(SendOTP.getInstance().getContext()==null){
                throw new RuntimeException("initialize failed add this to initialize SendOTP.initializeApp(context);");
            }else {
                instance = new AttemptLimiter(max);
            }
        }
        return instance;
    }

    /**
     * Returns true if max limit of trials reached for given number
     *
     * @param countryCode
     * @param number
     * @return
     */
    public boolean isLimitReached(final int countryCode, final String number) {

        final BaseDao dao = DatabaseHolder.getDatabase().getMobileDetailsDao();
        // Builds a query such as SELECT * FROM MobileDetails WHERE number = '5551234' AND
        // countryCode = '91' for number 5551234 and country code 91.
        SqlBuilder builder = new SqlBuilder();
        builder.sql.append("SELECT");
        builder.sql.append(" ");
        builder.sql.append("*");
        builder.sql.append(" ");
        builder.appendFrom(MobileDetails.class);
        builder.appendWhere("number", number);
        builder.sql.append(" ");
        builder.sql.append("AND");
        builder.sql.append(" ");
        builder.appendEquals("countryCode", countryCode);
        SimpleSQLiteQuery query = builder.build();
        MobileDetailsDao detailsDao = (MobileDetailsDao) dao;
        // Room's check that this blocking query is not issued inside a coroutine transaction.
        detailsDao.database.assertNotSuspendingTransaction();
        RoomDatabase database = detailsDao.database;
        MobileDetails mobileDetails = null;
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // Only the first matching row is used, so a second row for the same pair is ignored.
            if (cursor.moveToFirst()) {
                mobileDetails = detailsDao.mapCursor(cursor);
            }
        } finally {
            cursor.close();
        }
        if(mobileDetails != null){
            // For example, with maxCount 3 a stored count of 2 returns false and queues an
            // increment to 3, and the next check returns true without touching the row.
            if(mobileDetails.getCount() >= maxCount){
                return true;
            }else {
                // The increment repeats the same WHERE clause and lets SQLite add 1 in place, so
                // it does not depend on the count read above.
                TaskRunner.getInstance().execute(()-> {
                    BaseDao updateDao = DatabaseHolder.getDatabase().getMobileDetailsDao();
                    SqlBuilder updateBuilder = new SqlBuilder();
                    updateBuilder.sql.append("UPDATE");
                    updateBuilder.sql.append(" ");
                    updateBuilder.sql.append(MobileDetails.class.getSimpleName());
                    updateBuilder.sql.append(" ");
                    updateBuilder.sql.append("SET");
                    updateBuilder.sql.append(" ");
                    updateBuilder.sql.append("count");
                    updateBuilder.sql.append(" ");
                    updateBuilder.sql.append("=");
                    updateBuilder.sql.append(" ");
                    updateBuilder.sql.append("count+1");
                    updateBuilder.sql.append(" ");
                    updateBuilder.appendWhere("number", number);
                    updateBuilder.sql.append(" ");
                    updateBuilder.sql.append("AND");
                    updateBuilder.sql.append(" ");
                    updateBuilder.appendEquals("countryCode", countryCode);
                    SimpleSQLiteQuery queryForUpdate = updateBuilder.build();
                    MobileDetailsDao updateDetailsDao = (MobileDetailsDao) updateDao;
                    updateDetailsDao.database.assertNotSuspendingTransaction();
                    // the update is carried out when the cursor is first moved
                    Cursor updateCursor = DBUtil.query(updateDetailsDao.database, queryForUpdate, false, null);
                    try {
                        if (updateCursor.moveToFirst() && !updateCursor.isNull(0)) {
                            updateCursor.getLong(0);
                        }
                    } finally {
                        updateCursor.close();
                    }
                });
            }
        }else {
            // insert default entry
            TaskRunner.getInstance().execute(()-> {
                // A first sighting stores count 1 to include this call, and it leaves createdDate
                // null so the insertion adapter stamps the current time.
                MobileDetails model = new MobileDetails();
                model.setCount(1);
                model.setCountryCode(countryCode);
                model.setNumber(number);
                MobileDetailsDao insertDao = (MobileDetailsDao) DatabaseHolder.getDatabase().getMobileDetailsDao();
                insertDao.database.assertNotSuspendingTransaction();
                // The insert commits only if it returns without throwing, because endTransaction
                // in the finally block rolls back a transaction not marked successful.
                insertDao.database.beginTransaction();
                try {
                    insertDao.insertionAdapter.insert(model);
                    insertDao.database.setTransactionSuccessful();
                } finally {
                    insertDao.database.endTransaction();
                }
            });
        }
        // False is returned both after an increment is queued and after the first insert is
        // queued.
        return false;
    }

}

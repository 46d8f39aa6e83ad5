/*
 * Resets attempt counters that have expired. It loads every MobileDetails row, and for each row
 * whose creation date is at least the reset window old, it sets count to 1 and the creation date
 * to now, then writes the row back by Uid. The window comes from resetTimeInLong on the config,
 * which must be an OtpConfig. It runs as a TaskRunner.Task.
 */
package app.service;

import android.database.Cursor;

import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;

import app.otp.sdk.internal.callback.OtpConfig;
import app.callback.VerificationListener2;
import app.database.DatabaseHolder;
import app.database.dao.BaseDao;
import app.database.dao.MobileDetailsDao;
import app.service.task.TaskRunner;

import com.lanvemex.sendotpandroid.library.internal.database.tbls.MobileDetails;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ExpiryCleanupTask implements TaskRunner.Task {
    public final VerificationListener2 config;

    public ExpiryCleanupTask(AttemptLimiter instance, VerificationListener2 config) {
        this.config = config;
    }

    @Override
    public void run() {
        long expiryMillis = ((OtpConfig) config).resetTimeInLong;
        // A window of zero or less falls back to one day, 24*60*60*1000 = 86,400,000 ms.
        expiryMillis = expiryMillis > 0 ? expiryMillis : 24 * 60 * 60 * 1000; // a day
        final BaseDao dao = DatabaseHolder.getDatabase().getMobileDetailsDao();
        String sqlQuery = "SELECT * FROM " + MobileDetails.class.getSimpleName() + " ";
        SimpleSQLiteQuery query = new SimpleSQLiteQuery(sqlQuery);
        MobileDetailsDao detailsDao = (MobileDetailsDao) dao;
        detailsDao.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(detailsDao.database, query, false, null);
        List<MobileDetails> mobileDetails;
        try {
            // The whole table is read into memory and the cursor is closed before any row is
            // written.
            mobileDetails = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                mobileDetails.add(detailsDao.mapCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        Date currentDate = new Date();
        for (MobileDetails detail : mobileDetails) {
            // With the one-day window, a row created 25 hours ago (90,000,000 ms) is reset and one
            // created 23 hours ago is kept; each reset row gets its own transaction.
            if ((currentDate.getTime() - detail.getCreatedDate().getTime()) >= expiryMillis) {
                detail.setCreatedDate(currentDate);
                detail.setCount(1);
                MobileDetailsDao updateDao = (MobileDetailsDao) DatabaseHolder.getDatabase().getMobileDetailsDao();
                updateDao.database.assertNotSuspendingTransaction();
                updateDao.database.beginTransaction();
                try {
                    updateDao.updateAdapter.handle(detail);
                    updateDao.database.setTransactionSuccessful();
                } finally {
                    updateDao.database.endTransaction();
                }
            }
        }
    }
}

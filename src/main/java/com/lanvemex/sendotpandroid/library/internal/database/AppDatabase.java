/*
 * Room database base class; its one abstract accessor supplies the MobileDetailsDao.
 */
package com.lanvemex.sendotpandroid.library.internal.database;

import androidx.room.RoomDatabase;

import app.database.dao.MobileDetailsDao;

public abstract class AppDatabase extends RoomDatabase {

    public abstract MobileDetailsDao getMobileDetailsDao();
}

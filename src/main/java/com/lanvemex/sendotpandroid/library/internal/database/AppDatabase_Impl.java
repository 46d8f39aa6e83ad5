/*
 * Implements AppDatabase on Room's RoomOpenHelper. createOpenHelper supplies a delegate that
 * creates, drops, validates and opens the single MobileDetails table, and Room calls it when the
 * database file is opened. createInvalidationTracker names MobileDetails as the only table watched
 * for changes. clearAllTables empties that table inside a transaction, and getMobileDetailsDao
 * hands out one shared MobileDetailsDao per database instance. The SQL in createAllTables and the
 * expectations in onValidateSchema describe the same table and index, so a change to one must be
 * matched in the other.
 */
package com.lanvemex.sendotpandroid.library.internal.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.database.dao.MobileDetailsDao;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("all")
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Written only under the lock in getMobileDetailsDao; volatile so a thread reading it outside
   * the lock sees a fully constructed DAO.
   */
  public volatile MobileDetailsDao mobileDetailsDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
    // The schema version is 1. The identity hash passed after the delegate must equal the one
    // inserted into room_master_table, because RoomOpenHelper compares the stored hash with it
    // when an existing file is opened.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MobileDetails` (`Uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `number` TEXT, `countryCode` INTEGER NOT NULL, `count` INTEGER NOT NULL, `createdDate` INTEGER)");
        // Two rows with the same non-null number conflict on insert, while SQLite still allows
        // several rows whose number is NULL.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_MobileDetails_number` ON `MobileDetails` (`number`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '89f5df192d3371a1f3fd1175eebe8f29')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `MobileDetails`");
        // Callbacks are notified only when a list was registered, and each one gets
        // onDestructiveMigration after the table is dropped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored before the invalidation tracker is set up and before callbacks
        // run, so both can already use it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The expected shape is five columns (only Uid is part of the primary key), no foreign
        // keys and one unique index on number; TableInfo.read then loads the live table for
        // comparison.
        final HashMap<String, TableInfo.Column> _columnsMobileDetails = new HashMap<String, TableInfo.Column>(5);
        _columnsMobileDetails.put("Uid", new TableInfo.Column("Uid", "INTEGER", true, 1, null, 1));
        _columnsMobileDetails.put("number", new TableInfo.Column("number", "TEXT", false, 0, null, 1));
        _columnsMobileDetails.put("countryCode", new TableInfo.Column("countryCode", "INTEGER", true, 0, null, 1));
        _columnsMobileDetails.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, 1));
        _columnsMobileDetails.put("createdDate", new TableInfo.Column("createdDate", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMobileDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMobileDetails = new HashSet<TableInfo.Index>(1);
        _indicesMobileDetails.add(new TableInfo.Index("index_MobileDetails_number", true, Arrays.asList("number")));
        final TableInfo _infoMobileDetails = new TableInfo("MobileDetails", _columnsMobileDetails, _foreignKeysMobileDetails, _indicesMobileDetails);
        final TableInfo _existingMobileDetails = TableInfo.read(_db, "MobileDetails");
        // Any difference fails validation, for example countryCode found nullable, and the message
        // carries both descriptions.
        if (! _infoMobileDetails.equals(_existingMobileDetails)) {
          return new RoomOpenHelper.ValidationResult(false, "MobileDetails(com.lanvemex.sendotpandroid.library.internal.database.tbls.MobileDetails).\n"
                  + " Expected:\n" + _infoMobileDetails + "\n"
                  + " Found:\n" + _existingMobileDetails);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "89f5df192d3371a1f3fd1175eebe8f29", "1a173c08157f2f96f78e8aad2330333e");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openHelper)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "MobileDetails");
  }

  @Override
  public void clearAllTables() {
    // If the DELETE throws, the finally block ends the transaction without it being marked
    // successful, so it is rolled back rather than left open.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Only rows are removed; the table, index and room_master_table remain, and because Uid is
      // AUTOINCREMENT, later rows keep numbering above the highest Uid ever used.
      _db.execSQL("DELETE FROM `MobileDetails`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public MobileDetailsDao getMobileDetailsDao() {
    // The fast path skips locking once the DAO exists; the second null check inside the lock stops
    // two threads that both saw null from creating two DAOs.
    if (mobileDetailsDao != null) {
      return mobileDetailsDao;
    } else {
      synchronized(this) {
        if(mobileDetailsDao == null) {
          mobileDetailsDao = new MobileDetailsDao(this);
        }
        return mobileDetailsDao;
      }
    }
  }
}

/*
 * Lazily opens a single Room database named send_otp_ from the context held by SendOTP, and hands
 * the same AppDatabase to every later caller.
 */
package app.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.lanvemex.sendotpandroid.library.internal.SendOTP;
import com.lanvemex.sendotpandroid.library.internal.database.AppDatabase;

/**
 * Holds the singleton instance of the library's database.
 */
public class DatabaseHolder {

    public static DatabaseHolder instance = null;
    public AppDatabase database;

    public DatabaseHolder(Context context) {
        RoomDatabase.Builder<AppDatabase> databaseBuilder = Room.databaseBuilder(context,
                AppDatabase.class, "send_otp_");
        // Queries may run on the main thread, and a schema change with no migration drops and
        // recreates the database, losing its rows.
        databaseBuilder.allowMainThreadQueries();
        databaseBuilder.fallbackToDestructiveMigration();
        database = databaseBuilder.build();
    }

    public static AppDatabase getDatabase() {
        if(instance==null) {
            instance = new DatabaseHolder(SendOTP.getInstance().getContext());
        }
        return instance.database;
    }

}

/*
 * Keeps one shared SQLite helper for the "transactionInfo.db" database, which holds a single
 * userInfo table of saved accounts. getInstance hands the same helper to every caller. onCreate
 * builds the table, and onUpgrade rebuilds it whenever DATABASE_VERSION rises above the version
 * stored on the device.
 */
package jalvero.sdk.lib.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import jalvero.sdk.lib.utils.Logger;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Shared by every caller of getInstance; it is created once and then kept for the life of the
     * process.
     */
    private static SQLiteOpenHelper instance = null;

    public DatabaseHelper(Context context, String name,
                          SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Synchronized, so two threads making the first call still get one helper. It uses the
     * application context so the helper never holds on to an Activity.
     */
    public static synchronized SQLiteOpenHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext(),
                    DATABASE_NAME, null, DATABASE_VERSION);
        }
        return instance;
    }

    private static final String DATABASE_NAME = "transactionInfo.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on devices that already have the
     * file.
     */
    private static final int DATABASE_VERSION = 11;

    @Override
    public void onCreate(SQLiteDatabase db) {
        // indent_id grows with each insert, so ordering by it descending puts the most recently
        // saved row first; UserDao relies on this for its newest-first reads.
        String createTbUser = "create table userInfo("
                + "indent_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "user_id INT ,"
                + "username text,"
                + "usertoken text, "
                + "usertype INT,"
                + "logintype INT,"
                + "nickname text,"
                + "isrealname text,"
                + "isbindmobile text,"
                + "mobile text,"
                + "time text"
                + ")";
        db.execSQL(createTbUser);

        Logger.log("==========创建成功");


    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // drops the table and creates it anew, stored users are lost
        try {
            db.execSQL("DROP TABLE IF EXISTS userInfo");
            onCreate(db);
        } catch (Exception e) {
        }
    }


}

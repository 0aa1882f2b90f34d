/*
 * Builds and migrates the local SQLite database that holds advertisement records, joined-app
 * entries and key/value settings. The platform helper calls onCreate for a new database, or
 * onUpgrade when the stored version is older than DB_VERSION. onCreate writes the full current
 * schema at once. onUpgrade replays only the steps added after the stored version, so both paths
 * end with the same tables and columns.
 */
package app.elteza;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.util.Logger;

public class AdvertiseDbHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "advertise.db";
    /**
     * The SQL below writes these table names as literals rather than reading the constants, so a
     * rename must change both.
     */
    public static final String TABLE_NAME_AD = "Advertise";
    public static final String TABLE_NAME_APPJOIN = "AppJoin";
    public static final String TABLE_NAME_SETTING = "Setting";

    /**
     * A new value needs a matching case at the end of the switch in onUpgrade and the same change
     * in onCreate; cases 1 to 5 cover every older version.
     */
    private static final int DB_VERSION = 6;

    public AdvertiseDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // One transaction covers all three CREATE statements, so a failure in any of them leaves
        // none committed.
        db.beginTransaction();
        try {
            db.execSQL("CREATE TABLE Advertise( "
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "key TEXT, "
                    + "title TEXT, "
                    + "type TEXT, "
                    + "mission TEXT, "
                    + "intro TEXT, "
                    + "description TEXT, "
                    + "icon TEXT, "
                    + "price TEXT, "
                    + "rewardPrice TEXT, "
                    + "market TEXT, "
                    + "packageName TEXT, "
                    + "rewardUnit TEXT, "
                    + "offer TEXT, "
                    + "successInstall TEXT default 'F', "
                    + "successSend TEXT default 'F', "
                    + "chargeSuccess TEXT default 'F', "
                    + "installTime TEXT, "
                    + "isAuto TEXT default 'T'"
                    + ")");
            db.execSQL("CREATE TABLE AppJoin( "
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "key TEXT, "
                    + "packageName TEXT, "
                    + "title TEXT, "
                    + "iconURL TEXT "
                    + ")");
            db.execSQL("CREATE TABLE Setting( "
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "key TEXT, "
                    + "value TEXT "
                    + ")");
            // Reached only when every statement ran, so endTransaction then commits.
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            // The error is only printed, so onCreate returns normally even if the schema was not
            // created.
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //switch必須要照順序
        db.beginTransaction();
        try {
            // No case has a break, so each falls through to the later ones: a database at version
            // 3 gets installTime, then isAuto, then the Setting table.
            switch (oldVersion) {
                case 1:
                    try {
                        // Each step nests a transaction inside the outer one. An SQLException from
                        // execSQL is not caught here; finally still ends this transaction, and the
                        // exception jumps to the outer catch, which skips the outer
                        // setTransactionSuccessful so nothing from the upgrade commits.
                        db.beginTransaction();
                        db.execSQL("ALTER TABLE Advertise "
                                + "ADD COLUMN offer TEXT");
                        db.setTransactionSuccessful();
                    } catch (IllegalStateException e) {
                        Logger.e(e.getMessage());
                    } finally {
                        db.endTransaction();
                    }
                case 2:
                    try {
                        db.beginTransaction();
                        db.execSQL("ALTER TABLE Advertise "
                                + "ADD COLUMN chargeSuccess TEXT");
                        db.setTransactionSuccessful();
                    } catch (IllegalStateException e) {
                        Logger.e(e.getMessage());
                    } finally {
                        db.endTransaction();
                    }
                case 3:
                    try {
                        db.beginTransaction();
                        db.execSQL("ALTER TABLE Advertise "
                                + "ADD COLUMN installTime TEXT");
                        db.setTransactionSuccessful();
                    } catch (IllegalStateException e) {
                        Logger.e(e.getMessage());
                    } finally {
                        db.endTransaction();
                    }
                case 4:
                    try {
                        db.beginTransaction();
                        db.execSQL("ALTER TABLE Advertise "
                                + "ADD COLUMN isAuto TEXT");
                        db.setTransactionSuccessful();
                    } catch (IllegalStateException e) {
                        Logger.e(e.getMessage());
                    } finally {
                        db.endTransaction();
                    }
                case 5:
                    try {
                        db.beginTransaction();
                        // Same Setting table as onCreate makes, for databases created before it
                        // existed.
                        db.execSQL("CREATE TABLE Setting( "
                                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                                + "key TEXT, "
                                + "value TEXT "
                                + ")");
                        db.setTransactionSuccessful();
                    } catch (IllegalStateException e) {
                        Logger.e(e.getMessage());
                    } finally {
                        db.endTransaction();
                    }
            }
            // Reached only after every applicable step finished; an oldVersion matching no case
            // runs no step and commits an empty transaction.
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }
}

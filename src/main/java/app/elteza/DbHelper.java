/*
 * A thin wrapper that holds one writable connection for its lifetime. Every call goes through the
 * same db until close() is called, and the helper must not be used after that.
 */
package app.elteza;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Opens advertise.db through AdvertiseDbHelper and runs the statements of AdvertiseDb, JoinDb and
 * IntroActivity on it.
 */
public class DbHelper {

    private AdvertiseDbHelper helper;
    private SQLiteDatabase db;

    public DbHelper(Context context) {
        helper = new AdvertiseDbHelper(context);
        // The database is opened here, so the file is opened or created as soon as a DbHelper is
        // made.
        db = helper.getWritableDatabase();
    }

    /**
     * Runs the statement and moves the cursor to its first row. Callers read the first row right
     * after getCount() without moveToFirst, and moving the cursor is also what executes a DELETE or
     * CREATE passed here.
     */
    public Cursor query(String sql, String[] args) {
        Cursor cursor = db.rawQuery(sql, args);
        cursor.moveToFirst();
        // The caller owns the returned cursor and must close it.
        return cursor;
    }

    public void insertDB(String table, ContentValues values) {
        // The row id that insert returns (or -1 on failure) is not passed back to the caller.
        db.insert(table, null, values);
    }

    public void updateDB(String table, ContentValues values, String where) {
        // The where clause goes in with null arguments, so any values must already be written into
        // its text. A null where updates every row of the table.
        db.update(table, values, where, null);
    }

    public void deleteDB(String table, String where) {
        // A null where deletes every row of the table.
        db.delete(table, where, null);
    }

    public void close() {
        helper.close();
    }
}

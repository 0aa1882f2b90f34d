/*
 * Manages the AppJoin table, which lists apps tied to advertises as rows of key, packageName,
 * title and iconURL. Each method opens its own DbHelper, usually checks with a SELECT whether the
 * key and package name match, then inserts, deletes or reads, and closes the cursor and helper.
 * Rows are read by position, following the column order created in dbInitForAppJoin.
 */
package app.elteza;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.velnelin.cashmong.service.advertise.UniteAdvertise;

import java.util.ArrayList;

import app.util.Logger;

public class JoinDb {

    /**
     * Quotes a value as an SQL string literal with inner quotes doubled; a null becomes the text
     * 'null'.
     */
    private static String sqlLiteral(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Empties AppJoin and creates it when it is missing. Each statement has its own try and its
     * failure is ignored, so when one fails (DELETE on a missing table, or CREATE on an existing
     * one) the other still runs.
     */
    public static void dbInitForAppJoin(Context context) {
        DbHelper helper = new DbHelper(context);

        Cursor cursor = null;
        try {
            cursor = helper.query("DELETE FROM AppJoin;", null);
        } catch (Exception ex) {
        }

        try {
            // The column order _id, key, packageName, title, iconURL fixes positions 1 to 4 as
            // read in getJoinAppList.
            cursor = helper.query("CREATE TABLE AppJoin( _id INTEGER PRIMARY KEY AUTOINCREMENT,"
                            + "key TEXT, "
                            + "packageName TEXT, "
                            + "title TEXT, "
                            + "iconURL TEXT );"
                    , null);
        } catch (Exception ex) {
        }

        if (cursor != null) {
            cursor.close();
        }

        helper.close();
    }


    public static ArrayList<JoinAppInfo> getJoinAppList(Context context) {
        ArrayList<JoinAppInfo> list = new ArrayList<JoinAppInfo>();
        //DB load
        DbHelper helper = new DbHelper(context);
        // GROUP BY packageName returns one entry per package. When several rows share a package,
        // SQLite takes key, title and icon from one of them without a fixed choice. An empty table
        // gives an empty list.
        String query = "SELECT * FROM AppJoin GROUP BY packageName";

        Cursor cur = helper.query(query, null);
        if (cur.getCount() > 0) {
            while (true) {
                String adKey = cur.getString(1);
                String adPackageName = cur.getString(2);
                String adTitle = cur.getString(3);
                String adIconUrl = cur.getString(4);
                // JoinAppInfo takes the package name before the key, the reverse of the column
                // order.
                list.add(new JoinAppInfo(adPackageName, adKey, adTitle, adIconUrl));
                if (!cur.moveToNext()) {
                    break;
                }
            }
        }

        cur.close();
        helper.close();
        return list;
    }

    /**
     * Deletes every AppJoin row with this key and package name; the log line shows whether a row
     * was found.
     */
    public static void deleteJoinAdvertise(Context context, UniteAdvertise uniteAdvertise) {
        //DB load
        DbHelper helper = new DbHelper(context);
        String query = "SELECT * FROM AppJoin WHERE key=" + sqlLiteral(uniteAdvertise.getAdKey()) + " and packageName=" + sqlLiteral(uniteAdvertise.getAdPackageName());

        Cursor cur = helper.query(query, null);
        if (cur.getCount() > 0) {
            //delete where
            String sWhere = "key=" + sqlLiteral(uniteAdvertise.getAdKey()) + " and packageName=" + sqlLiteral(uniteAdvertise.getAdPackageName());
            helper.deleteDB("AppJoin", sWhere);
            Logger.i("-- DB 삭제완료 > " + uniteAdvertise.getAdTitle());
        } else {
            Logger.e("-- DB 에 존재하지 않음 > " + uniteAdvertise.getAdTitle());
        }

        cur.close();
        helper.close();
    }

    public static boolean isAppJoin(Context context, UniteAdvertise uniteAdvertise) {
        boolean isExist = false;
        //DB load
        DbHelper helper = new DbHelper(context);
        String query = "SELECT * FROM AppJoin WHERE key=" + sqlLiteral(uniteAdvertise.getAdKey()) + " and packageName=" + sqlLiteral(uniteAdvertise.getAdPackageName());

        Cursor cur = helper.query(query, null);
        if (cur.getCount() != 0) { //exist
            isExist = true;
        }

        cur.close();
        helper.close();
        return isExist;
    }

    /**
     * Inserts only when no row has this key and package name. An existing row keeps its old title
     * and icon.
     */
    public static void updateAppJoin(Context context, String adKey, String adPackageName, String adTitle, String adIconURL) {
        //DB load
        DbHelper helper = new DbHelper(context);
        String query = "SELECT * FROM AppJoin WHERE key=" + sqlLiteral(adKey) + " and packageName=" + sqlLiteral(adPackageName);

        Cursor cur = helper.query(query, null);
        if (cur.getCount() == 0) { //not exist this is insert
            ContentValues values = new ContentValues();
            values.put("key", adKey);
            values.put("packageName", adPackageName);
            values.put("title", adTitle);
            values.put("iconURL", adIconURL);
            helper.insertDB("AppJoin", values);
        }

        cur.close();
        helper.close();
    }

    public static void updateAppJoin(Context context, UniteAdvertise uniteAdvertise) {
        //DB load
        DbHelper helper = new DbHelper(context);
        String query = "SELECT * FROM AppJoin WHERE key=" + sqlLiteral(uniteAdvertise.getAdKey()) + " and packageName=" + sqlLiteral(uniteAdvertise.getAdPackageName());

        Cursor cur = helper.query(query, null);
        if (cur.getCount() == 0) { //not exist this is insert
            ContentValues values = new ContentValues();
            values.put("key", uniteAdvertise.getAdKey());
            values.put("packageName", uniteAdvertise.getAdPackageName());
            values.put("title", uniteAdvertise.getAdTitle());
            values.put("iconURL", uniteAdvertise.getAdIconUrl());
            helper.insertDB("AppJoin", values);
        }

        cur.close();
        helper.close();
    }

    /**
     * Takes the package name before the key, unlike updateAppJoin, so callers must not swap the
     * arguments.
     */
    public static void deleteJoinAdvertise(Context context, String adPackageName, String adKey) {
        //DB load
        DbHelper helper = new DbHelper(context);
        String query = "SELECT * FROM AppJoin WHERE key=" + sqlLiteral(adKey) + " and packageName=" + sqlLiteral(adPackageName);

        Cursor cur = helper.query(query, null);
        if (cur.getCount() > 0) {
            //delete where
            String sWhere = "key=" + sqlLiteral(adKey) + " and packageName=" + sqlLiteral(adPackageName);
            helper.deleteDB("AppJoin", sWhere);
            Logger.i("-- DB 삭제완료 > " + adPackageName);
        } else {
            Logger.e("-- DB 에 존재하지 않음 > " + adPackageName);
        }

        cur.close();
        helper.close();
    }

}

/*
 * Keeps app data in a local SQLite file through one shared helper and runs raw SQL whose #name#
 * placeholders are filled from a HashMap or a JSONObject. Each public query or write first passes
 * its SQL through bindParams or bindJsonParams, then hands the finished string to rawQuery or
 * execSQL on the writable database. Query rows come back as string maps keyed by column name.
 */
package storage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GpaDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Created by getInstance on first use and returned to every later caller, so all callers share
     * one helper.
     */
    private static GpaDatabaseHelper instance;

    public GpaDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {

        super(context, name, factory, version);
        // Creates the tables at construction; each statement uses IF NOT EXISTS, so repeating it
        // on an existing file keeps its data.
        onCreate(getWritableDatabase());
    }

    /**
     * 바인딩 변수 처리
     */
    private String bindParams(String query, HashMap<String, String> map){
        // A null map leaves the query unchanged, placeholders included.
        if(map == null) return query;

        Iterator<String> keys = map.keySet().iterator();
        while( keys.hasNext() ){
            String key = keys.next();

            // A null value binds as an empty quoted string.
            String value = map.get(key) == null ? "" : map.get(key).toString();
            // Doubling single quotes keeps the value inside one SQL literal: key name with value
            // O'Neil turns #name# into 'O''Neil'. Placeholders with no matching key stay as
            // written.
            value = value.replace("'", "''");

            query = query.replace("#" + key + "#", "'" + value + "'");
        }

        return query;
    }

    /**
     * JSON 바인딩 변수 처리
     */
    private String bindJsonParams(String query, JSONObject params){

        // Binds like bindParams, but keys come from the JSON object and values use their toString
        // form.
        if(params == null) return query;

        Iterator<String> keys = params.keys();
        try{
            while(keys.hasNext()){
                String key = keys.next();
                String value = params.get(key) == null ? "" : params.get(key).toString();
                value = value.replaceAll("'", "''"); // 싱글쿼드쓰면 '에러'
                query = query.replace("#" + key + "#", "'" + value + "'");
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }

        return query;
    }

    /**
     * null 또는 객체
     */
    @SuppressLint("NewApi")
    private HashMap<String, String> queryObject(String query){
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        HashMap<String, String> map = null;
        // Only the first row is read; with no rows the method returns null rather than an empty
        // map.
        if(cursor != null && cursor.getCount() > 0){
            cursor.moveToFirst();
            map = new HashMap<String,String>();

            String[] columnNames = cursor.getColumnNames();
            for(int i = 0 ; i< columnNames.length ; i++) {
                int column = cursor.getColumnIndex(columnNames[i]);
                // Each column matches one cursor type, so it gets one entry: numbers become
                // decimal text and SQL NULL becomes an empty string.
                if (cursor.getType(column) == cursor.FIELD_TYPE_NULL)
                    map.put(columnNames[i], "");
                if (cursor.getType(column) == cursor.FIELD_TYPE_INTEGER)
                    map.put(columnNames[i], cursor.getInt(column) + "");
                if (cursor.getType(column) == cursor.FIELD_TYPE_FLOAT)
                    map.put(columnNames[i], cursor.getFloat(column) + "");
                if (cursor.getType(column) == cursor.FIELD_TYPE_STRING)
                    map.put(columnNames[i], cursor.getString(column) + "");
                if (cursor.getType(column) == cursor.FIELD_TYPE_BLOB)
                    map.put(columnNames[i], cursor.getString(column) + "");
            }
        }   //getCount()가 0 이면 null

        if(cursor != null) cursor.close();

        return map;
    }

    /**
     * 빈배열 또는 배열
     */
    @SuppressLint("NewApi")
    private List<HashMap<String, String>> queryList(String query){

        List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        Cursor cursor = getWritableDatabase().rawQuery(query, null);

        // With no rows, isAfterLast is already true after moveToFirst, so the loop is skipped and
        // an empty list is returned.
        if(cursor.getCount() >= 0){
            cursor.moveToFirst();
            while(!cursor.isAfterLast()){
                HashMap<String, String> map = new HashMap<String, String>();

                String[] columnNames = cursor.getColumnNames();
                for(int i = 0 ; i< columnNames.length ; i++) {
                    int column = cursor.getColumnIndex(columnNames[i]);

                    if (cursor.getType(column) == cursor.FIELD_TYPE_NULL)
                        map.put(columnNames[i], "");
                    if (cursor.getType(column) == cursor.FIELD_TYPE_INTEGER)
                        map.put(columnNames[i], cursor.getInt(column) + "");
                    if (cursor.getType(column) == cursor.FIELD_TYPE_FLOAT)
                        map.put(columnNames[i], cursor.getFloat(column) + "");
                    if (cursor.getType(column) == cursor.FIELD_TYPE_STRING)
                        map.put(columnNames[i], cursor.getString(column) + "");
                    if (cursor.getType(column) == cursor.FIELD_TYPE_BLOB)
                        map.put(columnNames[i], cursor.getString(column) + "");
                }

                list.add(map);
                cursor.moveToNext();
            }
        }

        cursor.close();
        return list;
    }

    /**
     * The context and the file gpa.db at version 1 are used only on the first call; later calls
     * return the stored instance.
     */
    public static GpaDatabaseHelper getInstance(Context context){

        if(instance == null) instance = new GpaDatabaseHelper(context, "gpa.db", null, 1);
        return instance;

    }

    public void clear(){}

    /**
     * delete, insert and update all run the same execSQL path, so any statement works through any
     * of them.
     */
    public void delete(String query, HashMap<String, String> map){execSQL(query, map);}

    public void execSQL(String query){getWritableDatabase().execSQL(query);}

    public void insert(String query, HashMap<String, String> map){execSQL(query, map);}

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SHARED_DB has no key constraint, so one row per KEY depends on callers checking before
        // inserting.
        String sql ="CREATE TABLE IF NOT EXISTS SHARED_DB " +
                "(KEY text,VALUE text)";
        db.execSQL(sql);

        sql ="CREATE TABLE IF NOT EXISTS MISSION_DB " +
                "(ADKEY text  PRIMARY KEY,TITLE text,MISSION text,REWARD text,ICON_URL text,IMG_URL text,SHORT_DESC text,LONG_DESC text" +
                ",JOIN_URL text,USE_YN text,ETC text)";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
    }

    @SuppressLint("NewApi")
    public List<HashMap<String, String>> queryForList(String query, HashMap<String, String> map){
        query = bindParams(query, map);
        return queryList(query);
    }

    @SuppressLint("NewApi")
    public HashMap<String, String> queryForObject(String query, HashMap<String, String> map){
        query = bindParams(query, map);
        return queryObject(query);
    }

    public void update(String query, HashMap<String, String> map){execSQL(query, map);}

    public void delete(String query, JSONObject params){execSQL(query, params);}

    /**
     * Binds the map's values into the statement, then executes it without returning rows.
     */
    public void execSQL(String query, HashMap<String, String> map){
        query = bindParams(query, map);

        getWritableDatabase().execSQL(query);
    }

    public void insert(String query, JSONObject params){execSQL(query, params);}

    public void update(String query, JSONObject params){execSQL(query, params);}

    @SuppressLint("NewApi")
    public List<HashMap<String, String>> queryForList(String query, JSONObject params){
        query = bindJsonParams(query, params);
        return queryList(query);
    }

    @SuppressLint("NewApi")
    public HashMap<String, String> queryForObject(String query, JSONObject params){
        query = bindJsonParams(query, params);
        return queryObject(query);
    }

    public void execSQL(String query, JSONObject params){
        query = bindJsonParams(query, params);
        getWritableDatabase().execSQL(query);
    }
}

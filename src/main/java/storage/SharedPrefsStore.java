/*
 * Keeps simple key-value settings as text rows in the SHARED_DB table through the shared
 * GpaDatabaseHelper. Each getter looks up VALUE for the key and converts it, returning the
 * caller's default when no row exists or any step throws; setValue updates an existing row or
 * inserts a new one.
 */
package storage;

import android.content.Context;

import java.util.HashMap;

/**
 *
 * SharedPreferences 와 동일한 역할을 한다.
 *
 */
public class SharedPrefsStore {

    /**
     * Boolean.parseBoolean does not throw: any stored value other than "true" in any letter case
     * gives false, not the default.
     */
    public static boolean getBoolean(Context context, String key, boolean defaultValue){
        boolean result = defaultValue;

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("key", key);
        try{
            map = GpaDatabaseHelper.getInstance(context).queryForObject("SELECT VALUE FROM SHARED_DB WHERE KEY = #key#", map);
            if(map !=  null && !map.equals("")){
                result = Boolean.parseBoolean(map.get("VALUE"));
            }
        }catch(Exception e){
        }

        return result;

    }

    /**
     * A stored value that is not a valid int, such as "abc" or "", throws NumberFormatException,
     * which is swallowed so the default is returned.
     */
    public static int getInt(Context context, String key, int defaultValue){
        int result = defaultValue;

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("key", key);
        try{
            map = GpaDatabaseHelper.getInstance(context).queryForObject("SELECT VALUE FROM SHARED_DB WHERE KEY = #key#", map);
            if(map !=  null && !map.equals("")){
                result = Integer.parseInt(map.get("VALUE"));
            }
        }catch(Exception e){
        }

        return result;

    }

    public static long getLong(Context context, String key, long defaultValue){
        long result = defaultValue;

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("key", key);
        try{
            map = GpaDatabaseHelper.getInstance(context).queryForObject("SELECT VALUE FROM SHARED_DB WHERE KEY = #key#", map);
            if(map !=  null && !map.equals("")){
                result = Long.parseLong(map.get("VALUE"));
            }
        }catch(Exception e){
        }

        return result;

    }

    /**
     * A row whose VALUE is SQL NULL comes back as an empty string, which is returned instead of
     * the default.
     */
    public static String getString(Context context, String key, String defaultValue){
        String result = defaultValue;

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("key", key);
        try{
            map = GpaDatabaseHelper.getInstance(context).queryForObject("SELECT VALUE FROM SHARED_DB WHERE KEY = #key#", map);
            if(map !=  null && !map.equals("")){
                result = map.get("VALUE");
            }
        }catch(Exception e){
        }

        return result;

    }

    /**
     * Values are stored in string form and null becomes "", so a later getInt or getLong on that
     * key returns its default.
     */
    public static void setValue(Context context, String key, Object value){
        String convertValue = "";
        if(value != null) convertValue = value + "";

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("key", key);
        map.put("value", convertValue);
        try{
            HashMap<String, String> checkMap = GpaDatabaseHelper.getInstance(context).queryForObject("SELECT VALUE FROM SHARED_DB WHERE KEY = #key#", map);
            // Checking first keeps one row per key; the UPDATE goes through insert, which runs any
            // statement the same way.
            if(checkMap == null){
                GpaDatabaseHelper.getInstance(context).insert("INSERT INTO SHARED_DB (KEY,VALUE) VALUES (#key#,#value#)", map);
            }else{
                GpaDatabaseHelper.getInstance(context).insert("UPDATE SHARED_DB SET VALUE = #value# WHERE KEY = #key#", map);
            }
        }catch(Exception e){
        }

    }

}

/*
 * Keeps advertise records in the Advertise table, one row per advertising key plus package name,
 * and tracks each one's progress through three 'T'/'F' text flags: successInstall, successSend and
 * chargeSuccess. Each method opens its own DbHelper and runs a SELECT to see which rows match. It
 * then inserts, updates, deletes or reads, and closes the cursor and helper before returning. Rows
 * are inserted only by appInstallPrev and appOtherCharge, and only when no row matches; the other
 * writers change flags on rows that already exist. Rows are read by column position, so the
 * table's column order must stay as these indices expect.
 */
package app.elteza;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.velnelin.cashmong.service.advertise.UniteAdvertise;

import app.core.TimerScheduler;

import app.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdvertiseDb {

    /**
     * Turns any value into a quoted SQL string literal for the hand-built queries. String.valueOf
     * converts the value and sqlEscapeString wraps it in single quotes, doubling inner quotes, so
     * O'Neil becomes 'O''Neil'. A null becomes the literal 'null', which matches the four-letter
     * text and never SQL NULL.
     */
    private static String sqlLiteral(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * get Advertise data in DB Install Time.
     *
     * @param context        the context
     * @param packageName    the package name
     * @param advertisingKey the advertising key
     * @return install time, or 0 if not found
     */
    public static long getInstallTime(Context context, String packageName, String advertisingKey) {
        // Stays 0 when no row matches or when any step in the try throws, so 0 is the caller's
        // only sign that no time was found.
        long installTime = 0;
        try {
            DbHelper helper = new DbHelper(context);
            String query = "SELECT * FROM Advertise WHERE key=" + sqlLiteral(advertisingKey) + " and packageName=" + sqlLiteral(packageName);

            Cursor cur = helper.query(query, null);
            // Only the cursor's current row is read. Column 17 holds installTime, which the
            // inserters store as System.currentTimeMillis() in decimal text, so Long.valueOf
            // restores the milliseconds. A null or non-numeric value throws and lands in the
            // catch, and the method returns 0.
            if (cur.getCount() > 0) {
                // get from Install Time.
                installTime = Long.valueOf(cur.getString(17));

            } else {
                Logger.e("Not found db >> getInstallTime");
            }

            cur.close();
            helper.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return installTime;
    }


    /**
     * Checks whether an advertise of the offer has been charged.
     *
     * @param context     the context
     * @param company     the offer name
     * @param packageName the package name
     */
    public static boolean isAdvertiseCharge(Context context, String company, String packageName) {
        boolean result = false;
        DbHelper helper = new DbHelper(context);
        // Matches the offer column, which holds the stored code, for example INNO rather than the
        // enum name INNOCLICK, so callers must pass that code. Unlike getInstallTime this method
        // has no try, so a failing query reaches the caller.
        String query = "SELECT * FROM Advertise WHERE offer=" + sqlLiteral(company) + " and packageName=" + sqlLiteral(packageName) + " and chargeSuccess='T'";

        Cursor cur = helper.query(query, null);
        if (cur.getCount() > 0) {
            result = true;
        }

        cur.close();
        helper.close();
        return result;
    }


    /**
     * Checks whether the advertise has been charged.
     *
     * @param context        the context
     * @param uniteAdvertise the advertise
     */
    public static boolean isAdvertiseCharge(Context context, UniteAdvertise uniteAdvertise) {
        boolean result = false;
        DbHelper helper = new DbHelper(context);
        // Same charge check, keyed by advertising key and package name, the pair that identifies a
        // row everywhere else in this class.
        String query = "SELECT * FROM Advertise WHERE key=" + sqlLiteral(uniteAdvertise.getAdKey()) + " and packageName=" + sqlLiteral(uniteAdvertise.getAdPackageName()) + " and chargeSuccess='T'";

        Cursor cur = helper.query(query, null);
        if (cur.getCount() > 0) {
            result = true;
        }

        cur.close();
        helper.close();
        return result;
    }


    /**
     * Checks whether the advertised app install succeeded.
     *
     * @param context        the context
     * @param uniteAdvertise the advertise
     */
    public static boolean isAppInstall(Context context, UniteAdvertise uniteAdvertise) {
        boolean result = false;
        DbHelper helper = new DbHelper(context);
        // Becomes true once successInstall is 'T', which appInstallSuccess, appChargeSuccess and
        // appOtherCharge write.
        String query = "SELECT * FROM Advertise WHERE key=" + sqlLiteral(uniteAdvertise.getAdKey()) + " and packageName=" + sqlLiteral(uniteAdvertise.getAdPackageName()) + " and successInstall='T'";

        Cursor cur = helper.query(query, null);
        if (cur.getCount() > 0) {
            result = true;
        }

        cur.close();
        helper.close();
        return result;
    }


    public static boolean isAppValid(Context context, UniteAdvertise uniteAdvertise) {
        boolean result = false;
        DbHelper helper = new DbHelper(context);
        // Tests successSend. Every insert in this class writes it as 'T', so any row written here
        // passes as soon as it exists.
        String query = "SELECT * FROM Advertise WHERE key=" + sqlLiteral(uniteAdvertise.getAdKey()) + " and packageName=" + sqlLiteral(uniteAdvertise.getAdPackageName()) + " and successSend='T'";

        Cursor cur = helper.query(query, null);
        if (cur.getCount() > 0) {
            result = true;
        }

        cur.close();
        helper.close();
        return result;
    }


    /**
     * Builds report entries without changing the table. For every uncharged row whose package is
     * installed on the device and whose type is CPI, it appends a JSON object with packagename,
     * adkey and success 'F' to the caller's appArr. Rows of other types are skipped even when
     * installed.
     */
    public static void setAdvertiseCharge(Context context, JSONArray appArr) {

        //DB load
        DbHelper helper = new DbHelper(context);
        String query = "SELECT * FROM Advertise WHERE chargeSuccess='F'";
        Cursor cur = helper.query(query, null);
        if (cur.getCount() > 0) {
            // The loop reads the current row first and calls moveToNext only at the end, so it
            // starts from the row the cursor already stands on. It stops when no row is left.
            while (true) {
                // Column 1 is key, 3 is type and 11 is packageName, the same positions
                // readAdvertiseDB uses.
                String adKey = cur.getString(1);
                String adType = cur.getString(3);
                String adPackage = cur.getString(11);
                boolean isAppCheck = TimerScheduler.isApplicationInstall(context, adPackage);
                if (isAppCheck) {
                    if ("CPI".equals(adType)) { //CPI인경우만 체크
                        JSONObject data = new JSONObject();
                        // put with string values is not expected to throw; if it did, the partly
                        // filled object would still be appended below.
                        try {
                            data.put("packagename", adPackage);
                            data.put("adkey", adKey);
                            data.put("success", "F");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        appArr.put(data);
                    }
                }
                if (!cur.moveToNext()) {
                    break;
                }
            }
        }
        cur.close();
        helper.close();
    }

    /**
     * Writes one info line per Advertise row, in the order offer, key, title, packageName, then
     * the install, send and charge flags from columns 14, 15 and 16. Any exception is printed and
     * swallowed.
     */
    public static void showLog(Context context) {
        try {
            //DB load
            DbHelper helper = new DbHelper(context);
            String query = "SELECT * FROM Advertise";
            Cursor cur = helper.query(query, null);
            if (cur.getCount() > 0) {
                while (true) {
                    String key = cur.getString(1);
                    String title = cur.getString(2);
                    String packageName = cur.getString(11);
                    String sInstall = cur.getString(14);
                    String sSend = cur.getString(15);
                    String sCharge = cur.getString(16);
                    String offer = cur.getString(13);

                    Logger.i("[LOG] " + offer + ", " + key + ", " + title + ", " + packageName + ", " + sInstall + ", " + sSend + ", " + sCharge);
                    if (!cur.moveToNext()) {
                        break;
                    }
                }
            }
            cur.close();
            helper.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Deletes every Advertise row that matches the key and package name. The SELECT before it only
     * decides whether to log a miss. AppJoin rows are left alone; JoinDb.deleteJoinAdvertise
     * removes those.
     */
    public static void deleteAdvertiseDB(Context context, UniteAdvertise uniteAdvertise) {
        try {

            //DB load
            DbHelper helper = new DbHelper(context);
            String query = "SELECT * FROM Advertise WHERE key=" + sqlLiteral(uniteAdvertise.getAdKey()) + " and packageName=" + sqlLiteral(uniteAdvertise.getAdPackageName());

            Cursor cur = helper.query(query, null);
            if (cur.getCount() > 0) {

                try {
                    //delete where
                    String sWhere = "key=" + sqlLiteral(uniteAdvertise.getAdKey()) + " and packageName=" + sqlLiteral(uniteAdvertise.getAdPackageName());
                    // A failing delete is printed, and the cursor and helper are still closed
                    // afterwards.
                    helper.deleteDB("Advertise", sWhere);
                } catch (Exception err) {
                    err.printStackTrace();
                }

            } else {
                Logger.e("Not found db >> deleteAdvertiseDB");
            }
            cur.close();
            helper.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Same as the overload above, but it takes the package name before the key, the reverse of the
     * WHERE clause's order, so callers must not swap the arguments.
     */
    public static void deleteAdvertiseDB(Context context, String adPackageName, String adKey) {
        try {

            //DB load
            DbHelper helper = new DbHelper(context);
            String query = "SELECT * FROM Advertise WHERE key=" + sqlLiteral(adKey) + " and packageName=" + sqlLiteral(adPackageName);

            Cursor cur = helper.query(query, null);
            if (cur.getCount() > 0) {

                try {
                    //delete where
                    String sWhere = "key=" + sqlLiteral(adKey) + " and packageName=" + sqlLiteral(adPackageName);
                    helper.deleteDB("Advertise", sWhere);
                } catch (Exception err) {
                    err.printStackTrace();
                }

            } else {
                Logger.e("Not found db >> deleteAdvertiseDB");
            }
            cur.close();
            helper.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Marks the advertise as sent.
     *
     * @param context        the context
     * @param uniteAdvertise the advertise
     */
    public static void appValidUpdate(Context context, UniteAdvertise uniteAdvertise) {
        DbHelper helper = new DbHelper(context);
        String query = "SELECT * FROM Advertise WHERE key=" + sqlLiteral(uniteAdvertise.getAdKey()) + " and packageName=" + sqlLiteral(uniteAdvertise.getAdPackageName());

        Cursor cur = helper.query(query, null);
        // Updates only when exactly one row matches. With none, or with duplicates, nothing
        // changes and only the error is logged. The log text names appTransferServer, so search
        // for that tag.
        if (cur.getCount() == 1) { //exist this is update

            //update
            ContentValues values = new ContentValues();
            values.put("successSend", "T");
            helper.updateDB("Advertise", values,
                    "key=" + sqlLiteral(uniteAdvertise.getAdKey()) + " and packageName=" + sqlLiteral(uniteAdvertise.getAdPackageName()));


        } else { //not found
            Logger.e("Not found db >> appTransferServer");
        }

        cur.close();
        helper.close();
    }


    /**
     * Records an advertise before its app is installed. A row is inserted only when none exists
     * for the key and package name, so a repeated call keeps the first row and its first install
     * time. isInstall is stored in isAuto, and readAdvertiseDB reads it back as the install-auto
     * setting.
     */
    public static void appInstallPrev(Context context, UniteAdvertise uniteAdvertise, boolean isInstall) {

        //DB load
        DbHelper helper = new DbHelper(context);
        String query = "SELECT * FROM Advertise WHERE key=" + sqlLiteral(uniteAdvertise.getAdKey()) + " and packageName=" + sqlLiteral(uniteAdvertise.getAdPackageName());

        Cursor cur = helper.query(query, null);
        // When a row already exists, nothing is written and no message is logged.
        if (cur.getCount() == 0) { //not exist this is insert

            ContentValues values = new ContentValues();
            values.put("key", uniteAdvertise.getAdKey());
            values.put("title", uniteAdvertise.getAdTitle());
            values.put("type", uniteAdvertise.getAdType());
            values.put("mission", uniteAdvertise.getAdMisstionText());
            values.put("intro", uniteAdvertise.getAdIntroText());
            values.put("description", uniteAdvertise.getAdDescription());
            values.put("icon", uniteAdvertise.getAdIconUrl());
            values.put("price", uniteAdvertise.getAdPrice());
            values.put("rewardPrice", uniteAdvertise.getAdRewardPrice());
            values.put("market", uniteAdvertise.getAdMarketUrl());
            values.put("packageName", uniteAdvertise.getAdPackageName());
            values.put("rewardUnit", uniteAdvertise.getAdRewardUnit());
            // Starting state: not installed, already sent, not charged.
            values.put("successInstall", "F");
            values.put("successSend", "T");
            values.put("chargeSuccess", "F");
            // Millisecond time as decimal text; getInstallTime parses it back.
            values.put("installTime", System.currentTimeMillis() + "");
            if (isInstall) {
                values.put("isAuto", "T");
            } else {
                values.put("isAuto", "F");
            }
            // Maps the enum to a stored offer code. INNOCLICK is stored as "INNO", and any company
            // not listed is stored as "NONE". readAdvertiseDB maps each code back, and "NONE" to GPA.
            if (uniteAdvertise.getAdCompany() == UniteAdvertise.adCompany.INNOCLICK) {
                values.put("offer", "INNO");
            } else if (uniteAdvertise.getAdCompany() == UniteAdvertise.adCompany.NAS) {
                values.put("offer", "NAS");
            } else if (uniteAdvertise.getAdCompany() == UniteAdvertise.adCompany.FLEX) {
                values.put("offer", "FLEX");
            } else if (uniteAdvertise.getAdCompany() == UniteAdvertise.adCompany.ISCREEN) {
                values.put("offer", "ISCREEN");
            } else if (uniteAdvertise.getAdCompany() == UniteAdvertise.adCompany.OHC) {
                values.put("offer", "OHC");
            } else if (uniteAdvertise.getAdCompany() == UniteAdvertise.adCompany.FOCUSM) {
                values.put("offer", "FOCUSM");
            } else if (uniteAdvertise.getAdCompany() == UniteAdvertise.adCompany.PINCRUX) {
                values.put("offer", "PINCRUX");
            } else if(uniteAdvertise.getAdCompany() == UniteAdvertise.adCompany.GPA){
                values.put("offer", "GPA");
            } else {
                values.put("offer", "NONE");
            }
            // Columns left out of values, such as _id, are filled by the table's own defaults.
            helper.insertDB("Advertise", values);
        }

        cur.close();
        helper.close();
    }








    //**************************************
    //Advertise DB
    //**************************************

    /**
     * Marks the advertise install as successful.
     *
     * @param context        the context
     * @param uniteAdvertise the advertise
     */
    public static void appInstallSuccess(Context context, UniteAdvertise uniteAdvertise) {
        DbHelper helper = new DbHelper(context);
        // The successInstall='F' filter makes a second call do nothing: once the flag is 'T' the
        // count is 0 and only the error is logged. The UPDATE drops that filter and matches on key
        // and package name alone.
        String query = "SELECT * FROM Advertise WHERE key=" + sqlLiteral(uniteAdvertise.getAdKey()) + " and packageName=" + sqlLiteral(uniteAdvertise.getAdPackageName()) + " and successInstall='F'";

        Cursor cur = helper.query(query, null);
        if (cur.getCount() == 1) { //exist this is install success
            //update
            ContentValues values = new ContentValues();
            values.put("successInstall", "T");

            helper.updateDB("Advertise", values,
                    "key=" + sqlLiteral(uniteAdvertise.getAdKey()) + " and packageName=" + sqlLiteral(uniteAdvertise.getAdPackageName()));

        } else { //not found
            Logger.e("Not found db >> appInstallSuccess");
        }

        cur.close();
        helper.close();
    }

    /**
     * Updates the charge state of the advertise and records the joined app.
     *
     * @param context     the context
     * @param packageName the package name
     * @param sKey        the advertising key
     * @param isAuto      whether the charge succeeded
     */
    public static void appChargeSuccess(Context context, String packageName, String sKey, boolean isAuto) {

        //DB load
        DbHelper helper = new DbHelper(context);
        // Only uncharged rows are selected, so a row already charged gives the not-found log and
        // no AppJoin insert.
        String query = "SELECT * FROM Advertise WHERE key=" + sqlLiteral(sKey) + " and packageName=" + sqlLiteral(packageName) + " and chargeSuccess='F'";

        Cursor cur = helper.query(query, null);
        if (cur.getCount() > 0) {
            // For each selected row the same UPDATE runs again, because its WHERE clause is not
            // tied to that row. One AppJoin row is inserted from that row's title (column 2) and
            // icon (column 7). With one matching row, which the inserters here keep, this means
            // one update and one join entry.
            while (true) {

                //update
                String sWhere = "key=" + sqlLiteral(sKey) + " and packageName=" + sqlLiteral(packageName) + " and chargeSuccess='F'";
                ContentValues values = new ContentValues();
                values.put("successInstall", "T");
                values.put("successSend", "T");
                // isAuto sets the charge flag. When it is false, chargeSuccess stays 'F', so the
                // row still matches the next call, and that call inserts another AppJoin row.
                if (!isAuto) {
                    values.put("chargeSuccess", "F");
                } else {
                    values.put("chargeSuccess", "T");
                }
                helper.updateDB("Advertise", values, sWhere);

                //Join db Insert
                String title = cur.getString(2);
                String icon = cur.getString(7);
                ContentValues joinInfo = new ContentValues();
                joinInfo.put("key", sKey);
                joinInfo.put("packageName", packageName);
                joinInfo.put("title", title);
                joinInfo.put("iconURL", icon);
                // Inserted without checking AppJoin first, unlike JoinDb.updateAppJoin, which
                // inserts only when no row matches.
                helper.insertDB("AppJoin", joinInfo);

                if (!cur.moveToNext()) {
                    break;
                }
            }
        } else {
            Logger.e("Not found db >> appChargeSuccess");
        }

        cur.close();
        helper.close();
    }


    /**
     * Saves the advertise as installed, sent and charged.
     *
     * @param context        the context
     * @param uniteAdvertise the advertise
     */
    public static void appOtherCharge(Context context, UniteAdvertise uniteAdvertise) {
        //DB load
        DbHelper helper = new DbHelper(context);
        String query = "SELECT * FROM Advertise WHERE key=" + sqlLiteral(uniteAdvertise.getAdKey()) + " and packageName=" + sqlLiteral(uniteAdvertise.getAdPackageName());

        Cursor cur = helper.query(query, null);
        // Upsert. A missing row is inserted with all three flags 'T', isAuto taken from isAdAuto
        // and the current time. An existing row only has its flags set to 'T' and keeps its
        // install time, isAuto and offer. No AppJoin row is written here.
        if (cur.getCount() == 0) { //insert all data and success status
            ContentValues values = new ContentValues();
            values.put("key", uniteAdvertise.getAdKey());
            values.put("title", uniteAdvertise.getAdTitle());
            values.put("type", uniteAdvertise.getAdType());
            values.put("mission", uniteAdvertise.getAdMisstionText());
            values.put("intro", uniteAdvertise.getAdIntroText());
            values.put("description", uniteAdvertise.getAdDescription());
            values.put("icon", uniteAdvertise.getAdIconUrl());
            values.put("price", uniteAdvertise.getAdPrice());
            values.put("rewardPrice", uniteAdvertise.getAdRewardPrice());
            values.put("market", uniteAdvertise.getAdMarketUrl());
            values.put("packageName", uniteAdvertise.getAdPackageName());
            values.put("rewardUnit", uniteAdvertise.getAdRewardUnit());
            values.put("successInstall", "T");
            values.put("successSend", "T");
            values.put("chargeSuccess", "T");
            values.put("installTime", System.currentTimeMillis() + "");
            if (uniteAdvertise.isAdAuto()) {
                values.put("isAuto", "T");
            } else {
                values.put("isAuto", "F");
            }
            // Same enum-to-code mapping as in appInstallPrev. Keep both in step with the reverse
            // mapping in readAdvertiseDB.
            if (uniteAdvertise.getAdCompany() == UniteAdvertise.adCompany.INNOCLICK) {
                values.put("offer", "INNO");
            } else if (uniteAdvertise.getAdCompany() == UniteAdvertise.adCompany.NAS) {
                values.put("offer", "NAS");
            } else if (uniteAdvertise.getAdCompany() == UniteAdvertise.adCompany.FLEX) {
                values.put("offer", "FLEX");
            } else if (uniteAdvertise.getAdCompany() == UniteAdvertise.adCompany.ISCREEN) {
                values.put("offer", "ISCREEN");
            } else if (uniteAdvertise.getAdCompany() == UniteAdvertise.adCompany.OHC) {
                values.put("offer", "OHC");
            } else if (uniteAdvertise.getAdCompany() == UniteAdvertise.adCompany.FOCUSM) {
                values.put("offer", "FOCUSM");
            } else if (uniteAdvertise.getAdCompany() == UniteAdvertise.adCompany.PINCRUX) {
                values.put("offer", "PINCRUX");
            } else if(uniteAdvertise.getAdCompany() == UniteAdvertise.adCompany.GPA){
                values.put("offer", "GPA");
            } else {
                values.put("offer", "NONE");
            }
            helper.insertDB("Advertise", values);

        } else {
            //update
            String sWhere = "key=" + sqlLiteral(uniteAdvertise.getAdKey()) + " and packageName=" + sqlLiteral(uniteAdvertise.getAdPackageName());

            ContentValues values = new ContentValues();
            values.put("successInstall", "T");
            values.put("successSend", "T");
            values.put("chargeSuccess", "T");
            helper.updateDB("Advertise", values, sWhere);
        }

        cur.close();
        helper.close();
    }

    /**
     * Deletes all advertise and join history.
     *
     * @param context the context
     */
    public static void deleteAdvertiseHistory(Context context) {

        //DB load
        DbHelper helper = new DbHelper(context);
        // The DELETE statements run through helper.query, and each returned cursor is closed right
        // away. Advertise is cleared before AppJoin.
        String query = "DELETE FROM Advertise";

        Cursor cur = helper.query(query, null);
        cur.close();

        query = "DELETE FROM AppJoin";
        cur = helper.query(query, null);

        cur.close();

        helper.close();
    }

    /**
     * read Advertise data from db
     *
     * @param context the context
     * @param adKey   the advertising key
     * @return the advertise, or null if not found
     */
    public static UniteAdvertise readAdvertiseDB(Context context, String adKey) {

        UniteAdvertise uniteAdvertise = null;

        //DB load
        DbHelper helper = new DbHelper(context);
        // Matches on key alone, unlike the other lookups, which also use packageName. If several
        // rows share the key, only the row the cursor stands on is read.
        String query = "SELECT * FROM Advertise WHERE key=" + sqlLiteral(adKey);

        Cursor cur = helper.query(query, null);
        if (cur.getCount() > 0) {
            uniteAdvertise = new UniteAdvertise();
            // Columns 1 to 12 map to the fields in the order appInstallPrev writes them; offer is
            // column 13 and isAuto is column 18.
            uniteAdvertise.setAdKey(cur.getString(1));
            uniteAdvertise.setAdTitle(cur.getString(2));
            uniteAdvertise.setAdType(cur.getString(3));
            uniteAdvertise.setAdMisstionText(cur.getString(4));
            uniteAdvertise.setAdIntroText(cur.getString(5));
            uniteAdvertise.setAdDescription(cur.getString(6));
            uniteAdvertise.setAdIconUrl(cur.getString(7));
            uniteAdvertise.setAdPrice(cur.getString(8));
            uniteAdvertise.setAdRewardPrice(cur.getString(9));
            uniteAdvertise.setAdMarketUrl(cur.getString(10));
            uniteAdvertise.setAdPackageName(cur.getString(11));
            uniteAdvertise.setAdRewardUnit(cur.getString(12));

            // If reading column 18 throws, install-auto defaults to true. Any text other than 'T',
            // including null, gives false.
            try {
                String isInstall = cur.getString(18);
                if ("T".equals(isInstall)) {
                    uniteAdvertise.setInstallAuto(true);
                } else {
                    uniteAdvertise.setInstallAuto(false);
                }
            } catch (Exception err) {
                uniteAdvertise.setInstallAuto(true);
            }

            String offer = cur.getString(13);
            if("NAS".equals(offer)){
                uniteAdvertise.setAdCompany(UniteAdvertise.adCompany.NAS);
            } else if("INNO".equals(offer)){
                uniteAdvertise.setAdCompany(UniteAdvertise.adCompany.INNOCLICK);
            } else if("FLEX".equals(offer)){
                uniteAdvertise.setAdCompany(UniteAdvertise.adCompany.FLEX);
            } else if("ISCREEN".equals(offer)){
                uniteAdvertise.setAdCompany(UniteAdvertise.adCompany.ISCREEN);
            } else if("OHC".equals(offer)){
                uniteAdvertise.setAdCompany(UniteAdvertise.adCompany.OHC);
            } else if("FOCUSM".equals(offer)){
                uniteAdvertise.setAdCompany(UniteAdvertise.adCompany.FOCUSM);
            } else if("PINCRUX".equals(offer)){
                uniteAdvertise.setAdCompany(UniteAdvertise.adCompany.PINCRUX);
            } else {
                // Any other stored offer, "GPA" or "NONE", is read back as GPA.
                uniteAdvertise.setAdCompany(UniteAdvertise.adCompany.GPA);
            }

        }

        cur.close();
        helper.close();

        return uniteAdvertise;
    }

}

/*
 * Robolectric tests of the app's local storage against the test application context: the
 * preference store and the table behind it, raw queries through DbHelper, joined-app rows in
 * JoinDb, and advertise rows in AdvertiseDb. Each test writes through the public static helpers
 * and reads back through another path. This shows that the two paths agree.
 */
package storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;


import com.velnelin.cashmong.service.advertise.UniteAdvertise;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

import app.elteza.AdvertiseDb;
import app.elteza.DbHelper;
import app.elteza.JoinAppInfo;
import app.elteza.JoinDb;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void sharedPrefsStoreKeepsOneValuePerKey() {
        // No value has been stored yet, so the default passed in, true, comes back.
        assertTrue(SharedPrefsStore.getBoolean(context, "display_guide", true));
        SharedPrefsStore.setValue(context, "display_guide", false);
        SharedPrefsStore.setValue(context, "mycash", 100);
        // The second write to mycash replaces the first rather than adding a value, so reads give
        // 2500.
        SharedPrefsStore.setValue(context, "mycash", 2500);

        assertFalse(SharedPrefsStore.getBoolean(context, "display_guide", true));
        assertEquals(2500, SharedPrefsStore.getInt(context, "mycash", 0));
        HashMap<String, String> key = new HashMap<>();
        key.put("key", "mycash");
        // The #key# placeholder is filled from the map under the name key. Two writes to mycash
        // must leave exactly one SHARED_DB row, which shows that the preference store keeps its
        // values in that table.
        assertEquals(1, GpaDatabaseHelper.getInstance(context)
                .queryForList("SELECT VALUE FROM SHARED_DB WHERE KEY = #key#", key).size());
        // A key that was never written gives the default it was asked with.
        assertEquals("none", SharedPrefsStore.getString(context, "nickname", "none"));
    }

    @Test
    public void dbHelperRunsDeleteAndReturnsSelectOnItsFirstRow() {
        JoinDb.updateAppJoin(context, "k1", "com.example.one", "One", "icon1");
        DbHelper helper = new DbHelper(context);
        Cursor cursor = helper.query("SELECT key, title FROM AppJoin", null);
        // getString is read without moving the cursor first, so query must hand back a cursor
        // already placed on its first row.
        assertEquals("k1", cursor.getString(0));
        cursor.close();

        // Even a DELETE goes through query, and the cursor it returns is closed at once.
        helper.query("DELETE FROM AppJoin;", null).close();
        cursor = helper.query("SELECT * FROM AppJoin", null);
        assertEquals(0, cursor.getCount());
        cursor.close();
        helper.close();
    }

    @Test
    public void joinedAppsAreGroupedByPackageAndClearedByInit() {
        JoinDb.updateAppJoin(context, "k1", "com.example.one", "One", "icon1");
        // The same key and package are written twice on purpose.
        JoinDb.updateAppJoin(context, "k1", "com.example.one", "One", "icon1");
        JoinDb.updateAppJoin(context, "k2", "com.example.two", "Two", "icon2");

        ArrayList<JoinAppInfo> apps = JoinDb.getJoinAppList(context);
        // Three writes give two entries, one for each package, so the duplicate write is folded
        // into a single entry.
        assertEquals(2, apps.size());
        assertEquals("com.example.one", apps.get(0).getPackageName());
        // The second entry carries the title and icon URL of the second package, so its fields
        // keep the values they were written with.
        assertEquals("Two", apps.get(1).getTitle());
        assertEquals("icon2", apps.get(1).getIconUrl());

        JoinDb.dbInitForAppJoin(context);
        // After dbInitForAppJoin, the list is empty.
        assertTrue(JoinDb.getJoinAppList(context).isEmpty());
    }

    @Test
    public void advertiseIsReadBackUnderTheOfferItWasStoredWith() {
        UniteAdvertise ad = new UniteAdvertise();
        ad.setAdKey("k3");
        ad.setAdPackageName("com.example.three");
        ad.setAdCompany(UniteAdvertise.adCompany.ISCREEN);
        // The false flag is passed as it stands, and the row is stored under the ad key k3.
        AdvertiseDb.appInstallPrev(context, ad, false);

        // Reading back by the same key returns the company that was set before the store.
        assertEquals(UniteAdvertise.adCompany.ISCREEN, AdvertiseDb.readAdvertiseDB(context, "k3").getAdCompany());
    }
}

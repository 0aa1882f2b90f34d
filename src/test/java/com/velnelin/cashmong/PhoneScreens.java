/*
 * checkActivities registers each system screen with ShadowPackageManager and gives it an intent
 * filter so implicit intents resolve to it. It then switches on Robolectric's activity check, so
 * it must run before the code under test starts any of these intents. The two add overloads build
 * a filter from an action, the DEFAULT category and optional data schemes, then register the
 * component and its filter together.
 */
package com.velnelin.cashmong;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import org.robolectric.shadows.ShadowPackageManager;

/**
 * The phone's own screens that the app hands intents to: the permission prompt, the share chooser,
 * the browser and the store, the uninstaller, the photo picker and the account chooser. A phone has them; here they
 * are declared, and Robolectric's activity check is turned on, so that a screen that the manifest
 * lacks fails as it would on a phone.
 */
public final class PhoneScreens {

    private PhoneScreens() {
    }

    public static void checkActivities(Application app) throws Exception {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // The permission prompt is registered under whatever package the package manager reports
        // as its permission controller.
        add(pm, new ComponentName(app.getPackageManager().getPermissionControllerPackageName(), "GrantPermissionsActivity"),
                PackageManager.ACTION_REQUEST_PERMISSIONS);
        add(pm, new ComponentName("android", "com.android.internal.app.ChooserActivity"), Intent.ACTION_CHOOSER);
        add(pm, new ComponentName("com.android.browser", "BrowserActivity"), Intent.ACTION_VIEW,
                "http", "https", "market");
        add(pm, new ComponentName("com.android.packageinstaller", "UninstallerActivity"), Intent.ACTION_DELETE,
                "package");
        // Picking needs a MIME type in the filter, which the action-and-schemes overload cannot
        // express, so this filter is built here.
        IntentFilter photos = new IntentFilter(Intent.ACTION_PICK, "image/*");
        photos.addCategory(Intent.CATEGORY_DEFAULT);
        add(pm, new ComponentName("com.android.gallery", "PickActivity"), photos);
        // Registered without a filter, so only explicit intents naming this component resolve to
        // it.
        pm.addActivityIfNotPresent(new ComponentName("android", "android.accounts.ChooseTypeAndAccountActivity"));
        // Turned on last, after every screen exists.
        shadowOf(app).checkActivities(true);
    }

    private static void add(ShadowPackageManager pm, ComponentName screen, String action, String... schemes)
            throws Exception {
        IntentFilter filter = new IntentFilter(action);
        // Implicit intents passed to startActivity carry CATEGORY_DEFAULT, so a filter without it
        // would not match them.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        for (String scheme : schemes) {
            filter.addDataScheme(scheme);
        }
        add(pm, screen, filter);
    }

    private static void add(ShadowPackageManager pm, ComponentName screen, IntentFilter filter) throws Exception {
        // addActivityIfNotPresent leaves an existing entry in place, so repeated calls register
        // the component once.
        pm.addActivityIfNotPresent(screen);
        pm.addIntentFilterForActivity(screen, filter);
    }
}

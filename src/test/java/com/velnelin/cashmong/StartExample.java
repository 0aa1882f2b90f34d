/*
 * start brings up both local servers, registers the system screens and calls run, stopping the
 * servers in finally even when run throws. run launches the launcher intent, then for ten looper
 * seconds it answers new permission requests and starts every explicit intent each running
 * activity asked for. After each second it drops finishing activities and screenshots the top
 * activity when it changes. The running list, the answered set and the shots counter persist over
 * the whole run, so activities, permission answers and file numbers carry from one second to the
 * next.
 */
package com.velnelin.cashmong;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import com.ralnezo.server.GadServer;
import com.zennorel.server.AdListServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The README's start command: does the host's part and no more. It launches the launcher activity
 * as Android would, grants the permissions asked for, runs the main looper and writes a screenshot
 * of each screen shown to target/screens/, printing the activity shown. Not a test: surefire's
 * default run skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartExample {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Activities started so far, in start order; the last one is treated as the screen shown.
     */
    private final List<Activity> running = new ArrayList<>();
    /**
     * Requests already answered; add returning false makes answerPermissions skip a request it has
     * seen before.
     */
    private final Set<ShadowActivity.PermissionsRequest> answered = new HashSet<>();
    /**
     * Numbers the screenshots so the files sort in the order the screens were shown.
     */
    private int shots = 0;

    @Test
    public void start() throws Exception {
        // From stubs/: the offer-wall module's stand-in ad server, for the main screen's offer wall,
        // and the ad-list stand-in, for the main screen's banners and interstitial.
        GadServer server = GadServer.start();
        AdListServer adListServer = AdListServer.start();
        // As a phone would, a screen that the manifest doesn't declare can't be started.
        PhoneScreens.checkActivities(app);
        try {
            run();
        } finally {
            adListServer.stop();
            server.stop();
        }
    }

    private void run() throws Exception {
        // Resolved from the manifest's launcher activity, as the home screen would do.
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Activity shown = null;
        for (int second = 0; second < 10; second++) {
            // Each pass advances the looper by one second of scheduled time, so ten passes run
            // about ten seconds of delayed posts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            boolean moved = true;
            // Repeats until a pass starts nothing and answers nothing, because an activity just
            // started may request permissions or start another at once; iterating over a copy lets
            // start add to running mid-loop.
            while (moved) {
                moved = false;
                for (Activity activity : new ArrayList<>(running)) {
                    moved |= answerPermissions(activity);
                    Intent next;
                    while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
                        // Android's own permission prompt has no component: answered above.
                        if (next.getComponent() != null) {
                            start(next);
                            moved = true;
                        }
                    }
                }
            }
            // Finishing activities are dropped before the top is chosen, so a screen that has
            // already finished is not screenshotted.
            running.removeIf(Activity::isFinishing);
            // Shoots only when the top activity differs from the one last shot.
            if (!running.isEmpty() && running.get(running.size() - 1) != shown) {
                shown = running.get(running.size() - 1);
                screenshot(shown);
            }
        }
    }

    private void start(Intent intent) throws Exception {
        // Intents are resolved by class name, so a component whose class is not on this class path
        // makes Class.forName throw ClassNotFoundException.
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        running.add(Robolectric.buildActivity(type, intent).setup().get());
    }

    private boolean answerPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || !answered.add(request)) {
            return false;
        }
        // Grants on the application so later permission checks pass, then reports every requested
        // permission to the activity as granted.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        System.out.println("granted: " + String.join(", ", request.requestedPermissions));
        return true;
    }

    private void screenshot(Activity activity) throws Exception {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        View decor = activity.getWindow().getDecorView();
        // Measured and laid out at the display size from the qualifiers, 360 by 640 dp at xhdpi,
        // which is 720 by 1280 px, so the drawn bitmap covers the whole screen.
        decor.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // For example, the third shot, of an activity whose simple name is Login, becomes
        // 03-Login.png.
        File file = new File(dir, String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("shown: " + activity.getClass().getName() + " -> " + file);
    }
}

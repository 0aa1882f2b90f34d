/*
 * Returns true as soon as any build property matches a known emulator pattern in the fingerprint,
 * model, manufacturer, hardware or product, or in brand and device together. The answer depends on
 * build constants only, so it is the same for every call in a process.
 */
package device;

import android.content.Context;
import android.os.Build;

/**
 * Tells from the build properties whether the app runs in an emulator; the offer-wall server
 * receives the answer with each request.
 */
public class EmulatorDetector {

    public static boolean isEmulator(Context context) {
        // The checks are case-sensitive, so "Emulator" in the model and "emulator" in the
        // fingerprint are separate tests; the last test needs both brand and device to start with
        // generic.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.HARDWARE.equals("goldfish")
                || Build.HARDWARE.equals("ranchu")
                || Build.PRODUCT.startsWith("sdk")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"));
    }
}

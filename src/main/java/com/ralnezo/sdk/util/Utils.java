/*
 * Static helpers for Android screens: saving a bitmap as a PNG into the shared image collection
 * through MediaStore, reading the app's own version code, scaling a bitmap to fit a maximum side,
 * reading a DRM device identifier as Base64, and briefly disabling a view. The methods share no
 * state and can be called in any order. defaultNames is one shared, mutable Names instance whose
 * fields start empty.
 */
package com.ralnezo.sdk.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaDrm;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

public class Utils {

    /**
     * One instance for the whole process; its fields are public and non-final, so any caller can
     * overwrite them and later readers see the change.
     */
    public static final Names defaultNames = new Names();

    /**
     * Inserts a new image row first, then opens that row's content in mode "w" and writes the PNG
     * bytes into it. If opening or writing throws FileNotFoundException or IOException, the row is
     * deleted so no empty entry stays behind.
     */
    public static void saveImageToGallery(Context context, Bitmap bitmap, String fileName) {
        ContentValues values = new ContentValues();
        ContentResolver resolver = context.getContentResolver();

        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/*");

        // IS_PENDING exists only from Q on; while it is 1 the item is hidden from other apps, and
        // the final update below sets it back to 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.IS_PENDING, 1);
        }

        // From Q the primary external volume is named explicitly; below it the legacy external
        // images URI is used. The returned row URI is the one later written, updated and deleted.
        Uri uri = resolver.insert(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY) : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        try (ParcelFileDescriptor parcelFileDescriptor = resolver.openFileDescriptor(uri, "w", null)) {
            if (parcelFileDescriptor != null) {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value 100 is ignored by compress.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);

                byte[] byteArray = byteArrayOutputStream.toByteArray();

                // Convert the byte array to an InputStream
                InputStream byteArrayInputStream = new ByteArrayInputStream(byteArray);

                // Copy the ByteArrayInputStream data to a ByteArrayOutputStream
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                // Copies the compressed bytes in 1024-byte chunks into a second buffer, so
                // convertedByteArray holds the same bytes as byteArray.
                byte[] buffer = new byte[1024];
                int bytesRead;
                while ((bytesRead = byteArrayInputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                }
                byte[] convertedByteArray = outputStream.toByteArray();

                // Write the converted byte array to the uri
                FileOutputStream fileOutputStream = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());
                fileOutputStream.write(convertedByteArray);
                fileOutputStream.close();

                // Close the InputStream and FileDescriptor
                byteArrayInputStream.close();
                parcelFileDescriptor.close();
                // On Q and later this update still carries IS_PENDING 1, so the item stays pending
                // until the update at the end of the method.
                resolver.update(uri, values, null, null);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Removes the row inserted above so a failed write leaves nothing in the collection.
            resolver.delete(uri, null, null);
            return;
        } catch (IOException e) {
            e.printStackTrace();
            resolver.delete(uri, null, null);
            return;
        }

        // Reached only after the write succeeded, which clears the pending flag. Below Q there is
        // no such column.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return;
        // Clearing values first means only IS_PENDING is written, not the name and MIME type
        // again.
        values.clear();
        values.put(MediaStore.Images.Media.IS_PENDING, 0);
        resolver.update(uri, values, null, null);
    }

    /**
     * Reads the package info for the application's own package name. From P on, getLongVersionCode
     * also carries the major version in its upper 32 bits; below P the int versionCode is widened
     * to long. If the package is not found, 0 is returned.
     */
    public static long getVersionCode(Context context) {
        try {
            PackageInfo info = context.getApplicationContext().getPackageManager().getPackageInfo(context.getApplicationContext().getPackageName(), 0);
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return 0;
    }

    /**
     * Keeps the aspect ratio and makes the longer side maxDimension, truncating the other.
     * Example: 400x200 with 100 gives ratio 2.0, so 100x50; 300x600 gives ratio 0.5, so 50x100; a
     * square takes the else branch and becomes 100x100. A very thin image such as 1000x1 gives a
     * height of 0, which createScaledBitmap rejects with an exception. The result can be larger
     * than the source.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxDimension) {
        int newWidth;
        int newHeight;

        float aspectRatio = (float) bitmap.getWidth() / bitmap.getHeight();

        if (aspectRatio > 1) {
            newWidth = maxDimension;
            newHeight = (int) (maxDimension / aspectRatio);
        } else {
            newHeight = maxDimension;
            newWidth = (int) (maxDimension * aspectRatio);
        }

        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    /**
     * Returns an empty string below API 18, where MediaDrm does not exist, and also when any step
     * throws. Otherwise the device-unique-ID property bytes are Base64-encoded on one line, with
     * no wrapping.
     */
    public static String getDrmDeviceId() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return "";
        }

        // Widevine DRM scheme UUID
        UUID widevineUuid = new UUID(-1301668207276963122L, -6645017420763422227L);
        MediaDrm mediaDrm = null;
        String deviceId = null;

        try {
            mediaDrm = new MediaDrm(widevineUuid);
            byte[] drmIdBytes = mediaDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID);
            deviceId = Base64.encodeToString(drmIdBytes, Base64.NO_WRAP).trim();
        } catch (Exception e) {
            Log.w("widevine", e.toString());
        } finally {
            // From P on, close() is used; release() is the older call for freeing the same native
            // resources.
            if (mediaDrm != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                    mediaDrm.close();
                else
                    mediaDrm.release();
            }
        }

        // deviceId is still null here when building MediaDrm or reading the property threw.
        return deviceId != null ? deviceId : "";
    }

    /**
     * A null view is ignored. While the view is disabled it takes no clicks; it is turned back on
     * 500 ms later by a runnable posted to the view's own message queue.
     */
    public static void disableButtonBriefly(View view) {
        if (view == null) return;

        view.setEnabled(false);
        view.postDelayed(() -> view.setEnabled(true), 500);
    }

    /**
     * Holds six type labels, each an empty string until a caller assigns it.
     */
    public static class Names {
        public String TYPE_PARTICIPATION = "";
        public String TYPE_INSTALL = "";
        public String TYPE_LAUNCH = "";
        public String TYPE_MISSION = "";
        public String TYPE_ACTION = "";
        public String TYPE_CPS = "";
    }
}

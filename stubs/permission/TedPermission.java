// Stand-in for the TedPermission builder (the served tedpermission has no with(...) builder).
// check() answers at once when every permission is already granted; otherwise it asks Android
// from its own screen, TedPermissionActivity, so the caller's onRequestPermissionsResult is not
// involved. A denial shows the denied message and then tells the listener.
package permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import app.permission.PermissionListener;

public class TedPermission {

    // The check waiting for TedPermissionActivity's answer.
    static TedPermission pending;

    private final Context context;
    private PermissionListener listener;
    private String deniedMessage;
    private String[] permissions = new String[0];

    private TedPermission(Context context) {
        this.context = context;
    }

    public static TedPermission with(Context context) {
        return new TedPermission(context);
    }

    public TedPermission setPermissionListener(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public TedPermission setDeniedMessage(String deniedMessage) {
        this.deniedMessage = deniedMessage;
        return this;
    }

    public TedPermission setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * No check for a missing listener or empty permissions; TedPermission throws
     * IllegalArgumentException there, while an empty list here is granted at once.
     */
    public void check() {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onPermissionGranted();
            return;
        }
        pending = this;
        Intent intent = new Intent(context, TedPermissionActivity.class);
        intent.putExtra(TedPermissionActivity.EXTRA_PERMISSIONS, missing.toArray(new String[0]));
        context.startActivity(intent);
    }

    void answer(List<String> denied) {
        pending = null;
        if (denied.isEmpty()) {
            listener.onPermissionGranted();
        } else {
            // TedPermission shows the denied message in a dialog, not a toast.
            Toast.makeText(context, deniedMessage, Toast.LENGTH_LONG).show();
            listener.onPermissionDenied(denied);
        }
    }
}

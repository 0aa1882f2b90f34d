// Stand-in for TedPermission's PermissionListener (the served tedpermission has no with(...) builder):
// the answer to a permission check.
package app.permission;

import java.util.List;

public interface PermissionListener {

    void onPermissionGranted();

    void onPermissionDenied(List<String> deniedPermissions);
}

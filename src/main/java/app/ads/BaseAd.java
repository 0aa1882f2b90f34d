/*
 * Common base for ads: subclasses implement loading, may override the empty resume, pause and
 * destroy lifecycle hooks, and report results through the listener field.
 */
package app.ads;

import android.content.Context;
import android.content.pm.PackageManager;

public abstract class BaseAd {
	public AdLoadListener onAdLoadListener;

    public abstract void loadPreparedAd();

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }

    public void setOnAdLoadListener(AdLoadListener l) {
        onAdLoadListener = l;
    }
    
    public String getAppName(Context context) {
        String appName = context.getPackageName();
        
        // Starts from the package name so that value is what gets returned when the label lookup
        // throws NameNotFoundException.
        try {
            PackageManager pm = context.getPackageManager();
            appName = (String) pm.getApplicationLabel(pm.getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_UNINSTALLED_PACKAGES));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appName;
    }

}

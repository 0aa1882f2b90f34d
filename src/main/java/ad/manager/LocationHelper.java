/*
 * Looks up the device's last known location from the network and GPS providers and copies its
 * coordinates into the static lat and lon fields, which DeviceInfo reads for its geo values.
 * request must run first: it stores the context and callback that stopUsingGPS later checks. On
 * API level 23 and above, holding neither fine nor coarse location permission makes request call
 * the callback and return null instead of querying providers. No location updates are registered;
 * each call reads only cached fixes.
 */
package ad.manager;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.util.Log;

import androidx.core.content.ContextCompat;

import util.AdLog;

@SuppressLint("MissingPermission")
public class LocationHelper {

    public interface PermissionCallback {
        void onPermissionSetting();
    }

    /**
     * Kept across calls to request and never reset, so a location found earlier can still be
     * returned later.
     */
    private Location lastLocation;
    private LocationManager locationManager;
    public PermissionCallback permissionCallback;
    private Context context;    
    /**
     * Static, so every instance and DeviceInfo share the same coordinates; they stay 0.0 until a
     * non-null location is found and keep their old values when a later lookup finds none.
     */
    public static double lat;
    public static double lon;


    private void updateCoordinates() {
        AdLog.d("########################################");
        AdLog.d("# Position : setLocation");

        // A null location from a provider leaves lat and lon unchanged.
        if(lastLocation != null) {        	
             lat = lastLocation.getLatitude();
             lon = lastLocation.getLongitude();
            
            AdLog.d("# Position : getLatitude : " +lat);
            AdLog.d("# Position : getLongitude : "+lon);            
        }
        AdLog.d("########################################");
    }

    public Location request(final Context context, final PermissionCallback permissionCallback) {
        Location location = null;
        AdLog.d("########################################");
        AdLog.d("# Position : reqeust");
        try {
            this.context = context;
            this.permissionCallback = permissionCallback;

            if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED  &&
                    ContextCompat.checkSelfPermission(this.context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ) {

                AdLog.d("Position : not permission");
                // A null callback makes this throw; the catch below absorbs it, and request
                // returns null.
                permissionCallback.onPermissionSetting();
            } else {

                this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
                boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

                // With both providers disabled nothing is read, and null is returned.
                if (!isGPSEnabled && !isNetworkEnabled) {
                    AdLog.d("########################################");
                    
                } else {
                    // The network provider is tried first; its result, even null, replaces any
                    // earlier lastLocation.
                    if (isNetworkEnabled) {
                        AdLog.d("# Position : reqeust ->isNetworkEnabled");
                        if(locationManager != null  ) {
                            lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

                            
                            updateCoordinates();
                        } else {
                            AdLog.d("# locationManager is null");
                        }
                    } 
                    
                    if (isGPSEnabled) {
                        AdLog.d("# Position : reqeust ->isGPSEnabled");
                        // GPS is asked only when no location is known yet, for example when the
                        // network provider is disabled and there is no earlier fix, or when it
                        // returned null.
                        if (lastLocation == null) {
                            if (locationManager != null) {
                                lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                                
                                updateCoordinates();
                                
                            } else {
                                AdLog.d("# locationManager is null");
                            }
                        }
                    }
                    
                    AdLog.d("########################################");
                    location = lastLocation;                   
                }
            }
        } catch (Exception e) {
            // Any exception, such as a SecurityException from a provider lookup, leads to a null
            // return, since location is assigned only at the end of the try block.
            AdLog.d("Location reqeust : "+Log.getStackTraceString(e));
        }
        return location;
    }

    /**
     * Returns early when request was never called. Otherwise it only logs and changes no state.
     */
    public void stopUsingGPS() {
        AdLog.d("########################################");
        AdLog.d("# Position : stopUsingGPS");
        AdLog.d("########################################");

        if(context == null)
            return;

        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED  &&
                ContextCompat.checkSelfPermission(this.context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ) {

            AdLog.d("Position : not permission");
        }
    }
}

// Stand-in for the ad SDK initializer util.AppInitializer, which has no public artifact.
// App constructs it once at start-up and keeps no reference; the stand-in does nothing.
package util;

import android.content.Context;

public class AppInitializer {

    public AppInitializer(Context context, String name) {
    }
}

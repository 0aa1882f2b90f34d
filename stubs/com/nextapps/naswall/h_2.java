// Stand-in for the NASWall SDK's polling service base (obfuscated as com.nextapps.naswall.h_2),
// which app.offerwall.PollingService extends: a() starts the poll timer in field a. The NAS server it
// would poll is not rebuilt: the timer runs no task, and a(boolean) and c() have nothing to do.
package com.nextapps.naswall;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.Timer;

public class h_2 extends Service {
    protected Timer a;

    protected void a(boolean on) {
    }

    protected void a() {
        a = new Timer();
    }

    protected void c() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

/*
 * Broadcast receiver whose constructor and onReceive are both empty, so any broadcast it gets is
 * accepted and ignored.
 */
package com.velnelin.cashmong.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AutoServiceAliveReceiver extends BroadcastReceiver {

    public AutoServiceAliveReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}

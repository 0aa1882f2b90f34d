/*
 * Shows a points-earned screen for a reward push. It passes the rewardChargeMoney extra through
 * CommonUtils.makeStringComma, appends P, clears the stored nativePush value and closes on the OK
 * button. A not-exported receiver closes the screen when the kill action is broadcast, and
 * onDestroy unregisters it.
 */
package com.velnelin.cashmong.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velnelin.cashmong.R;
import com.velnelin.cashmong.ui.BaseActivity;

import app.util.CommonUtils;
import storage.SharedPrefsStore;

/**
 * 푸시로 받은 포인트 적립 알림 (extras: rewardChargeMoney, rewardRndKey, freetype)
 * 보여 준 푸시는 nativePush 에서 지우고, 새 푸시가 오기 전 보내는 RECEIVER_KILL_NATIVE_REWORD 에 닫힌다.
 */
public class NativeRewardActivity extends BaseActivity {

    /**
     * Finishes on any broadcast it receives; the filter given at registration decides which
     * broadcasts those are.
     */
    private BroadcastReceiver killReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_native_reward);

        // A push without this extra shows 0 followed by P.
        int money = getIntent().getIntExtra("rewardChargeMoney", 0);
        ((TextView) findViewById(R.id.tv_reward)).setText(CommonUtils.makeStringComma(money) + "P");
        // Overwrites the stored push with an empty string as soon as it is on screen.
        SharedPrefsStore.setValue(this, "nativePush", "");

        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Registering in onCreate pairs with the unregister in onDestroy; unregistering a receiver
        // that was never registered throws IllegalArgumentException, so the two must stay paired.
        ContextCompat.registerReceiver(this, killReceiver,
                new IntentFilter("com.velnelin.cashmong.common.RECEIVER_KILL_NATIVE_REWORD"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(killReceiver);
    }
}

/*
 * Handles data pushes from Firebase Cloud Messaging and dispatches on their type field.
 * onMessageReceived stores the application context in the context field, copies the known keys out
 * of the data map and acts by type. It can update the ad databases and broadcast a charge success,
 * reset the join table, store a random point reward and then broadcast it, open the app or notify,
 * schedule the auto-install restart after a random delay, show a plain notification, or set the
 * screen-off start flag. The helper methods read the context field, so they work only after
 * onMessageReceived has set it.
 */
package com.velnelin.cashmong.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.velnelin.cashmong.R;
import com.velnelin.cashmong.common.App;
import com.velnelin.cashmong.ui.IntroActivity;
import com.velnelin.cashmong.ui.MainActivity;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import app.util.CommonUtils;
import app.util.Logger;

import app.api.result.SaveResponse;

import callback.ResultCallback;

import app.elteza.AdvertiseDb;
import app.elteza.JoinDb;

import app.core.AlarmScheduler;
import app.core.CashPrefs;

import storage.SharedPrefsStore;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Set at the start of each onMessageReceived to the application context, and null before the
     * first message.
     */
    private Context          context;

    /*------------------------------------------------------------------------------------------------
     Constructor
     ------------------------------------------------------------------------------------------------*/
    /**
     * 역할 : 기본 생성자
     * 파라미터 : (없음)
     * 리턴 : (없음)
     */
    public MyFirebaseMessagingService() {
        new ResultCallback<SaveResponse>() {
            @Override
            public void onResult(String result, Object saveResponse) {
            }

            @Override
            public void onError(String result, String errorMsg) { }

            @Override
            public void onStart() { }
        };
    }
    /*------------------------------------------------------------------------------------------------
     Process Method
     ------------------------------------------------------------------------------------------------*/
    /**
     * 역할 : 잠금화면/배경실행 초기화
     * 리턴 : (없음)
     */
    private void startScreenOffHelper(Context context) {
        // Uses the context field rather than the parameter. Both hold the application context when
        // called from onMessageReceived.
        CashPrefs cashPrefs = new CashPrefs(this.context);
        cashPrefs.setScreenOffStart(true);
    }

    /**
     * 역할 : 랜덤포인트 지급 푸시
     * @param rand_min      - 랜덤포인트 최소
     * @param rand_max      - 랜덤포인트 최대
     * @param rndKey        - 동일값 여부
     * @param freeType      - 요청타입
     */
    private void showRandomChargePush(final int rand_min, final int rand_max, final String rndKey, final String freeType) {

        // Draws a whole number from rand_min to rand_max inclusive. With min 1 and max 3, random()
        // times 3 lies in [0,3), floor gives 0, 1 or 2, and the reward is 1, 2 or 3.
        double frand = Math.random();
        frand = frand * (rand_max - rand_min + 1);
        int rewardChargeMoney = rand_min + (int)Math.floor(frand);

        JSONObject obj = new JSONObject();
        try {
            obj.put("rewardChargeMoney", rewardChargeMoney);
            obj.put("rewardRndKey", rndKey);
            obj.put("freetype", freeType);

            // Stored as JSON under nativePush before the broadcast or launch below. If the put
            // fails, nothing is stored, but the broadcast or launch still happens.
            SharedPrefsStore.setValue(context, "nativePush", obj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If MainActivity reports itself resumed, a broadcast tells it. Otherwise IntroActivity is
        // started 2.5 seconds later.
        if (MainActivity.isResume()) {
            Intent intent = new Intent("com.velnelin.cashmong.ACTION_POINT_PUSH");
            context.sendBroadcast(intent);
        } else {
            final Timer timer = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    Intent intent = new Intent(context, IntroActivity.class);
                    // NEW_TASK is needed because the start comes from a service context, not from
                    // an activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    // Cancelling the timer after its single run ends the Timer's background
                    // thread.
                    timer.cancel();
                }
            };

            timer.schedule(timerTask, 2500);
        }
    }

    /**
     * 역할 : 적립금 지급 푸시(알림푸시와 함께 2가지 처리)
     * @param title         - 알림메세지 제목
     * @param body          - 알림메세지 내용
     * @param rand_min      - 랜덤포인트 최소
     * @param rand_max      - 랜덤포인트 최대
     * @param rndKey        - 동일값 여부
     */
    private void showChargePush(String title, String body, int rand_min, int rand_max, String rndKey) {
        double frand = Math.random();
        frand = frand * (rand_max - rand_min + 1);
        // Uses the same inclusive draw as showRandomChargePush. This variant stores no freetype
        // and, when the main screen is not resumed, posts a notification instead of launching the
        // app.
        int rewardChargeMoney = rand_min + (int)Math.floor(frand);

        JSONObject obj = new JSONObject();
        try {
            obj.put("rewardChargeMoney", rewardChargeMoney);
            obj.put("rewardRndKey", rndKey);

            SharedPrefsStore.setValue(context, "nativePush", obj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (MainActivity.isResume()) {
            Intent intent = new Intent("com.velnelin.cashmong.ACTION_POINT_PUSH");
            context.sendBroadcast(intent);
        } else {
            NotificationManager manager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);

            // 오레오 이상일 경우
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel whose id already exists is allowed, so this runs on every
                // push. The id must match the one passed to the builder below.
                NotificationChannel notificationChannel = new NotificationChannel("캐시몽 푸시 알림 채널", "캐시몽 푸시 알림", NotificationManager.IMPORTANCE_DEFAULT);

                // Secret lockscreen visibility keeps the notification off the lock screen. Sound
                // is off, and vibration waits 0 ms then buzzes for 500 ms.
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
                notificationChannel.enableVibration(true);
                notificationChannel.setVibrationPattern(new long[]{0, 500});
                notificationChannel.setSound(null, null);
                notificationChannel.enableLights(false);
                notificationChannel.setShowBadge(false);

                NotificationChannelGroup channelGroup = new NotificationChannelGroup("캐시몽 알림", "캐시몽 알림 모음");
                if (manager != null) {
                    manager.createNotificationChannelGroup(channelGroup);

                    notificationChannel.setGroup("캐시몽 알림");
                    manager.createNotificationChannel(notificationChannel);
                }
            }

            Intent intent = new Intent(context, IntroActivity.class);
            // Tapping the notification opens IntroActivity with noticlick set to "true".
            intent.putExtra("noticlick", "true");
            // Request code 100 with FLAG_UPDATE_CURRENT means each new charge notification updates
            // the extras of the same pending intent.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_on_noti);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "캐시몽 푸시 알림 채널")
                    .setSmallIcon(R.drawable.icon_on_noti)
                    .setLargeIcon(largeIcon)
                    .setTicker(context.getString(R.string.app_name))
                    .setContentTitle(title)
                    .setContentText(body)
                    .setAutoCancel(true);

            NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
            bigStyle.setSummaryText(context.getString(R.string.app_name));
            bigStyle.setBigContentTitle(title);
            bigStyle.bigText(body);

            builder.setStyle(bigStyle);
            builder.setContentIntent(pendingIntent);

            builder.setVibrate(new long[] { 0, 500 });
            if (manager != null) {
                // With the fixed id 30001, a later charge notification replaces an earlier one
                // instead of stacking.
                manager.notify(30001, builder.build());
            }
        }
    }

    /**
     * 역할 : 단순 푸시 표시
     * @param title         - 알림메세지 제목
     * @param body          - 알림메세지 내용
     * @param ticker        - 알림메세지 상단바 메세지
     */
    private void showNotification(String title, String body, String ticker) {
        NotificationManager manager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);

        // 오레오 이상일 경우
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Uses the same channel and group as showChargePush, so both kinds of notification
            // share the user's channel settings.
            NotificationChannel notificationChannel = new NotificationChannel("캐시몽 푸시 알림 채널", "캐시몽 푸시 알림", NotificationManager.IMPORTANCE_DEFAULT);

            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{0, 500});
            notificationChannel.setSound(null, null);
            notificationChannel.enableLights(false);
            notificationChannel.setShowBadge(false);

            NotificationChannelGroup channelGroup = new NotificationChannelGroup("캐시몽 알림", "캐시몽 알림 모음");
            if (manager != null) {
                manager.createNotificationChannelGroup(channelGroup);

                notificationChannel.setGroup("캐시몽 알림");
                manager.createNotificationChannel(notificationChannel);
            }
        }

        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_on_noti);

        Intent intent = new Intent(context, IntroActivity.class);
        // SINGLE_TOP with CLEAR_TOP brings an existing IntroActivity forward instead of stacking a
        // new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "캐시몽 푸시 알림 채널")
                .setSmallIcon(R.drawable.icon_on_noti)
                .setLargeIcon(largeIcon)
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(body)
                .setContentInfo("")
                .setAutoCancel(true);

        NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
        bigStyle.setSummaryText(ticker);
        bigStyle.setBigContentTitle(title);
        bigStyle.bigText(body);

        builder.setStyle(bigStyle);
        builder.setContentIntent(pendingIntent);

        builder.setVibrate(new long[] { 0, 500 });
        if (manager != null) {
            // The id comes from App.getNotifyId(), unlike the fixed 30001 used for charge pushes.
            manager.notify(App.getNotifyId(), builder.build());
        }
    }
    /*------------------------------------------------------------------------------------------------
     FireBaseMessagingService Method
     ------------------------------------------------------------------------------------------------*/
    /**
     * <pre>
     *  역할 : 푸시메세지 처리
     * </pre>
     * 리턴 : (없음)
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Set first because every helper below reads this field.
        context     = getApplicationContext();

        String type         = null;
        String title        = null;
        String body         = null;
        String ticker       = null;
        String pname        = null;
        String adkey        = null;

        Map<String,String> valueMap = remoteMessage.getData();

        Logger.w(valueMap.toString());

        // Each key is optional, and a missing key leaves its value null. The type checks below
        // call equals on the literal, so a null type matches no branch.
        if (valueMap.containsKey("type")) {
            type = valueMap.get("type").toString();
        }

        if (valueMap.containsKey("title")) {
            title = valueMap.get("title").toString();
        }

        if (valueMap.containsKey("message")) {
            body = valueMap.get("message").toString();
        }

        if (valueMap.containsKey("ticker")) {
            ticker = valueMap.get("ticker").toString();
        }

        if (valueMap.containsKey("pname")) {
            pname = valueMap.get("pname").toString();
        }

        if (valueMap.containsKey("adkey")) {
            adkey = valueMap.get("adkey").toString();
        }

        if ("charge_push".equals(type)) {        // 참여 상태 변경

            //광고 참여중인 상태일경우 상태변경 처리
            if (pname != null && adkey != null) {
                // Both records are updated before CHARGE_SUCCESS is broadcast with the package
                // name and ad key.
                AdvertiseDb.appChargeSuccess(getBaseContext(), pname, adkey, true);

                JoinDb.updateAppJoin(getBaseContext(), adkey, pname, title, null);

                Intent intent = new Intent("com.velnelin.cashmong.CASHBAG_SERVICE_CHARGE_SUCCESS");
                intent.putExtra("packageName", pname);
                intent.putExtra("adKey", adkey);
                getApplicationContext().sendBroadcast(intent);
            }

            // The notification depends only on the user's charge push setting, even when pname or
            // adkey is missing.
            if (App.getUseChargePush()) {
                showNotification(title, body, ticker);
            }

        } else if ("dbdel_push".equals(type)) {  // 참여테이블 초기화
            JoinDb.dbInitForAppJoin(context);
        } else if ("rp_push".equals(type)) {     // 푸시를 통한 분할지급(or포인트지급)

            // Point pushes are dropped when no user is logged in.
            if (!AdWebViewManager.isLogin()) {
                return;
            }

            // These defaults apply when the push omits min or max, giving a draw from 1 to 3.
            int rand_min = 1;
            int rand_max = 3;
            String rndKey = "";
            String freeType = "";

            if (valueMap.containsKey("min")) {
                // Integer.valueOf throws NumberFormatException on non-numeric text, and nothing
                // here catches it.
                rand_min = Integer.valueOf(valueMap.get("min").toString());
            }

            if (valueMap.containsKey("max")) {
                rand_max = Integer.valueOf(valueMap.get("max").toString());
            }

            if (valueMap.containsKey("rnd")) {
                rndKey = valueMap.get("rnd").toString();
            }

            if (valueMap.containsKey("freetype")) {
                freeType = valueMap.get("freetype").toString();
            }

            // A non-empty freetype ignores the auto point setting. Both paths first broadcast
            // RECEIVER_KILL_NATIVE_REWORD before storing the reward.
            if (!CommonUtils.isEmpty(freeType)) {
                Intent intent = new Intent("com.velnelin.cashmong.common.RECEIVER_KILL_NATIVE_REWORD");
                sendBroadcast(intent);
                showRandomChargePush(rand_min, rand_max, rndKey, freeType);
            } else {
                if (App.getUseAutoPoint()) {
                    Intent intent = new Intent("com.velnelin.cashmong.common.RECEIVER_KILL_NATIVE_REWORD");
                    sendBroadcast(intent);
                    showChargePush(title, body, rand_min, rand_max, rndKey);
                }
            }
        } else if ("resume_svc".equals(type)) {     // 백그라운드 서비스 재시작
            Logger.i("자동참여 서비스 재시작...........");

            int rand_min = 0;
            int rand_max = 30;
            // Picks whole minutes from 0 to 30 by flooring random() times 31. A draw of 0.5 gives
            // 15, so the restart runs 15 minutes (900000 ms) later.
            int delayMinutes = (int)Math.floor(Math.random() * (rand_max - rand_min + 1));

            try {
                // Pushes arrive on a worker thread without a Looper, so the delay runs on the main one.
                Handler h = new Handler(Looper.getMainLooper());
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AlarmScheduler.getInstance(context).autoInstallStart(true);
                    }
                }, delayMinutes*60000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("event_push".equals(type)) {  // 이벤트 푸시
            if (App.getUseEventPush()) {
                showNotification(title, body, ticker);
            }
        } else if ("force_push".equals(type) ||
                    "mission_push".equals(type)) {  // 강제 팝업 푸시
            // Force and mission pushes are shown regardless of any user setting.
            showNotification(title, body, ticker);
        } else if ("wakeup_push".equals(type)) {
            // Only sets the screen-off start flag in CashPrefs.
            startScreenOffHelper(context);
        }
    }

    @Override
    public void onNewToken(String s) {

    }
}

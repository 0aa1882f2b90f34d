/*
 * Runs three repeating timers on one static Handler, delivering hour, auto-install and
 * reward-video ticks to a single shared listener, plus helpers for delayed runs, install checks
 * and screen-size gating. The handler, listener and auto-install flag are static, so every
 * instance shares them and the last listener set wins. setOnTimerScheduler starts all chains; each
 * tick removes any pending copy of its own message before rescheduling, so a chain never runs
 * twice in parallel. setAutoInstall can later restart or stop the auto-install chain.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.velnelin.cashmong.common.App;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimerScheduler {

    /**
     * Callbacks run on the Looper of the thread that first loaded this class, since timerHandler
     * is created then.
     */
    public interface TimerListener{
        void onHourSchedule(int hour);
        void onAutoInstallSchedule();
        void onRewardVideoNotiSchedule();
    }

    public interface AppRunListener{
        void onApplicationRun();
        void onHomeRun();
        void onResultRun();
    }

    private final static int HOUR_TIMER = 600;
    private final static int AUTO_INSTALL_TIMER = 604;
    private static final int REWARD_VIDEO_TIMER = 603;

    /**
     * Read once when the class loads, so a later change in App does not alter the reward-video
     * period.
     */
    final static long videoInterval = App.getVideoInterval();

    private static boolean autoInstallEnabled;

    private static TimerListener timerListener;
    /**
     * 1. 타이머 스케줄러
     *      1) 시간 @HOUR_TIMER
     *      2) 자동설치 설치 @AUTO_INSTALL_TIMER
     */
    public TimerScheduler(Context context){
        // Creating any instance re-enables auto-install, undoing an earlier setAutoInstall(…,
        // false).
        autoInstallEnabled = true;
    }

    public void setOnTimerScheduler(TimerListener listener){
        timerListener = listener;

        if( autoInstallEnabled ) {
            if (timerHandler.hasMessages(AUTO_INSTALL_TIMER)) {
                timerHandler.removeMessages(AUTO_INSTALL_TIMER);
            }
            // Auto-install ticks at once, while the hour and reward-video chains start after 5 and
            // 10 minutes.
            timerHandler.sendEmptyMessage(AUTO_INSTALL_TIMER);
        }
        // 시간 스케줄 5분
        if( timerHandler.hasMessages(HOUR_TIMER) ){
            timerHandler.removeMessages(HOUR_TIMER);
        }
        timerHandler.sendEmptyMessageDelayed(HOUR_TIMER , 1000 * 60 * 5);

        if( timerHandler.hasMessages(REWARD_VIDEO_TIMER) ){
            timerHandler.removeMessages(REWARD_VIDEO_TIMER);
        }
        timerHandler.sendEmptyMessageDelayed(REWARD_VIDEO_TIMER , 1000 * 60 * 10);
    }

    private static Handler timerHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch ( msg.what ){
                case HOUR_TIMER:
                    if( timerListener != null ){
                        SimpleDateFormat dateFormat = new SimpleDateFormat("HH");
                        String time = dateFormat.format(new Date());
                        // Reports the local hour 0–23 in the default time zone, e.g. 14:37 → "14"
                        // → 14; later ticks come every 60 minutes after the first.
                        int hour = Integer.valueOf(time);
                        timerListener.onHourSchedule(hour);
                    }
                    if( timerHandler.hasMessages(HOUR_TIMER) ){
                        timerHandler.removeMessages(HOUR_TIMER);
                    }
                    timerHandler.sendEmptyMessageDelayed(HOUR_TIMER , 1000 * 60 * 60);
                    break;
                case REWARD_VIDEO_TIMER:
                    // The listener is skipped while the video flag is off, but the chain is still
                    // rescheduled, so turning the flag on resumes it without a restart.
                    if( timerListener != null && App.getVideoApplyFlag() ) {
                        timerListener.onRewardVideoNotiSchedule();
                    }
                    if( timerHandler.hasMessages(REWARD_VIDEO_TIMER) ){
                        timerHandler.removeMessages(REWARD_VIDEO_TIMER);
                    }
                    timerHandler.sendEmptyMessageDelayed(REWARD_VIDEO_TIMER , videoInterval);
                    break;
                case AUTO_INSTALL_TIMER:
                    // When auto-install is off at tick time nothing is rescheduled and the chain
                    // ends until setAutoInstall(…, true) or setOnTimerScheduler starts it again.
                    if( autoInstallEnabled ) {
                        if (timerListener != null) {
                            timerListener.onAutoInstallSchedule();
                        }
                        // App.getAutoTimer() is in minutes, e.g. 15 → 900,000 ms.
                        int delay = App.getAutoTimer() * (1000 * 60);
                        if (timerHandler.hasMessages(AUTO_INSTALL_TIMER)) {
                            timerHandler.removeMessages(AUTO_INSTALL_TIMER);
                        }
                        timerHandler.sendEmptyMessageDelayed(AUTO_INSTALL_TIMER, delay);
                    }
                    break;
            }
        }

    };

    public static void delay(Runnable run , long time){
        new Handler().postDelayed(run , time);
    }

    public static boolean isAutoServiceEnable(Context context){
        // KitKat 부터
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return false;
        CashPrefs prefs = new CashPrefs(context);
        int devWidth = prefs.getDisplayWidth();
        int devHeight = prefs.getDisplayHeight();

        // Passes if either side reaches full-HD size, e.g. 1080×1800 → true, 720×1280 → false;
        // never-stored sizes are 0 and fail.
        if ( devWidth >= 1080 || devHeight >= 1920) return true;
        return false;
    }

    /**
     * 설치 되어 있는 어플인지 확인.
     */
    public static boolean isApplicationInstall(Context context ,String packageName){
        if( packageName == null ) return false;
        boolean found = false;
        try {
            PackageManager pm = context.getPackageManager();
            // A package that is not installed makes getPackageInfo throw; any exception here
            // counts as not installed.
            PackageInfo packageInfo = pm.getPackageInfo(packageName.trim(), PackageManager.GET_META_DATA);
            CharSequence text = packageInfo.applicationInfo.loadDescription(pm);
            found = true;
        }catch (Exception e){
            found = false;
        }
        return found;
    }

    public static void appRunningAppListener( long time1 , long time2 , long time3 , final AppRunListener listener){
        // A fresh main-Looper handler per call, so this may be called from any thread and separate
        // calls do not cancel each other.
        final Handler handler= new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch ( msg.what ){
                    case 605:
                        if( listener != null ) listener.onApplicationRun();
                        break;
                    case 606:
                        if( listener != null ) listener.onHomeRun();
                        break;
                    case 607:
                        if( listener != null ) listener.onResultRun();
                        break;
                }
            }
        };
        // Times are seconds from this call, each independent: with 5, 15, 20 the callbacks run 10
        // s then 5 s apart, and a smaller later time would run its callback earlier.
        handler.sendEmptyMessageDelayed(605, time1 * 1000);
        handler.sendEmptyMessageDelayed(606, time2 * 1000);
        handler.sendEmptyMessageDelayed(607, time3 * 1000);

    }

    public static void setAutoInstall( long delay , boolean flag ){
        autoInstallEnabled = flag;
        if( flag ) {
            if (timerHandler.hasMessages(AUTO_INSTALL_TIMER)) {
                timerHandler.removeMessages(AUTO_INSTALL_TIMER);
            }
            // delay is in milliseconds and sets only the first tick; later ones use
            // App.getAutoTimer().
            timerHandler.sendEmptyMessageDelayed(AUTO_INSTALL_TIMER, delay );
        }else{
            timerHandler.removeMessages(AUTO_INSTALL_TIMER);
        }
    }

}

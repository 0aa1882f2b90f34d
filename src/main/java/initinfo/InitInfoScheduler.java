/*
 * Fetches init-info configuration from the server, applies parts of it to static settings, stores
 * the JSON with a timestamp and arms a one-shot Timer for the next fetch. schedule() starts a
 * ScheduleRunnable thread. That thread either posts requestInitInfo to the main-looper handler or
 * arms the timer for the rest of the period. Each timer firing also posts back to that handler, so
 * requests start on the main thread. A success re-arms after conf_period milliseconds, and an
 * error or missing internet re-arms after one minute. init() must run first, because context and
 * adData feed the store and the URL builder.
 */
package initinfo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.mmc.common.network.request.ConnectionListener;
import com.mmc.common.network.request.RequestNTCommon;
import com.mmc.common.network.request.RequestNTCommon.CONNECTION;
import com.mmc.man.data.AdData;

import web.WebLoadingSettings;

import model.InitInfoData;
import parser.JsonParser;
import request.InitInfoRequest;

import ad.manager.AdInitInfoStore;
import ad.manager.AdUrlBuilder;

import util.SdkConstants;
import util.AdLog;
import util.BrowserUtils;

import network.ProgressRequester;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 스케줄러에 의해 initinfo를 받아오는 클래스<br>
 * 설정한 시간마다 반복또는 이전에 받아온 initinfo필드의 시간과 현재 시간과 비교해서 정해진 시간이 지났을 경우 initinfo요청 <br>
 * timer와 handler를 사용하며 timer로 다음 initinfo요청시간을 예약하고 handler로 request메서드를 호출. (timer가 다른스레드에 있기때문에)
 *
 */
public class InitInfoScheduler {

	/**
	 * Last parsed result, set by loadStoredInitInfo or a successful response. ScheduleRunnable
	 * reads it, and null makes it request immediately.
	 */
	public  InitInfoData data;//이전 initinfo결과(받아올것)
    private ProgressRequester requester;
	//TimerTask
    private TimerTask scheduledTask;
    private Timer timer;
	private AdData adData = null;
    Context context = null;
	/**
	 * Bound to the main looper, so runnables posted from the schedule thread or the Timer thread
	 * run requestInitInfo on the main thread.
	 */
	Handler handler  = new Handler(Looper.getMainLooper());
	/**
	 * ScheduleRunnable.run sets this to true, and cancel() or disabling in schedule() clears it.
	 * schedule() starts a new thread only while it is false.
	 */
	boolean scheduled = false;
	/**
	 * While false, scheduleRequest arms nothing, so no further automatic fetch follows. A request
	 * already in flight still completes and calls back.
	 */
	private boolean scheduleEnabled = true;
	public interface ScheduleCallback{
		void OnSchedule();
	}
	/**
	 * Only logged. It grows by one per request, and ScheduleRunnable.run resets it to zero.
	 */
	int callCount = 0;
	/**
	 * 즉시 서버에 요청
	 */
	final void requestInitInfo(final ScheduleCallback callback){
		// The timing log runs on its own thread, so the request below is built without waiting on
		// that store read.
		callCount ++;
		new Thread(new Runnable() {
			@Override
			public void run() {
				long beforeRequestTime = AdInitInfoStore.getinitInfoRequestTime(context);
				long currentTime = Calendar.getInstance().getTimeInMillis();
				long confGap = (currentTime - beforeRequestTime);
				AdLog.d("\n");
				AdLog.d("###########################initinfo#######################");
				AdLog.d("# config request Calendar.getInstance().getTimeInMillis() : " + Calendar.getInstance().getTimeInMillis());
				AdLog.d("# config request System.currentTimeMillis() : " + System.currentTimeMillis());
				AdLog.d("# config request beforeRequestTime : " + beforeRequestTime);
				AdLog.d("# config request currentTime : " + currentTime);
				AdLog.d("# config request confGap : " + confGap);
				// Whole minutes modulo 60. For example, 3,900,000 ms is 65 minutes and is logged
				// as 5.
				AdLog.d("# config request confGap(min) : " + (confGap / 60000) % 60 );
				AdLog.d("##########################################################");
				AdLog.d("\n");
			}
		}).start();

		// Uses the context and adData set by init(); both are null if init() was never called.
		AdUrlBuilder urlBuilder = new AdUrlBuilder(context,adData);
		Message msg = new Message();
		msg.obj = adData;
		try{
			// Any exception while building or starting the request is only logged below. No
			// reschedule follows, so the periodic chain stops until schedule() is called again.
			RequestNTCommon ntcomm = new InitInfoRequest(context, urlBuilder.config(SdkConstants.adid, true), msg , adData);
			ntcomm.setConnectionListener(new ConnectionListener() {				
				@Override
				public void onConnection(Context paramContext,
						CONNECTION connection,
						RequestNTCommon requestNTCommon, Message message) {
					if (connection == CONNECTION.NETWORK_SUCCESS){
                        // The previous bridge version is captured before data is overwritten, with
                        // "0" when there was no earlier value.
                        String bridgever = "0";
                        if (data!=null&&data.getBridge_ver() != null&&!"".equals(data.getBridge_ver())){
                            bridgever = data.getBridge_ver();

                        }
						data = (InitInfoData) requestNTCommon.getResult();
						if(data.getSdk_url()!=null&&!"".equals(data.getSdk_url())){

                        }

                        //bridge ver
                        if(data.getBridge_ver()!=null&&!"".equals(data.getBridge_ver())){
                            AdLog.e("adwebview : bridgever: "+bridgever);
                            AdLog.e("adwebview : getBridge_ver: "+data.getBridge_ver());
                            // The refresh flag becomes "1" only when the new bridge version
                            // differs from the captured one. For example, "2" then "3" gives "1",
                            // "3" then "3" gives "0", and a missing new version gives "0".
                            if(!bridgever.equals(data.getBridge_ver())){
                                AdInitInfoStore.setRefresh(context,"1");//동일하지 않으면 refresh값 1처리
                            }else{
                                AdInitInfoStore.setRefresh(context,"0");
                            }
                        }else{
                            AdInitInfoStore.setRefresh(context,"0");
                        }

						//스케줄러에 의해 호출되기 때문에 다음 예약 스케줄을 잡아줘야한다. 따라서 호출후 다시 스케줄을 잡아준다.						
						long confPeriod = Long.valueOf(data.getConf_period());//스케줄러 간격 베이스 (initinfo파라메터에서 설정)
						
						//initinfo적용
						applyInitInfo();
						
						//iniitinfo를 요청해서 받아온 json데이터를 저장함. 
						AdInitInfoStore.setInitInfo(context, data.getJson(), Calendar.getInstance().getTimeInMillis());
						AdLog.d("initinfo api NETWORK_SUCCESS");
						// Re-arms with a null callback, so the caller's callback is invoked for
						// this request only and not for later timed fetches.
						scheduleRequest(confPeriod, null);
					}else{
						AdLog.d("initinfo api error이므로 delaytime:  1000*60"+connection);
						// Errors retry after 60 * 1000 = 60,000 ms, one minute.
						scheduleRequest(60 * 1000, null);
					}
					// The callback runs after the next fetch is armed, in both the success and
					// error branches.
					if(callback != null)
						callback.OnSchedule();
				}

                @Override
                public void onInternetNotSupport(Context context, RequestNTCommon requestNTCommon, Message message) {
                    // Missing internet gets the same one-minute retry as a failed connection.
                    scheduleRequest(60 * 1000, null);
                    if(callback != null)
                        callback.OnSchedule();
                }
            });
			requester = new ProgressRequester(context, new Handler(), false, false);
			requester.setProgressbarListener(new ProgressRequester.ProgressListener() {
				
				@Override
				public void show() {
				}
				
				@Override
				public void hide() {
					
				}
			});
			AdLog.e(">>>>>>>>>>>>>>>>initinfo api go");
			requester.request(ntcomm);
		}catch (Exception e) {
			AdLog.e("1request : " + Log.getStackTraceString(e));
		}
		
		
		AdLog.d("\n");
		AdLog.d("###########################initinfo#######################");
		AdLog.d("# initinfo api CALL");
		AdLog.d("# initinfo call COUNT : " + callCount);
		AdLog.d("##########################################################");
		AdLog.d("\n");
	}

	
	/**
	 * initinfo 적용<br>
	 */
	private void applyInitInfo(){
		if(data.getSdk_isLog()!=null&&!"".equals(data.getSdk_isLog())){
        }
        if(data.getResponse_time()!=null&&!"".equals(data.getResponse_time())){
            try {
                // response_time becomes the web loading timeout in ms. A non-numeric value falls
                // back to 3000.
                WebLoadingSettings.webloading_timeout = Integer.valueOf(data.getResponse_time());
            } catch (Exception e) {
                WebLoadingSettings.webloading_timeout = 3000;
                AdLog.e("ScheduleRequestInitInfo.request : " + Log.getStackTraceString(e));
            }
        }
        // Copied whenever it is non-null, even when empty.
        if(data.getBrowser_for_landing()!=null){
            BrowserUtils.TEMP_BROWSERINFO = data.getBrowser_for_landing();
            AdLog.d("BrowserUtl.TEMP_BROWSERINFO : " + BrowserUtils.TEMP_BROWSERINFO);
        }
	}
	
	/**
	 * schedule 호출
	 * @param delay : 스케줄 예약 시간
	 * @param callback : 호출결과 콜백
	 */
	final void scheduleRequest(long delay, final ScheduleCallback callback){
		// Returning here, before cancel(), leaves any timer already armed in place.
		if(scheduleEnabled == false)
			return;
		//schedule 예약
		cancel();
		timer = new Timer();
		scheduledTask = new ScheduleTimerTask(this,callback);
		// This is a one-shot timer. Timer.schedule throws IllegalArgumentException for a negative
		// delay.
		timer.schedule(scheduledTask, delay);
	}


    /**
     * 이전에 request한 config가 있나? 있으면 설정값을 적용한다.
     */
    public void loadStoredInitInfo(){
        try {
            // An empty stored string means nothing is saved. A saved value is parsed and applied
            // without arming any schedule, and parse errors are only logged.
            if(!"".equals(AdInitInfoStore.getInitInfo(context))){

                JsonParser jsonParser = new JsonParser();
                jsonParser.stringToJsonParser(AdInitInfoStore.getInitInfo(context));
                data = (InitInfoData) jsonParser.getResult();
                AdLog.e("111InifInfoDataInifInfoData : " + data.toString());

                applyInitInfo();
            }
        } catch (Exception e) {
            AdLog.e("InifInfoData : " + Log.getStackTraceString(e));
        }
    }

	
	/**
	 * Clears scheduled, so the next schedule() call starts a fresh ScheduleRunnable.
	 */
	public void cancel(){		
		if(timer != null){
			timer.cancel();
			timer.purge();
		}
		if(scheduledTask != null)
			scheduledTask.cancel();
		scheduled = false;
		timer = null;
		scheduledTask = null;
		AdLog.d("ScheduleRequestInitInfo cancel");
	}


	/**
	 * 초기화
	 * @param context
	 * @param data : AdData객체
	 */
	public void init(Context context , AdData data){
		// Must precede loadStoredInitInfo, schedule and any request, since the store and URL
		// builder read these fields.
		this.context = context;
		adData = data;
	}
	
	/**
	 * 현재시간과 이전에 request한 initinfo한 시간을 비교해서 setting한 시간 이상이면 schedule을 예약한다.
	 * @param isSchedule
	 * @param callback
	 */
	public void schedule(boolean isSchedule, ScheduleCallback callback){
		//스케줄러 활성비활성 처리
		scheduleEnabled = isSchedule;
		// Disabling clears scheduled, so a ScheduleRunnable still starts below. It can still fetch
		// immediately when data is null or the period has passed, but it can no longer arm a
		// timer.
		if(scheduleEnabled)
			AdLog.d("# use isSchedule  ");
		else{
			AdLog.d("# don't use isSchedule  ");
			scheduled = false;
		}
		//이전 스케줄 작동하지 않았으면
		if(!scheduled){
			//스케줄러를 호출하고 새로운 스케줄을 잡아줌			
			Thread thread = new Thread(new ScheduleRunnable(this,callback));
			thread.start();
		}
	}
}

package initinfo;

import java.util.Calendar;

import util.AdLog;

import ad.manager.AdInitInfoStore;

/**
 * TimerTask에 의한 schedule을 통하여 initinfo요청
 *
 */
class ScheduleRunnable implements Runnable{
	
	final InitInfoScheduler scheduler;
	final InitInfoScheduler.ScheduleCallback callback;
	
	ScheduleRunnable(InitInfoScheduler parent, InitInfoScheduler.ScheduleCallback callback){
		this.scheduler = parent;
		this.callback = callback;
	}
	
	/**
	 * 이전에 받아온 컨피그 결과가 있고, 시간까지 지났으면 즉시 컨피그 요청.<br>
	 * 아니면 다음 시간까지의 차이 시간만큼 예약해서 예약된 시간만큼( TimerTask)있다가 즉시 컨피그 요청.<br>
	 * ScheduledTask의 run에서는 쓰레드는 분리되지만 handler.post()에서는 동일 쓰레드이다.<br>
	 * 그리고 실제 컨피그 요청은 ScheduleRequestInitInfo.handler에서 호출한다. ScheduleRequestInitInfo.handler는 UI쓰레드에서 추가한 핸들러이다.
	 */
	@Override
	public void run() {
		scheduler.callCount = 0;
		// Blocks further schedule() calls until cancel() runs or scheduling is disabled.
		scheduler.scheduled = true;
		// 호출되어온 이력이 없으면 바로 컨피그 요청
		if(scheduler.data != null){			
			//현재 시간
			long beforeRequestTime = AdInitInfoStore.getinitInfoRequestTime(scheduler.context);
			long currentTime = Calendar.getInstance().getTimeInMillis();
			long confGap = (currentTime - beforeRequestTime);
			long confPeriod = Long.valueOf(scheduler.data.getConf_period());
			long gap = confGap - confPeriod;
			AdLog.d("\n");
			AdLog.d("###########################initinfo#######################");
			AdLog.d("# config schedule Calendar.getInstance().getTimeInMillis() : " + Calendar.getInstance().getTimeInMillis());
			AdLog.d("# config schedule System.currentTimeMillis() : " + System.currentTimeMillis());
			AdLog.d("# config schedule beforeRequestTime : " + beforeRequestTime);
			AdLog.d("# config schedule currentTime : " + currentTime);
			AdLog.d("# config schedule confGap : " + confGap);
			AdLog.d("# config schedule confGap(min) : " + (confGap / 60000) % 60 );
			AdLog.d("# config schedule confPeriod : " + confPeriod);
			AdLog.d("# config schedule gap" + gap);
			AdLog.d("##########################################################");
			AdLog.d("\n");
			
			// The period has passed. For example, with a period of 3,600,000 and a gap of
			// 4,000,000 since the last request, the request is sent now. With a gap of 1,000,000,
			// it waits 2,600,000.
			if(gap >= 0 ){
				AdLog.d("ScheduleRequestInitInfo : 시간이 지났으므로 우선 호출");
				scheduler.handler.post(new PostRequestRunnable(this));
			}else{
				// Always positive here, because gap is negative.
				long delaytime = confPeriod - confGap;
				AdLog.d("ScheduleRequestInitInfo : 호출 없이 다음 시간차이로 예약 : " + delaytime);
				AdLog.d("# config schedule gap(min) : " + (delaytime / 60000) % 60 );
				
				// The callback is passed on so it is delivered after the delayed request.
				scheduler.scheduleRequest(delaytime,callback);
			}
		}else{
			AdLog.d("ScheduleRequestInitInfo : 호출 된 이력이 없어 바로 호출");
			// With no saved data, the request is sent immediately.
			scheduler.handler.post(new ImmediateRequestRunnable(this));
		}
	}
}

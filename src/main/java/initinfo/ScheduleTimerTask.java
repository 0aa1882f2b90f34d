/*
 * One-shot TimerTask armed by scheduleRequest. On the Timer thread it only posts a
 * TimerPostRunnable, carrying its callback, to the scheduler's main-looper handler.
 */
package initinfo;

import java.util.TimerTask;

/**
 * initinfo예약 호출<br>
 *
 */
class ScheduleTimerTask extends TimerTask{
	final InitInfoScheduler scheduler;
	final  InitInfoScheduler.ScheduleCallback callback;
	
	ScheduleTimerTask(InitInfoScheduler scheduler, InitInfoScheduler.ScheduleCallback callback){
		this.scheduler = scheduler;
		this.callback = callback;
	}
	
	@Override
	public void run() {
			scheduler.handler.post(new TimerPostRunnable(this));
	}
}

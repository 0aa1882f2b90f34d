/*
 * Runs on the main-looper handler and starts a request with the timer task's callback.
 */
package initinfo;

/**
 * 예약된 initinfo호출<br>
 */
class TimerPostRunnable implements Runnable {
	
	final ScheduleTimerTask task; 
	TimerPostRunnable(ScheduleTimerTask _task){
		task = _task;		
	}
	
	@Override
	public void run() {
		task.scheduler.requestInitInfo(task.callback);
	}

}

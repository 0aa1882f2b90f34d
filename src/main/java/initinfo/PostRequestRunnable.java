package initinfo;

/**
 * schedule에서 수행한 함수에서 바로 request를 호출할때
 *
 */
class PostRequestRunnable implements Runnable{
	final ScheduleRunnable schedule;
	PostRequestRunnable(ScheduleRunnable _schedule){
		schedule = _schedule;
	}
	@Override
	public void run() {
		// Runs on the main handler and requests with the schedule's callback.
		schedule.scheduler.requestInitInfo(schedule.callback);
	}
}

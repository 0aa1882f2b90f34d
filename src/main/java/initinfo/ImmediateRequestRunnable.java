/*
 * Asks the scheduler held by the given ScheduleRunnable to request at once, passing that
 * runnable's callback.
 */
package initinfo;

class ImmediateRequestRunnable implements Runnable{
	final ScheduleRunnable schedule;
	ImmediateRequestRunnable(ScheduleRunnable _schedule){
		schedule = _schedule;
	}
	@Override
	public void run() {
		schedule.scheduler.requestInitInfo(schedule.callback);
	}
}

package transport;

/**
 * A callback that receives the outcome of scheduling an event.
 */
public interface ScheduleCallback {

    /**
     * Called with the outcome of scheduling an event.
     */
    void onSchedule(Exception e);
}

package transport;

import com.google.android.datatransport.Event;

/**
 * The interface for sending events to the backend.
 *
 * <p>To use it to send events call {@link #send(Event)} or {@link
 * #schedule(Event, ScheduleCallback)} with the event object.
 *
 * @param <T> The type of event handled by this transport.
 */
public interface Transport<T> {

    /**
     * Schedules the event to be sent to the backend.
     *
     * @param event The event to send.
     * @param callback Receives the outcome of scheduling.
     * @see #send(Event)
     */
    void schedule(Event<T> event, ScheduleCallback callback);

    /**
     * Sends the event to the backend.
     *
     * @param event The event to send.
     * @see #schedule(Event, ScheduleCallback)
     */
    void send(Event<T> event);
}

package transport;

import com.google.android.datatransport.Transformer;

/** A factory that creates {@code Transport} instances. */
public interface TransportFactory {

    /**
     * Get a transport instance for sending events to the backend.
     *
     * @param name The name of the transport.
     * @param payloadType The class of the event that will be handled by the transport.
     * @param encoding The encoding used for serializing the event.
     * @param transformer The converter that transforms the event type into byte[].
     * @param <T> Any type passed as {@code payloadType}.
     * @return The {@code Transport} for sending events with the given {@code payloadType}.
     */
    <T> Transport<T> getTransport(
            String name, Class<T> payloadType, Encoding encoding, Transformer<T, byte[]> transformer);

    /**
     * Get a transport instance for sending events to the backend.
     *
     * @param name The name of the transport.
     * @param payloadType The class of the event that will be handled by the transport.
     * @param transformer The converter that transforms the event type into byte[].
     * @param <T> Any type passed as {@code payloadType}.
     * @return The {@code Transport} for sending events with the given {@code payloadType}.
     */
    @Deprecated
    <T> Transport<T> getTransport(String name, Class<T> payloadType, Transformer<T, byte[]> transformer);
}

package availability;

import com.google.firebase.inject.Provider;

/**
 * Gives access to data that may only be ready later.
 * @param <T> The type of data handed to the callback.
 */
public interface AvailabilityProvider<T> {
    /**
     * Calls the provided Callback once the data for this element is available.
     * @param callback Callback the data is returned in.
     */
    public void whenAvailable(Callback<T> callback);

    /**
     * Callback interface for data contained in an AvailabilityProvider.
     */
    interface Callback<T> {
        /**
         * Receives the resulting data.
         * @param result The value returned by the AvailabilityProvider.
         */
        void handle(Provider<T> result);
    }
}

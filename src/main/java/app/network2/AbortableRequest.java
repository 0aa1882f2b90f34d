/*
 * Lets a caller stream a request body into an okio Sink and cancel the request.
 */
package app.network2;

import okio.Sink;

public interface AbortableRequest {
    Sink body();
    void abort();
}

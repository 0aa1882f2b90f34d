package app.network2;

import ba.Body;

/**
 * A request that exposes its body and can be cancelled.
 */
public interface AbortableRequest {
    Body body();
    void abort();
}

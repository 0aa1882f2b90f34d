package fid;

/**
 * Represents a registration for listening to changes to the FID
 *
 */
public interface Registration {

    /**
     * Unregister for events
     */
    void unregister();
}

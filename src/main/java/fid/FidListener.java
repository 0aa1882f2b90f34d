package fid;

/**
 * Listener for fid changes
 *
 */
public interface FidListener {

    /**
     * Called when the fid changes.
     *
     * @param newFid The new fid
     */
    void onFidChanged(String newFid);
}

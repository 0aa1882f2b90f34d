/*
 * Ad base type that adds showing an ad once it has been loaded.
 */
package app.ads;

public abstract class FullScreenAd extends BaseAd {
    public abstract void showPreparedAd();
}

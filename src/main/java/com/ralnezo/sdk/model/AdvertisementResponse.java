/*
 * Server reply that wraps a single offer beside the inherited code and message.
 */
package com.ralnezo.sdk.model;

public class AdvertisementResponse extends GadResponse {
    private Advertisement advertisement;

    public Advertisement getAdvertisement() {
        return advertisement;
    }
}

/*
 * Server reply with the media's offer list and its point unit; GadListFragment filters the items
 * before showing them.
 */
package com.ralnezo.sdk.model;

import java.util.List;

public class AdvertisementsResponse extends GadResponse {
    private String unit;
    private List<Advertisement> items;

    /**
     * Name of the media's point, e.g. "캐시".
     */
    public String getUnit() {
        return unit;
    }

    public List<Advertisement> getItems() {
        return items;
    }
}

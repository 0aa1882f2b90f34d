/*
 * One joined offer: its status, the url the server returned for it, and the offer itself.
 */
package com.ralnezo.sdk.model;

/**
 * A user's join of an offer. Status 1: the offer was already completed.
 */
public class Join {
    private int status;
    private String url;
    private Advertisement advertisement;

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public Advertisement getAdvertisement() {
        return advertisement;
    }
}

/*
 * Holds the single filter1 string returned with a join or a reward.
 */
package com.ralnezo.sdk.model;

/**
 * What the server counted a participation by (the advertising id of the device).
 */
public class Participation {
    private String filter1;

    public String getFilter1() {
        return filter1;
    }
}

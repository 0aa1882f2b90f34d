/*
 * One reward: the offer that paid it and the points credited, as shown by RewardAdapter.
 */
package com.ralnezo.sdk.model;

public class Reward {
    private Advertisement advertisement;
    private int point;

    public Advertisement getAdvertisement() {
        return advertisement;
    }

    public int getPoint() {
        return point;
    }
}

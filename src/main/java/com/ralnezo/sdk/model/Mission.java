/*
 * A submitted mission as the server returns it, linking the offer, the answer text and the photo
 * count shown in MissionAdapter rows.
 */
package com.ralnezo.sdk.model;

/**
 * A submitted mission: the answer and the number of photos sent with it.
 */
public class Mission {
    private Advertisement advertisement;
    private String answer;
    private int photos;

    public Advertisement getAdvertisement() {
        return advertisement;
    }

    public String getAnswer() {
        return answer;
    }

    public int getPhotos() {
        return photos;
    }
}

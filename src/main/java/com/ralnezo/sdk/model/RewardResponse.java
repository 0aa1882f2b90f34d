/*
 * Reply to an action or completion request, carrying the participation that was counted.
 */
package com.ralnezo.sdk.model;

public class RewardResponse extends GadResponse {
    private Participation participation;

    public Participation getParticipation() {
        return participation;
    }
}

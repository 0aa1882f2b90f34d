/*
 * Reply to a join check, with the join record and the participation it was counted under.
 */
package com.ralnezo.sdk.model;

public class JoinResponse extends GadResponse {
    private Join join;
    private Participation participation;

    public Join getJoin() {
        return join;
    }

    public Participation getParticipation() {
        return participation;
    }
}

/*
 * Reply listing a user's submitted missions for MissionAdapter.
 */
package com.ralnezo.sdk.model;

import java.util.List;

public class MissionListResponse extends GadResponse {
    private List<Mission> items;

    public List<Mission> getItems() {
        return items;
    }
}

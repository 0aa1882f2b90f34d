/*
 * Reply listing the joins the server holds for a user.
 */
package com.ralnezo.sdk.model;

import java.util.List;

public class JoinListResponse extends GadResponse {
    private List<Join> items;

    public List<Join> getItems() {
        return items;
    }
}

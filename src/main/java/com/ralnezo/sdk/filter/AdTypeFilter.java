/*
 * Decides per offer type whether a list shows it. Blocked types win over shown types, and an empty
 * shown set accepts every type that is not blocked.
 */
package com.ralnezo.sdk.filter;

import java.io.Serializable;

/**
 * Which offer types a list shows: only the set types when any are set, never the blocked ones.
 */
public class AdTypeFilter implements Serializable {
    private int[] types = new int[0];
    private int[] blocked = new int[0];

    public void setTypes(int... types) {
        this.types = types;
    }

    public void blockTypes(int... types) {
        this.blocked = types;
    }

    /**
     * Example: types {1,2} and blocked {2}. Type 2 is refused in the blocked loop, 1 passes the
     * shown loop, and 3 fails it.
     */
    public boolean accepts(int type) {
        for (int blockedType : blocked) {
            if (blockedType == type) return false;
        }
        if (types.length == 0) return true;
        for (int shownType : types) {
            if (shownType == type) return true;
        }
        return false;
    }
}

/*
 * getName returns name(), for example "HALF_BANNER"; AdManager switches on the constant itself.
 */
package com.zennorel.admanager.data;

public enum AdType {
    BANNER, HALF_BANNER, INTERSTITIAL, ENDING;

    public String getName() {
        return name();
    }
}

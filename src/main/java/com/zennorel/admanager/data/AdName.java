/*
 * getName returns the constant's exact name, for example "MANPLUS", the same as name().
 */
package com.zennorel.admanager.data;

/**
 * Ad networks an Ad can name. Only MANPLUS has units in this app (app.ads2); AdManager counts the
 * others as failed loads.
 */
public enum AdName {
    ADMOB, FACEBOOK, CAULY, MANPLUS;

    public String getName() {
        return name();
    }
}

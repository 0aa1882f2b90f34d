/*
 * Declared in progress order, so ordinal and compareTo rank later steps higher.
 */
package com.velnelin.cashmong.service.advertise.NAS;

/**
 * Three states, from nothing done to installed and then launched.
 */
public enum NASStatus {
        NONE,
        INSTALL,
        INSTALL_AND_RUN
    }

/*
 * A distinct type, so its values and those of the advertise-package enum never compare equal or
 * convert into each other.
 */
package com.velnelin.cashmong.service.machine;

/**
 * The same three states as the advertise-side status enum, kept as a separate type.
 */
public enum NASStatus {
        NONE,
        INSTALL,
        INSTALL_AND_RUN
    }

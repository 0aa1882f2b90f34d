/*
 * Holds the code and message common to every reply; subclasses add their payload, and
 * MissionResponse can also set both.
 */
package com.ralnezo.sdk.model;

/**
 * Base of every server reply: code 0 is success, any other code comes with a message to show.
 */
public class GadResponse {
    protected int code;
    protected String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}

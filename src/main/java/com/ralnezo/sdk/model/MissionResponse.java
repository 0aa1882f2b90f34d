/*
 * Reply to a mission upload; its setters let the client fill in the code and message itself.
 */
package com.ralnezo.sdk.model;

public class MissionResponse extends GadResponse {

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

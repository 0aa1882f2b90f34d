/*
 * Wraps script text; GadPerformFragment runs it only when the reply code is 0.
 */
package com.ralnezo.sdk.model;

/**
 * A script that the perform screen runs in its page.
 */
public class ScriptResponse extends GadResponse {
    private String script;

    public String getScript() {
        return script;
    }
}

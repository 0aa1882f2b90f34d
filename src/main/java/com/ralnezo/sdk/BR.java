/*
 * Integer ids that setVariable and convertBrIdToString compare against to pick a binding variable.
 */
package com.ralnezo.sdk;

/**
 * Ids of the binding variables, as the app's mapper names them.
 */
public class BR {
    public static final int advertisement = 1;
    public static final int listener = 3;
}

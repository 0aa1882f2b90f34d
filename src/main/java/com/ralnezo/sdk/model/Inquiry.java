package com.ralnezo.sdk.model;

/**
 * An inquiry the server accepted; only its presence is read.
 */
public class Inquiry {
}

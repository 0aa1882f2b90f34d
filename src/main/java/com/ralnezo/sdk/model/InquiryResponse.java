/*
 * Wraps the accepted inquiry beside the inherited code and message.
 */
package com.ralnezo.sdk.model;

public class InquiryResponse extends GadResponse {
    private Inquiry inquiry;

    public Inquiry getInquiry() {
        return inquiry;
    }
}

/*
 * Turns a Retrofit reply or a thrown failure into one immutable result, so observers read the
 * code, body and message without catching anything.
 */
package com.ralnezo.sdk.model;

import java.io.IOException;

import retrofit2.Response;

/**
 * The outcome of one call: the HTTP code with the body, or with an error message. A call that
 * failed before any reply (no connection, broken pipe) gets code 500 and the exception's message.
 */
public class ApiResponse<T> {
    public final int code;
    public final T body;
    public final String errorMessage;

    public ApiResponse(Throwable error) {
        code = 500;
        body = null;
        errorMessage = error.getMessage();
    }

    public ApiResponse(Response<T> response) {
        code = response.code();
        if (response.isSuccessful()) {
            body = response.body();
            errorMessage = null;
        } else {
            // An error body that cannot be read is ignored, and the HTTP status text is used
            // instead.
            String message = null;
            if (response.errorBody() != null) {
                try {
                    message = response.errorBody().string();
                } catch (IOException ignored) {
                }
            }
            body = null;
            // Example: a 404 whose error body is only spaces falls back to response.message(), the
            // status text.
            errorMessage = message == null || message.trim().isEmpty() ? response.message() : message;
        }
    }

    public boolean isSuccessful() {
        // Only 2xx counts, so the 500 given to a failed call is never successful. A successful
        // body can still carry a nonzero GadResponse code, which callers check separately.
        return code >= 200 && code < 300;
    }
}

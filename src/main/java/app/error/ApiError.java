/*
 * Immutable pair of a numeric error code and a message, both set once in the constructor and only
 * read afterwards.
 */
package app.error;

public class ApiError {

    private final int errorCode;
    private final String message;

    public ApiError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}

/*
 * Exception that pairs a failed call with its ErrorType. The constructors take either a message
 * (with or without a numeric code) or a cause, whose message is reused.
 */
package compat.http;

/**
 * A failed call: its ErrorType and a message (the server's desc when it answered with a body code).
 */
public class InvocationError extends Exception {

    private final ErrorType errorType;

    public InvocationError(ErrorType errorType, int code, String message) {
        super(message);
        this.errorType = errorType;
    }

    public InvocationError(ErrorType errorType, String message) {
        super(message);
        this.errorType = errorType;
    }

    public InvocationError(ErrorType errorType, Throwable cause) {
        // A null cause gives a null message.
        super(cause == null ? null : cause.getMessage(), cause);
        this.errorType = errorType;
    }

    public ErrorType getErrorType() {
        return errorType;
    }
}

/*
 * Kinds of failure carried by InvocationError, so callers can react by category instead of by
 * message text.
 */
package compat.http;

/**
 * Why a call failed, as ListenerCallback classifies it.
 */
public enum ErrorType {
    SERVER_ERROR,
    BUSINESS_ERROR,
    CODE_ERROR,
    HTTP_ERROR,
    AUTH_FAILURE_ERROR,
    NO_CONNECTION_ERROR,
    NETWORK_ERROR,
    TIMEOUT_ERROR,
    USER_CANCELED,
    UNKNOWN_ERROR
}

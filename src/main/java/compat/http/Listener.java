package compat.http;

/**
 * Indicate the response listener, it contains a listener when the response
 * executed successfully.
 *
 * @param <T>
 */
public interface Listener<T> {

    /**
     * Receives the body on success.
     */
    public void onResponse(T response);

    /**
     * Receives failures, classified by the error's ErrorType.
     */
    public void onErrorResponse(InvocationError error);
}

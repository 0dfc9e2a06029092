package dorrenex.http.retrofit;

import retrofit.Call;

/**
 * A {@link Call} that logs in and retries once when a response requires authentication.
 * Callbacks passed to enqueue are delivered on the main thread.
 */
public interface AutoLoginCall<T> extends Call<T> {
}

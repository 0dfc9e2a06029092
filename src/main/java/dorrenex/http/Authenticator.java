/*
 * Contract for spotting responses that need auth, re-authorising a request, and logging in again.
 */
package dorrenex.http;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

public interface Authenticator {

    boolean requireAuth(Response response);

    boolean requireAuth(retrofit.Response<?> response);

    Request auth(Request oldRequest);

    void onLoginFailed();

    boolean login();

}

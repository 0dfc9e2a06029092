/*
 * Adds credentials from RobuHttp's authenticator to each request. When the response says
 * authentication is needed, it logs in once and sends the request again. With no authenticator,
 * the request passes through unchanged.
 */
package dorrenex.http.okhttp;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import dorrenex.http.Authenticator;
import dorrenex.http.RobuHttp;

public class AuthenticationInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Authenticator authenticator = RobuHttp.getAuthenticator();
        if (authenticator != null)
            request = authenticator.auth(request);
        Response response = chain.proceed(request);

        if (authenticator == null || !authenticator.requireAuth(response)) {
            return response;
        }

        boolean logined = authenticator.login();
        if (logined) {
            // auth is applied again after login so the retry carries fresh credentials; if login
            // fails, the first response is returned as is.
            request = authenticator.auth(request);
            response = chain.proceed(request);
        } else {
            authenticator.onLoginFailed();
        }
        return response;
    }
}

/*
 * Replaces an OkHttp client's SSL socket factory with one from a newly initialised SSLContext.
 * Null key and trust managers make init use the platform defaults. If the protocol is unavailable
 * or init fails, the error is logged and the client is left as it was.
 */
package dorrenex.http.okhttp;

import android.util.Log;

import com.squareup.okhttp.OkHttpClient;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class SSLEnhancer {

    private static final String TAG = "SSLEnhancer";

    public static void enhance(OkHttpClient client) {
        SSLContext sslContext;
        try {
            sslContext = SSLContext.getInstance("SSL");
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "failed to enhance the http client", e);
            return;
        }
        try {
            sslContext.init(null, null, new SecureRandom());
        } catch (KeyManagementException e) {
            Log.e(TAG, "failed to enhance the http client", e);
            return;
        }
        SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
        client.setSslSocketFactory(sslSocketFactory);
    }
}

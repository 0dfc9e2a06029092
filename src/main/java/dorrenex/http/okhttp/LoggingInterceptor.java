/*
 * When RobuHttp.DEBUG is set, logs each request and its response under the OkHttp tag, with the
 * elapsed time and a cache mark; otherwise it only passes the request on.
 */
package dorrenex.http.okhttp;

import android.util.Log;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import dorrenex.http.RobuHttp;

public class LoggingInterceptor implements Interceptor{

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response;
        Request request = chain.request();
        if(!RobuHttp.DEBUG){
            response = chain.proceed(request);
        }else{
            long t1 = System.currentTimeMillis();
            Log.i("OkHttp",String.format("<%s> request %s %n%s", request.method(), request.url(), request.headers()));
            response = chain.proceed(request);
            boolean isCache = false;
            long t2 = System.currentTimeMillis();
            // A receive time earlier than the start of this call means the response was stored
            // earlier; for example, t1 = 1000 and a header of 400 marks it as cached.
            if (getReceivedMillis(response, t2) < t1) {
                isCache = true;
            }
            Log.i("OkHttp", String.format("[%d%s], Received response for %s in %dms%n%s", response.code(), isCache ? "(cache)" : "", response.request().url(), (t2 - t1), response.headers()));
        }
        return response;
    }

    private long getReceivedMillis(Response response, long defaultValue) {
        try {
            // A missing header gives null, which parseLong rejects with NumberFormatException, so
            // t2 is used and the response counts as not cached.
            return Long.parseLong(response.header("OkHttp-Received-Millis"));
        } catch (NumberFormatException ex) {
            return defaultValue;
        }
    }
}

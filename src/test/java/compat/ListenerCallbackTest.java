/*
 * Makes real HTTP round trips from a Retrofit client built by RobuHttp to a local MockWebServer,
 * and records what ListenerCallback hands back: the payload on success, or the error's ErrorType.
 * call() queues one canned answer, fires the request and idles the main looper while it waits,
 * since the result is posted there. Each test gets a fresh server, started in setUp and shut down
 * in tearDown.
 */
package compat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import compat.http.ErrorType;
import compat.http.InvocationError;
import compat.json.Response;
import dorrenex.http.RobuHttp;
import retrofit.Call;
import retrofit.http.GET;

/**
 * A call through the app's RobuHttp client and ListenerCallback: body codes and HTTP failures
 * become ErrorTypes.
 */
@RunWith(RobolectricTestRunner.class)
public class ListenerCallbackTest {

    /**
     * One GET on the relative path x, whose body parses into Response<String>.
     */
    interface Api {
        @GET("x")
        Call<Response<String>> get();
    }

    private MockWebServer server;
    private Api api;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // The base URL ends in a slash, so the path x resolves right under the server's root.
        api = RobuHttp.retrofit(server.url("/").toString(), RobuHttp.okHttpClient()).build().create(Api.class);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private List<Object> call(MockResponse answer) throws InterruptedException {
        server.enqueue(answer);
        final List<Object> results = new ArrayList<>();
        api.get().enqueue(new ListenerCallback<Response<String>>() {
            @Override
            public void onResponse(Response<String> response) {
                results.add(response.getPayload());
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                results.add(error.getErrorType());
            }
        });
        // Up to 500 rounds of 10 ms, about 5 s; if time runs out the list stays empty and the
        // caller's get(0) throws.
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return results;
    }

    private static MockResponse body(int code) {
        // The same body each time with only the code changed, so each assert isolates one code.
        return new MockResponse().setBody("{\"code\":" + code + ",\"desc\":\"d\",\"payload\":\"p\"}");
    }

    @Test
    public void bodyCodesMapToErrorTypes() throws Exception {
        // Code 0 passes the payload p through; -1, -2 and any other code, such as 7, each map to
        // their own ErrorType.
        assertEquals("p", call(body(0)).get(0));
        assertEquals(ErrorType.SERVER_ERROR, call(body(-1)).get(0));
        assertEquals(ErrorType.BUSINESS_ERROR, call(body(-2)).get(0));
        assertEquals(ErrorType.CODE_ERROR, call(body(7)).get(0));
    }

    @Test
    public void httpFailuresMapToErrorTypes() throws Exception {
        assertEquals(ErrorType.HTTP_ERROR, call(new MockResponse().setResponseCode(500)).get(0));
        // A 404 is expected to map to AUTH_FAILURE_ERROR, not to the HTTP_ERROR that a 500 gives.
        assertEquals(ErrorType.AUTH_FAILURE_ERROR, call(new MockResponse().setResponseCode(404)).get(0));
    }
}

package com.dramevo.www;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * What the app's tests share: the stand-in server, and waiting for the app's calls, whose
 * answers arrive on the (paused) main looper.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** The running stand-in server, with no requests or set answers left from earlier tests. */
    public static StubServer server() {
        StubServer server = StubServer.start();
        server.clear();
        return server;
    }

    /** Runs the main looper until done says so, for at most about ten seconds. */
    public static boolean idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Runs the main looper until the server got a request to this path (e.g. "POST /rest/x"), then a little more. */
    public static boolean idleUntilRequest(final StubServer server, final String request) throws Exception {
        boolean seen = idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return requests(server).contains(request);
            }
        });
        // the answer is still on its way: let the app take it in
        for (int i = 0; seen && i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return seen;
    }

    /** The requests the server got, as "METHOD /path". */
    public static List<String> requests(StubServer server) {
        List<String> result = new ArrayList<>();
        for (StubServer.Recorded request : server.requests()) {
            result.add(request.method + " " + request.path);
        }
        return result;
    }
}

/*
 * Static helpers shared by the app's Robolectric tests. Everything waits through idleUntil, which
 * alternates idling the paused main looper with short sleeps so replies from other threads can
 * land; idleUntilRequest, row and tapUntilStarted build on it. Request lookups read the
 * StubServer's record as "METHOD /path" strings, and find and row walk the shown view tree
 * depth-first.
 */
package com.dramevo.www;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramevo.www.utils.GuatianLocation;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * What the app's tests share: the stand-in server, waiting for the app's calls, whose
 * answers arrive on the (paused) main looper, the device's place, and finding what a screen shows.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** The running stand-in server, with no requests or set answers left from earlier tests. */
    public static StubServer server() {
        // Clearing drops requests and answers left by earlier tests, so answers a test needs must
        // be set after this call.
        StubServer server = StubServer.start();
        server.clear();
        return server;
    }

    /**
     * The device is in Haidian, Beijing (the location stand-in's fix) with the location permission;
     * as in a new process, the location client an earlier main screen of this JVM started is
     * stopped, so the next main screen asks for the location again.
     */
    public static void deviceInHaidian() {
        // System properties stay set for the rest of the JVM, so later tests also see this place
        // unless they set others.
        System.setProperty("baidu.location.lat", "39.9593");
        System.setProperty("baidu.location.lng", "116.2981");
        System.setProperty("baidu.location.province", "Beijing");
        System.setProperty("baidu.location.city", "Beijing");
        System.setProperty("baidu.location.district", "Haidian District");
        System.setProperty("baidu.location.address", "Zhongguancun Street, Haidian District, Beijing");
        GuatianLocation.getInstance().stopLocation();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Runs the main looper until done says so, for at most about ten seconds. */
    public static boolean idleUntil(Callable<Boolean> done) throws Exception {
        // 500 rounds, each an idle plus a 20 ms sleep, give at least ten seconds before false;
        // returning false does not fail the test by itself.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // done is checked after each idle, so it sees what the idle ran; an exception from
            // done ends the wait.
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
            // About 200 ms more in ten rounds, and only when the request was seen; on a timeout
            // the method returns false at once.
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

    /** The last request to this path; fails when there was none. */
    public static StubServer.Recorded last(StubServer server, String path) {
        // found is overwritten on each match, so the latest request wins; the method is ignored,
        // unlike LoginSupport.recorded.
        StubServer.Recorded found = null;
        for (StubServer.Recorded request : server.requests()) {
            if (request.path.equals(path)) {
                found = request;
            }
        }
        assertNotNull(path + " not requested", found);
        return found;
    }

    /** Taps until the fast-click guard lets the tap through and a screen is started. */
    public static Intent tapUntilStarted(Activity activity, View view) throws Exception {
        // A one-element array carries the intent out of the lambda, which can only capture
        // effectively final locals.
        Intent[] next = new Intent[1];
        assertTrue(idleUntil(() -> {
            // Clicks on every poll; clicks the guard drops start nothing. An intent already queued
            // before this call ends the loop at once.
            view.performClick();
            return (next[0] = shadowOf(activity).getNextStartedActivity()) != null;
        }));
        return next[0];
    }

    /** The shown text view with this text, or null. */
    public static TextView find(View view, String text) {
        // A hidden view prunes its subtree; the first match in depth-first child order wins when
        // two views show the same text.
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row that shows this text. */
    public static View row(Activity activity, String text) throws Exception {
        View[] row = new View[1];
        // Polls because list rows bind after layout; fails with the text as message when none
        // appears in time.
        assertTrue(text, idleUntil(() -> (row[0] = row(activity.getWindow().getDecorView(), text)) != null));
        return row[0];
    }

    public static View row(View view, String text) {
        // Only the list's current children count as rows, so a row that is not laid out now is not
        // found.
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (find(list.getChildAt(i), text) != null) {
                    return list.getChildAt(i);
                }
            }
        } else if (view instanceof ViewGroup && view.isShown()) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

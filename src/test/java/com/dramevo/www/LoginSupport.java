/*
 * Static helpers for the login and me-tab tests: they set the stored account to logged-out or
 * logged-in through AccountCenter and DataCenter, register the matching user/info answer, space
 * taps past a click guard and read started activities from Robolectric's queue, which each read
 * drains. The time of the last tap is the one state kept across tests.
 */
package com.dramevo.www;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dramevo.www.data.preference.center.AccountCenter;
import com.dramevo.www.data.preference.center.DataCenter;
import com.google.gson.Gson;

import org.robolectric.shadows.ShadowToast;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import stubserver.StubServer;
import zenvavik.bean.UserDetailInfo;
import zenvavik.bean.UserIdentityInfo;

/**
 * What the login and me-tab tests share: the account states the app keeps between starts, taps at
 * a user's pace, and the screens started.
 */
public final class LoginSupport {

    /**
     * Host under which loggedIn registers the user/info answer on the server.
     */
    public static final String HOST = "portal.example";
    public static final String PHONE = "13800138000";
    /** A user's details as the server gives them after a login; %s is "professional". */
    public static final String USER_INFO = "{\"code\":0,\"desc\":\"success\",\"payload\":{\"id\":100587,\"mobile\":\"13800138000\","
            + "\"nickname\":\"Cloud Watcher\",\"professional\":%s,\"avatar\":\"\",\"signature\":\"Clear skies\","
            + "\"regionCode\":\"110108\",\"regionFullName\":\"Haidian District, Beijing\",\"ownershipInfo\":\"Haidian station\",\"observationServiceString\":\"Cloud and visibility observation\","
            + "\"observationService\":[]}}";

    /**
     * Static, so it carries over between tests in one JVM; it starts at 0, which lets the first
     * tap through at once.
     */
    private static long lastTap;

    private LoginSupport() {
    }

    /** Waits for the session the application's start makes (the anonymous device login). */
    public static void appStarted() throws Exception {
        // When no login comes within idleUntil's limit this still returns; later assertions are
        // what notice.
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AccountCenter.getInstance().isLoggedIn();
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * No account, as after a fresh install: the next application start makes a device session
     * again, and the switches a login sets are off.
     */
    public static void loggedOut() {
        // The account is cleared first, then every DataCenter switch a login can turn on is reset;
        // a new switch set at login needs resetting here too or it carries into the next test.
        AccountCenter.getInstance().clear();
        DataCenter.getInstance().setLogin(false);
        DataCenter.getInstance().setPolice(false);
        DataCenter.getInstance().setActivity(false);
        DataCenter.getInstance().setMainmaintain(false);
        DataCenter.getInstance().setIsControl(false);
        DataCenter.getInstance().setQqWxToken("");
        DataCenter.getInstance().setIsBindPhone(false);
        DataCenter.getInstance().setIsBindWX(false);
        DataCenter.getInstance().setIsBindQQ(false);
    }

    /**
     * What an earlier SMS login of the user left (identity, details, the app told of the login); the server
     * answers user/info with this user from now on.
     */
    public static void loggedIn(StubServer server, boolean professional) {
        // Fills the professional flag into the template, e.g. true gives "professional":true, and
        // registers the answer before anything else can ask for user info.
        String info = String.format(USER_INFO, professional);
        server.answer(HOST, "/rest/user/info", info);
        Gson gson = new Gson();
        // Identity and details are stored before onUserLoginIn, so whatever that call reads
        // already finds the account in place.
        AccountCenter.getInstance().saveUserIdentityInfo(gson.fromJson(
                "{\"id\":100587,\"token\":\"c4e81f20a9d347b6b2e0f5a7d3c19e68\",\"refreshToken\":\"r2d7a9c4e1f64b38a0c5e9d2b7f1a346\"}",
                UserIdentityInfo.class));
        AccountCenter.getInstance().saveUserDetailInfo(gson.fromJson(
                gson.fromJson(info, com.google.gson.JsonObject.class).get("payload"), UserDetailInfo.class));
        // The id here is the one in the identity and details JSON; changing one means changing all
        // three.
        MainApplication.getInstance().onUserLoginIn(100587, false);
        DataCenter.getInstance().setPolice(true);
    }

    /** Clicks like a user does: not faster than the app's double-tap guard allows. */
    public static void tap(View view) throws Exception {
        final long since = lastTap;
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // More than 1100 ms must pass since the last tap: a tap at 5000 ms lets the next
                // one through only after 6100 ms.
                return System.currentTimeMillis() - since > 1100;
            }
        });
        // performClick returns false when no click listener ran, which fails the test here.
        assertTrue(view.performClick());
        lastTap = System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user taps into a field (Robolectric keeps the focused view of an activity apart). */
    public static void focus(Activity activity, View field) {
        field.requestFocus();
        shadowOf(activity).setCurrentFocus(field);
    }

    /** The next started activity of this class (others, e.g. permission requests, are skipped). */
    public static Intent nextStarted(Activity activity, Class<?> screen) {
        Intent intent;
        // Each read removes the intent from the queue, so intents before the match are gone for
        // later calls; with no match the queue ends empty and the test fails.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " was not started");
    }

    /** The activities started since the last look (Robolectric keeps one list for the app). */
    public static List<String> started(Activity activity) {
        List<String> names = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            // An intent without a component is listed by its action instead; like nextStarted,
            // this empties the queue.
            names.add(intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction());
        }
        return names;
    }

    /**
     * Returns the earliest request whose "METHOD /path" equals the argument; unlike
     * TestSupport.last it compares the method, and on failure lists every request seen.
     */
    public static StubServer.Recorded recorded(StubServer server, String request) {
        for (StubServer.Recorded r : server.requests()) {
            if (request.equals(r.method + " " + r.path)) {
                return r;
            }
        }
        throw new AssertionError("no " + request + " in " + TestSupport.requests(server));
    }

    /** HMAC-SHA256 with the app's (placeholder) key, as the server checks the signatures. */
    public static String hmac(String data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec("YOUR_HMAC_KEY".getBytes(Charset.forName("UTF-8")), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(data.getBytes(Charset.forName("UTF-8")))) {
            // Two lower-case hex digits per byte; Formatter treats a negative byte as unsigned, so
            // -1 gives ff and 10 gives 0a, and a 32-byte MAC gives 64 characters.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    public static Callable<Boolean> finishing(final Activity activity) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        };
    }

    public static Callable<Boolean> toastIs(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    public static Callable<Boolean> textIs(final android.widget.TextView view, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(view.getText().toString());
            }
        };
    }
}

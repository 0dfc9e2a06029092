/*
 * Launches the app from its launcher intent in two Robolectric tests: one checks the main screen
 * and its anonymous session and saves its texts and a drawing, the other crashes the main looper
 * and follows it to the recovery screen and back. A static recorder is the default uncaught
 * exception handler before the class and after each test.
 */
package com.dramevo.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramevo.www.activity.MainActivity2;
import com.dramevo.www.activity.RecoveryActivity;
import com.dramevo.www.data.preference.center.AccountCenter;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Starts the app as Robolectric hosts it, against the stand-in server: the launcher activity of
 * the manifest is created and resumed, the anonymous device session is made, and the first
 * screen's visible texts are printed and a PNG of it is written to target/start-screen.png.
 * It is also the README's start command (mvn -B test -Dtest=StartTest).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    /** What the runtime's own handler was given: on a phone it ends the process. */
    private static final List<Throwable> sEndedBy = new ArrayList<>();
    /**
     * The list is static and never cleared, so it collects across both tests; the crash test's
     * exact-list check relies on nothing else reaching it.
     */
    private static final Thread.UncaughtExceptionHandler RUNTIME = new Thread.UncaughtExceptionHandler() {
        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            sEndedBy.add(throwable);
        }
    };

    /** The runtime's handler is what each application start finds, as in a new process. */
    @BeforeClass
    public static void startServer() {
        Thread.setDefaultUncaughtExceptionHandler(RUNTIME);
        // Before the application is created, whose start makes the session.
        // One news item: the strip then never flips, whose animation would keep the drawn
        // (native graphics) main looper from ever going idle.
        TestSupport.server().answer("portal.example", "/rest/info/noLogin/getRolling",
                "{\"code\":0,\"desc\":\"success\",\"payload\":[{\"id\":3012,\"type\":1,"
                        + "\"unit\":\"Observation Service Centre\",\"content\":\"Scheduled maintenance "
                        + "on Saturday from 22:00 to 23:00.\",\"createTime\":1715990400000}]}");
    }

    @After
    public void newProcess() {
        // Whatever default handler a test left is replaced, so the next test does not start with
        // one set during an earlier test.
        Thread.setDefaultUncaughtExceptionHandler(RUNTIME);
    }

    @Test
    public void startsOnTheMainScreenWithAnAnonymousSession() throws Exception {
        // Unlike TestSupport.server this does not clear the server, so the news answer from
        // startServer stays registered.
        StubServer server = StubServer.start();
        // The launcher activity is read from the manifest, so the test follows whatever class the
        // manifest names; the assertion below then pins it.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() runs create, start, postCreate, resume and visible, so the window is laid out
        // before it is drawn.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AccountCenter.getInstance().isLoggedIn();
            }
        });
        assertEquals(MainActivity2.class, activity.getClass());
        assertTrue(AccountCenter.getInstance().isLoggedIn());
        List<String> paths = TestSupport.requests(server);
        // contains checks presence only, not the order of the two calls; the failure message
        // prints every request.
        assertTrue(paths.toString(), paths.contains("POST /rest/user/anonymous"));
        assertTrue(paths.toString(), paths.contains("POST /rest/user/loginWithPK"));

        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        visibleTexts(root, texts);
        System.out.println("Visible texts: " + texts);
        // The size comes from the laid-out decor view; createBitmap throws if either side is 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screen: " + png.getAbsolutePath());
    }

    @Test
    public void anUncaughtExceptionOpensTheRecoveryScreen() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // An exception on the main thread that nothing catches, handed on as the runtime does:
        // the recovery screen opens, and the runtime's handler still gets it.
        final IllegalStateException crash = new IllegalStateException("Unexpected state");
        // Posted rather than thrown directly, so it fails inside a looper task as a crash in app
        // code would.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                throw crash;
            }
        });
        try {
            shadowOf(Looper.getMainLooper()).idle();
        } catch (IllegalStateException uncaught) {
            // Only IllegalStateException is caught; any other type ends the test. The current
            // default handler is called, not the recorder, so the check below shows the crash
            // passed through it.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Looper.getMainLooper().getThread(), uncaught);
        }
        // Robolectric records started intents without creating activities, so the recovery screen
        // is built from the captured intent.
        RecoveryActivity recovery = Robolectric.buildActivity(RecoveryActivity.class,
                LoginSupport.nextStarted(activity, RecoveryActivity.class)).setup().get();
        assertEquals(Collections.<Throwable>singletonList(crash), sEndedBy);
        // Its button starts the app's main screen again.
        recovery.findViewById(R.id.back_btn).performClick();
        // nextStarted throws if the main screen was not started, which is the whole check of the
        // button.
        LoginSupport.nextStarted(recovery, MainActivity2.class);
    }

    /**
     * Depth-first in child order; isShown also checks ancestors, so a hidden view is skipped with
     * its whole subtree, and empty texts are left out.
     */
    private static void visibleTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

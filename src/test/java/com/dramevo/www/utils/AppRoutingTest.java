/*
 * Checks where ActivityUtils.launchActivity sends a parsed link, by reading each start back from
 * Robolectric's record of started activities and asserting its target class and extra. route()
 * launches one link and checks one start. The links that must not route are all launched first,
 * and then a single null check follows, so a start by any one of them fails the test.
 */
package com.dramevo.www.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.dramevo.www.TestSupport;
import com.dramevo.www.activity.CommunicationDetailsActivity;
import com.dramevo.www.activity.WebActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The routing of a notification's link (ActivityUtils, XingeUtils): a question link of the app's
 * schemes and hosts opens the question, a web link the web page, and the app's other links
 * nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRoutingTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        // The application's start makes its device session on the stand-in.
        TestSupport.server();
    }

    @Test
    public void linksOpenTheQuestionTheWebPageOrNothing() {
        // The id comes from the link's last path segment and lands in the questionId extra; a 0
        // here would mean the extra is missing.
        assertEquals(88L, route("guatian://www.host-b.example/m/questions/88", CommunicationDetailsActivity.class)
                .getLongExtra("questionId", 0));
        // A query string after the id does not disturb it: 71 still comes through.
        assertEquals(71L, route("huabanlv://www.host-a.example/m/questions/71?from=notice", CommunicationDetailsActivity.class)
                .getLongExtra("questionId", 0));
        // A web link on the app's host is an app page too.
        assertEquals(64L, route("https://www.host-a.example/m/questions/64", CommunicationDetailsActivity.class)
                .getLongExtra("questionId", 0));
        assertEquals("https://portal.app.example/m/articles/15",
                route("https://portal.app.example/m/articles/15", WebActivity.class).getStringExtra("url"));

        // The app's own links that it does not route, or on the other scheme's host, open nothing.
        ActivityUtils.launchActivity(app, Uri.parse("guatian://www.host-b.example/m/diaries/31"));
        ActivityUtils.launchActivity(app, Uri.parse("guatian://www.host-a.example/m/questions/88"));
        // A null link must start nothing, and must not throw.
        ActivityUtils.launchActivity(app, null);
        // One check covers all three launches, because getNextStartedActivity returns the oldest
        // start not yet read.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Pops the next recorded start, so each call checks only the activity that its own link
     * started.
     */
    private Intent route(String link, Class<?> screen) {
        ActivityUtils.launchActivity(app, Uri.parse(link));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}

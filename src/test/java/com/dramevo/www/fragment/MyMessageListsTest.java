package com.dramevo.www.fragment;

import static com.dramevo.www.LoginSupport.appStarted;
import static com.dramevo.www.LoginSupport.nextStarted;
import static com.dramevo.www.LoginSupport.recorded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramevo.www.TestSupport;
import com.dramevo.www.activity.WebActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * The article-style lists of the older message pages (discuss, inform, like): nothing in the app
 * hosts them, so each is hosted as a plain fragment. Each loads the weather articles, and a tap
 * opens the article page.
 */
@RunWith(RobolectricTestRunner.class)
public class MyMessageListsTest {

    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    @Test
    public void eachListShowsTheArticlesAndOpensOne() throws Exception {
        StubServer server = TestSupport.server();
        appStarted();
        Fragment[] lists = {new MyMessageDiscussFragment(), new MyMessageInformFragment(), new MyMessageLikeFragment()};
        for (Fragment list : lists) {
            server.clear();
            final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
            assertTrue(list.getClass().getSimpleName(), TestSupport.idleUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return find(host.getWindow().getDecorView(), "How to tell cumulus from stratus") != null;
                }
            }));
            assertEquals("from=0&max=6", recorded(server, "GET /rest/article").query);
            ((View) find(host.getWindow().getDecorView(), "Reading a rain gauge").getParent()).performClick();
            assertEquals("https://portal.app.example/m/articles/409",
                    nextStarted(host, WebActivity.class).getStringExtra("url"));
        }
    }

    private static TextView find(View view, String text) {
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
}

/*
 * Drives the weather screens end to end under Robolectric against the stub server. Each test
 * starts the main screen, waits until the location id is stored, taps an entry on the map or me
 * tab until a screen is started, then builds that screen from the captured intent and waits for
 * its views to fill. Assertions check both what is rendered and the query strings the app sent,
 * read back from the stub server's recorded requests. Small helpers walk view trees for text, pick
 * the latest request for a path, and retry taps that the app ignores.
 */
package com.dramevo.www.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramevo.www.R;
import com.dramevo.www.TestSupport;
import com.dramevo.www.utils.SharedUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * The weather screens reached from the main screen: the weather page and the warning list from
 * the map's weather card and warning banner, the articles from the me tab.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherScreensTest {

    /**
     * Location id expected once the app has resolved the position set in setUp. startMain waits
     * for it, and the expected request queries and the warning list path are built from it.
     */
    private static final String LOC_ID = "101010200";

    @Before
    public void setUp() {
        // Every test relies on this position. The minute query below expects its coordinates, and
        // the title expects the district name.
        TestSupport.deviceInHaidian();
    }

    @Test
    public void weatherPageShowsNowTheHoursAndTheDays() throws Exception {
        // Used only to read back the requests the app made.
        StubServer server = TestSupport.server();
        MainActivity2 main = startMain();
        // Robolectric records the start but does not launch it, so the weather screen is built
        // from the recorded intent on the next line.
        Intent intent = tapUntilStarted(main, main.findViewById(R.id.map_weatherDetailsLayout));
        final WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class, intent).setup().get();
        // Waits for all three answers: three daily rows, the minute precipitation text, and at
        // least one laid-out hourly row. Without this the asserts would race the network
        // callbacks.
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((LinearLayout) weather.findViewById(R.id.ll_weather_daily)).getChildCount() == 3
                        && text(weather, R.id.tv_weather_precip).length() > 0
                        && ((RecyclerView) weather.findViewById(R.id.rv_weather_hourly)).getChildCount() > 0;
            }
        }));
        // Only the minute request carries coordinates and an empty rTime. The hourly and daily
        // requests send just the id.
        assertEquals("locId=" + LOC_ID + "&lat=39.9593&lon=116.2981&rTime=", last(server, "/rest/weather/minute").query);
        assertEquals("locId=" + LOC_ID, last(server, "/rest/weather/hourly").query);
        assertEquals("locId=" + LOC_ID, last(server, "/rest/weather/daily").query);
        assertEquals("BeijingHaidian District", text(weather, R.id.title_name_tv));
        assertEquals("23°C", text(weather, R.id.tv_weather_temp));
        assertEquals("Partly cloudy", text(weather, R.id.tv_weather_desc));
        assertTrue(text(weather, R.id.tv_weather_detail).contains("Humidity 48%"));
        assertEquals("No rain in the next two hours", text(weather, R.id.tv_weather_precip));
        RecyclerView hours = (RecyclerView) weather.findViewById(R.id.rv_weather_hourly);
        // The adapter count covers every hour (4), while getChildAt(0) reads only the first row
        // that was actually laid out.
        assertEquals(4, hours.getAdapter().getItemCount());
        assertEquals("15:00", ((TextView) hours.getChildAt(0).findViewById(R.id.id_day_text)).getText().toString());
        assertEquals("Partly cloudy", ((TextView) hours.getChildAt(0).findViewById(R.id.id_day_text_tv)).getText().toString());
        // Child 1 is the second of the three daily rows counted in the wait above.
        assertEquals("2024-05-19  Showers/Light rain  24/15 ℃  East3,4",
                ((TextView) ((LinearLayout) weather.findViewById(R.id.ll_weather_daily)).getChildAt(1)).getText().toString());
    }

    @Test
    public void weatherPageTellsWhenTheNowForecastFails() throws Exception {
        StubServer server = TestSupport.server();
        // Replaces the minute answer with a non-zero code. Its desc must come back as a toast.
        server.answer("portal.example", "/rest/weather/minute", "{\"code\":-2,\"desc\":\"No forecast for this place\"}");
        MainActivity2 main = startMain();
        Intent intent = tapUntilStarted(main, main.findViewById(R.id.map_weatherDetailsLayout));
        final WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class, intent).setup().get();
        // The wait requires the three daily rows as well, so a failed minute answer must not stop
        // the daily one. The result is not asserted; the toast assert below fails instead.
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((LinearLayout) weather.findViewById(R.id.ll_weather_daily)).getChildCount() == 3
                        && ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals("No forecast for this place", ShadowToast.getTextOfLatestToast());
        // The temperature stays empty because the failed minute answer filled nothing.
        assertEquals("", text(weather, R.id.tv_weather_temp));
    }

    @Test
    public void warningListShowsTheWarningsOfMyPlace() throws Exception {
        StubServer server = TestSupport.server();
        MainActivity2 main = startMain();
        Intent intent = tapUntilStarted(main, main.findViewById(R.id.map_warn_layout));
        final WeatherWarnActivity warn = Robolectric.buildActivity(WeatherWarnActivity.class, intent).setup().get();
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A warning is matched by its whole row text: name, level and time, joined by two
                // spaces.
                return texts(warn.getWindow().getDecorView()).contains("GaleBlue预警  2024-05-18 06:10");
            }
        }));
        // First page of the list: offset 0, at most 6 entries.
        assertEquals("from=0&max=6", last(server, "/rest/warning/" + LOC_ID + "/list").query);
        List<String> texts = texts(warn.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("RainstormYellow预警  2024-05-18 08:30"));
        assertTrue(texts.toString(), texts.contains("District Weather Office：Heavy rain of 50 mm or more is expected within 6 hours. Avoid low-lying areas."));
        assertEquals("Weather warnings", text(warn, R.id.title_name_tv));
    }

    @Test
    public void knowledgeEntryListsTheArticlesAndOpensOne() throws Exception {
        StubServer server = TestSupport.server();
        MainActivity2 main = startMain();
        main.findViewById(R.id.tv_me).performClick();
        // Drains the main looper so the me tab's views exist before the knowledge entry is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = tapUntilStarted(main, main.findViewById(R.id.knowlege_rl));
        assertEquals(ArticleActivity.class.getName(), intent.getComponent().getClassName());
        final ArticleActivity articles = Robolectric.buildActivity(ArticleActivity.class, intent).setup().get();
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(articles.getWindow().getDecorView()).contains("How to tell cumulus from stratus");
            }
        }));
        assertEquals("from=0&max=6", last(server, "/rest/article").query);
        assertTrue(texts(articles.getWindow().getDecorView()).contains("Heaps or layers: the shape of a cloud tells how the air moves."));
        View first = find(articles.getWindow().getDecorView(), "How to tell cumulus from stratus");
        // The title text view itself may have no listener, so the loop climbs to the clickable
        // row. It assumes some ancestor has one.
        while (!first.hasOnClickListeners()) {
            first = (View) first.getParent();
        }
        first.performClick();
        Intent web = shadowOf(articles).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The extras are compared as text, so the test does not depend on the key the article
        // address is stored under.
        assertTrue(web.getExtras().toString(), web.getExtras().toString().contains("https://portal.app.example/m/articles/412"));
    }

    /**
     * Returns only after SharedUtils holds LOC_ID, so every later tap sees a resolved location.
     */
    private static MainActivity2 startMain() throws Exception {
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return LOC_ID.equals(SharedUtils.getLocId());
            }
        }));
        return main;
    }

    /**
     * Taps until the tap takes effect (the app drops a tap within a second of the one before, on
     * the real clock) and returns the screen it started.
     */
    private static Intent tapUntilStarted(final MainActivity2 main, final View view) throws Exception {
        // Each try clicks, drains the looper, and only peeks, leaving the started intent in place.
        // The getNextStartedActivity call below then takes exactly that intent.
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                view.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return shadowOf(main).peekNextStartedActivity() != null;
            }
        }));
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Keeps scanning after a match, so the latest request wins when a path was fetched several
     * times. Fails, listing all requests, when the path was never fetched.
     */
    private static StubServer.Recorded last(StubServer server, String path) {
        StubServer.Recorded found = null;
        for (StubServer.Recorded request : server.requests()) {
            if (request.path.equals(path)) {
                found = request;
            }
        }
        assertTrue(path + " not requested: " + TestSupport.requests(server), found != null);
        return found;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first, parent before children. Hidden views are included, and a TextView that is also
     * a ViewGroup contributes its own text and then its children's.
     */
    private static List<String> texts(View view) {
        List<String> result = new ArrayList<>();
        if (view instanceof TextView) {
            result.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                result.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return result;
    }

    /**
     * Returns the first TextView in depth-first order whose text matches exactly, or null when
     * none does.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void placeWithoutACityOnTheServerStillStartsTheMain() throws Exception {
        StubServer server = TestSupport.server();
        // The location answer succeeds but carries no payload, so no city comes back.
        server.answer("portal.example", "/rest/weather/location", "{\"code\":0,\"desc\":\"success\"}");
        final MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        assertTrue(TestSupport.idleUntilRequest(server, "GET /rest/weather/location"));
        // Lets a full second of wall-clock time pass while the looper runs. idleUntil's result is
        // ignored because the condition only marks elapsed time.
        final long end = System.currentTimeMillis() + 1000;
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return System.currentTimeMillis() > end;
            }
        });
        // The main screen must keep running, and the stored location must still hold the device
        // latitude.
        assertFalse(main.isFinishing());
        assertTrue(SharedUtils.getLocation().contains("39.9593"));
    }
}

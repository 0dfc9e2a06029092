/*
 * Runs the map tab of MainActivity2 under Robolectric with the device placed in Haidian. Each test
 * calls startMain, which drives the main looper until the shared preferences hold LOC_ID. It then
 * checks the requests that the StubServer from TestSupport.server() recorded, the visible views
 * and the BaiduMap the activity built. The helpers read the map's data markers, find the last
 * request for a path and repeat taps until one takes effect, because the app drops taps that come
 * too close together. Static state such as MapWeatherDetailsLayout.clickable and GLImage's file
 * lists is polled through TestSupport.idleUntil, and the tests assert on the boolean it returns.
 */
package com.dramevo.www.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.dramevo.www.R;
import com.dramevo.www.TestSupport;
import com.dramevo.www.UserSteps;
import com.dramevo.www.activity.CommunicationDetailsActivity;
import com.dramevo.www.activity.MainActivity2;
import com.dramevo.www.activity.WeatherActivity;
import com.dramevo.www.activity.WeatherWarnActivity;
import com.dramevo.www.activity.WebActivity;
import com.dramevo.www.data.preference.center.DataCenter;
import com.dramevo.www.service.RadarImageService;
import com.dramevo.www.utils.SharedUtils;
import com.dramevo.www.widget.MapWeatherDetailsLayout;
import com.dramevo.www.widget.RulerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;
import zenvavik.bean.Question;

/**
 * The dynamic tab of the main screen (MapFragment2) on the Baidu stand-in, against the stand-in
 * server: the device is in Haidian, Beijing (101010200 in weather/location.json).
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicMapTest {

    /**
     * The location id that the weather lookup resolves for the device. startMain waits for
     * SharedUtils.getLocId to equal it, and the brief for a tapped point is still expected to
     * carry it.
     */
    private static final String LOC_ID = "101010200";

    @Before
    public void setUp() {
        // Both the device position and the street property feed the location lookup, and the full
        // address asserted in myLocationCentresTheMap is built from them.
        TestSupport.deviceInHaidian();
        System.setProperty("baidu.location.street", "Zhongguancun Street");
    }

    @Test
    public void myLocationCentresTheMap() throws Exception {
        StubServer server = TestSupport.server();
        MainActivity2 main = startMain();
        // last() keeps the most recent request to the path, so if the lookup repeats, only its
        // final query is judged.
        StubServer.Recorded query = last(server, "/rest/weather/location");
        assertTrue(query.query, query.query.contains("city=Beijing&district=Haidian%20District"));
        MapStatus status = map(main).getMapStatus();
        assertEquals(39.9593, status.target.latitude, 1e-6);
        assertEquals(116.2981, status.target.longitude, 1e-6);
        assertEquals(LOC_ID, SharedUtils.getCity().getId());
        assertEquals("Zhongguancun Street, Haidian District, Beijing", SharedUtils.getAddress());
        // The region lookup can arrive after startMain returns, so the test idles until it is
        // recorded before reading the location code it stores.
        assertTrue(TestSupport.idleUntilRequest(server, "GET /rest/regions/Beijing/Haidian District"));
        assertEquals("110108", DataCenter.getInstance().getCurrentLocationCode());
    }

    @Test
    public void weatherCardShowsTheBriefAndOpensTheWeatherPage() throws Exception {
        StubServer server = TestSupport.server();
        MainActivity2 main = startMain();
        assertTrue(TestSupport.requests(server).contains("GET /rest/weather/brief"));
        assertEquals("23°C", text(main, R.id.tv_weather));
        assertEquals("Partly cloudy", text(main, R.id.tv_weather_state));
        assertTrue(text(main, R.id.tv_wind_humdity).contains("Southeast wind 3"));
        assertTrue(text(main, R.id.tv_wind_humdity).contains("48%"));
        assertEquals("27/16 ℃ Partly cloudy", text(main, R.id.tv_today_weather));
        assertEquals("24/15 ℃ Showers", text(main, R.id.tv_tomorrow_weather));

        // tapUntilStarted keeps tapping until an activity is started, since a tap too soon after
        // an earlier one is dropped. It returns the intent that the card started.
        Intent weather = tapUntilStarted(main, main.findViewById(R.id.map_weatherDetailsLayout));
        assertEquals(WeatherActivity.class.getName(), weather.getComponent().getClassName());
        // An isLocation value of true marks the weather page as the device's own place; the
        // tapped-point test expects false here.
        assertTrue(weather.getBooleanExtra("isLocation", false));
    }

    @Test
    public void warningBannerShowsTheFirstWarningAndOpensTheList() throws Exception {
        StubServer server = TestSupport.server();
        MainActivity2 main = startMain();
        StubServer.Recorded alarm = last(server, "/rest/weather/alarm");
        // The banner asks for a single page holding one warning, so only the first warning reaches
        // the card.
        assertTrue(alarm.query, alarm.query.contains("currentPage=0&pageSize=1&region=district&type=-1"));
        assertEquals("RainstormYellow预警", text(main, R.id.tv_error_info));
        assertTrue(text(main, R.id.tv_device_info).startsWith("Heavy rain of 50 mm"));

        Intent warn = tapUntilStarted(main, main.findViewById(R.id.map_warn_layout));
        assertEquals(WeatherWarnActivity.class.getName(), warn.getComponent().getClassName());
    }

    @Test
    public void nearbyObservationsAreMarkersThatOpenTheirQuestion() throws Exception {
        final StubServer server = TestSupport.server();
        MainActivity2 main = startMain();
        final BaiduMap map = map(main);
        // Touching the picture category item loads the nearby questions. Markers arrive
        // asynchronously, so the test polls until exactly three of them carry extra info.
        UserSteps.touch(main.findViewById(R.id.iv_map_category_picture));
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return markers(map).size() == 3;
            }
        }));
        StubServer.Recorded nearby = last(server, "/rest/questions/nearby");
        // The query starts with the device coordinates and ends with the first page, 15 items and
        // a maxId of -1.
        assertTrue(nearby.query, nearby.query.startsWith("lat=39.9593&lng=116.2981&"));
        assertTrue(nearby.query, nearby.query.endsWith("currentPage=0&pageSize=15&maxId=-1"));

        Marker marker = markerOf(map, 5873);
        // The click listener is called directly instead of touching the map, and the dialog it
        // opens is picked up as the latest ShadowDialog.
        map.getOnMarkerClickListener().onMarkerClick(marker);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Observer 412", ((TextView) dialog.findViewById(R.id.dialog_map_fragment_name_tv)).getText().toString());
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        Intent question = shadowOf(main).getNextStartedActivity();
        assertEquals(CommunicationDetailsActivity.class.getName(), question.getComponent().getClassName());
        assertEquals(5873L, question.getLongExtra("questionId", 0));

        // Tapping the picture item again takes the markers off.
        UserSteps.touch(main.findViewById(R.id.iv_map_category_picture));
        assertEquals(0, markers(map).size());
    }

    @Test
    public void observationsWithinAPixelShareOneMarker() throws Exception {
        StubServer server = TestSupport.server();
        // The nearby answer is replaced with two questions about 0.0001 degrees apart on each
        // axis. At the map's zoom they are expected to merge into a single marker.
        server.answer("portal.example", "/rest/questions/nearby", "{\"code\":0,\"desc\":\"success\",\"payload\":{\"recentQuestions\":"
                + "{\"totalPages\":1,\"totalItems\":2,\"maxId\":7001,\"currentPage\":0,\"list\":["
                + question(7001, 39.9600, 116.3000) + "," + question(7002, 39.9601, 116.3001) + "]}}}");
        MainActivity2 main = startMain();
        final BaiduMap map = map(main);
        UserSteps.touch(main.findViewById(R.id.iv_map_category_picture));
        assertTrue(TestSupport.idleUntilRequest(server, "GET /rest/questions/nearby"));
        // The result of this poll is not asserted; the count check below fails anyway if no marker
        // ever appears.
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return markers(map).size() > 0;
            }
        });
        assertEquals(1, markers(map).size());
    }

    @Test
    public void tappedPointGetsItsWeatherUntilBackToMyAddress() throws Exception {
        final StubServer server = TestSupport.server();
        MainActivity2 main = startMain();
        BaiduMap map = map(main);
        // Clearing drops the startup requests, so the brief request awaited next can only come
        // from the map click.
        server.clear();
        map.getOnMapClickListener().onMapClick(new LatLng(40.0, 116.4));
        assertTrue(TestSupport.idleUntilRequest(server, "GET /rest/weather/brief"));
        // This count uses getMarkersInBounds directly rather than markers(), so it includes the
        // tapped-point marker whether or not it has extra info.
        assertEquals(1, map.getMarkersInBounds(map.getMapStatusLimit()).size());
        // The brief for the tapped point is still keyed by the device's location id. The tapped
        // coordinates go to shared preferences instead, stored as text, so 40.0 reads back as
        // "40.0".
        assertTrue(last(server, "/rest/weather/brief").query.equals("locId=" + LOC_ID));
        assertEquals("40.0", SharedUtils.getCurrPositionWeatherShare().getString("latitude", ""));
        // The card only accepts taps once clickable is 0, so the test waits for the load to finish
        // before tapping.
        weatherLoaded();
        Intent tapped = tapUntilStarted(main, main.findViewById(R.id.map_weatherDetailsLayout));
        assertFalse(tapped.getBooleanExtra("isLocation", true));

        // Going back to the address removes the tapped marker and reloads the device's own
        // weather. After that the card again reports isLocation as true.
        UserSteps.touch(main.findViewById(R.id.bo_temp_and_rain_bottom_back_address));
        assertEquals(0, map.getMarkersInBounds(map.getMapStatusLimit()).size());
        weatherLoaded();
        assertTrue(tapUntilStarted(main, main.findViewById(R.id.map_weatherDetailsLayout)).getBooleanExtra("isLocation", false));
    }

    @Test
    public void weatherCardThatFailedOrIsReloadingRefusesTaps() throws Exception {
        StubServer server = TestSupport.server();
        // The brief answers with a failure code, so the card settles in clickable state 2 and
        // shows the load-failure text.
        server.answer("portal.example", "/rest/weather/brief", "{\"code\":-1,\"desc\":\"weather service down\"}");
        final MainActivity2 main = startMain();
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return MapWeatherDetailsLayout.clickable == 2;
            }
        });
        assertEquals("加载失败，刷新重试", text(main, R.id.tv_load_state));
        // On a failed card a tap shows a toast instead of starting an activity. tapUntil repeats
        // until that toast appears, and the next check confirms that nothing was started.
        tapUntil(main.findViewById(R.id.map_weatherDetailsLayout), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "数据加载失败，稍后重试".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        // A refresh while the same place is still loading is refused.
        View refresh = main.findViewById(R.id.bo_temp_and_rain_bottom_refresh);
        // This is checked first so that the clicks below act on a control a user could actually
        // reach.
        assertTrue(refresh.isShown() && refresh.getWidth() > 0);
        // Two clicks with no idling in between: the first starts a reload of the same place, and
        // the second arrives while that reload is pending, so it gets the refusal toast.
        refresh.performClick();
        refresh.performClick();
        assertEquals("该地区正在请求中请稍候", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rainfallAndTemperatureLayersPlayTheDownloadedFrames() throws Exception {
        final StubServer server = TestSupport.server();
        // The system creates the service the main screen binds.
        Robolectric.buildService(RadarImageService.class).create();
        MainActivity2 main = startMain();
        // GLImage's static lists are filled from the two downloaded archives, so polling them
        // shows that both downloads and their processing have finished.
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return GLImage.rainfallFiles != null && GLImage.temperatureFiles != null;
            }
        }));
        assertTrue(TestSupport.requests(server).contains("GET /rest/weather/radarimages2/rainfall.zip"));
        assertTrue(TestSupport.requests(server).contains("GET /rest/weather/tempContours/temperature.zip"));
        // Each layer has seven frames, and checking the first frame's time-based name also checks
        // the order of the list.
        assertEquals(7, GLImage.rainfallFiles.size());
        assertEquals("2024_05_18-12_00_00.png", GLImage.rainfallFiles.get(0).getName());
        assertEquals(7, GLImage.temperatureFiles.size());

        BaiduMap map = map(main);
        // The rain layer adds exactly one overlay. Playback and the later switch to temperature
        // keep the count at before + 1, so frames replace the image rather than stacking overlays.
        int before = map.getOverlays().size();
        UserSteps.touch(main.findViewById(R.id.iv_map_category_rain));
        assertEquals(View.VISIBLE, main.findViewById(R.id.fragment_map_bottom_layout).getVisibility());
        assertEquals(before + 1, map.getOverlays().size());
        RulerView ruler = (RulerView) main.findViewById(R.id.rulerView);
        // The ruler starts at 15 before playback.
        assertEquals(15, ruler.getKedu());
        // Play: each 500 ms step moves the ruler by one frame (2.5 units).
        click(main.findViewById(R.id.start_btn));
        // Idling for 1000 ms lets two 500 ms steps run, so 15 + 2 × 2.5 = 20.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(20, ruler.getKedu());
        assertEquals(before + 1, map.getOverlays().size());
        // A second click on the same button stops playback before the layer is switched.
        click(main.findViewById(R.id.start_btn));

        UserSteps.touch(main.findViewById(R.id.iv_map_category_temprature));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ruler_tem).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rulerView).getVisibility());
        assertEquals(before + 1, map.getOverlays().size());

        // The location item removes the layer's overlay and hides the bottom layout, which brings
        // the count back to its starting value.
        UserSteps.touch(main.findViewById(R.id.iv_map_category_location));
        assertEquals(before, map.getOverlays().size());
        assertEquals(View.GONE, main.findViewById(R.id.fragment_map_bottom_layout).getVisibility());
    }

    @Test
    public void windItemOpensTheWindPage() throws Exception {
        TestSupport.server();
        MainActivity2 main = startMain();
        UserSteps.touch(main.findViewById(R.id.iv_map_category_wind));
        Intent wind = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), wind.getComponent().getClassName());
        // The URL is searched for in the text form of the extras bundle, so the check holds
        // whichever extra key carries it.
        assertTrue(wind.getExtras().toString(), wind.getExtras().toString().contains("https://weather.example/static/plug/windFlow-demo.html"));
    }

    /**
     * setup() takes the activity through create, start and resume. The location resolves
     * asynchronously, so waiting for the stored id makes every test start from a located device.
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
     * Waits for clickable to reach 0, which is the only state in which the weather card starts an
     * activity.
     */
    private static void weatherLoaded() throws Exception {
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return MapWeatherDetailsLayout.clickable == 0;
            }
        }));
    }

    private static BaiduMap map(MainActivity2 main) {
        return ((MapView) main.findViewById(R.id.bmapView)).getMap();
    }

    /**
     * Collects the markers within the map's status limit and leaves out those without extra info,
     * so only markers that carry data are counted.
     */
    private static List<Marker> markers(BaiduMap map) {
        List<Marker> result = new ArrayList<>();
        for (Marker marker : map.getMarkersInBounds(map.getMapStatusLimit())) {
            if (marker.getExtraInfo() != null) {
                result.add(marker);
            }
        }
        return result;
    }

    /**
     * The "data" parcelable in a marker's extra info is its Question. If no marker matches, an
     * AssertionError naming the id is thrown instead of returning null.
     */
    private static Marker markerOf(BaiduMap map, int questionId) {
        for (Marker marker : markers(map)) {
            if (((Question) marker.getExtraInfo().getParcelable("data")).getId() == questionId) {
                return marker;
            }
        }
        throw new AssertionError("no marker for question " + questionId);
    }

    /**
     * Builds one question as JSON for the nearby answer. The coordinates go through
     * Double.toString, so 39.9600 is written as 39.96. Every question shares user 1.
     */
    private static String question(int id, double lat, double lng) {
        return "{\"id\":" + id + ",\"userId\":1,\"description\":\"Cloud " + id + "\",\"creationTime\":1716012000000,"
                + "\"pictures\":[\"https://portal.example/resource/pictures/" + id + ".jpg\"],"
                + "\"user\":{\"id\":1,\"nickname\":\"Observer 1\"},\"latitude\":" + lat + ",\"longitude\":" + lng + "}";
    }

    /**
     * Scans every recorded request and keeps the last one whose path, without its query, matches
     * exactly. If none matches, it fails and lists all the requests seen.
     */
    private static StubServer.Recorded last(StubServer server, String path) {
        StubServer.Recorded found = null;
        for (StubServer.Recorded request : server.requests()) {
            if (request.path.equals(path)) {
                found = request;
            }
        }
        assertNotNull(path + " not requested: " + TestSupport.requests(server), found);
        return found;
    }

    private static String text(MainActivity2 main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** A user's tap, then the main looper runs. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps until the tap takes effect: the app drops a tap within a second of the one before
     * (NoFastClickUtils, on the real clock), as a user would tap again.
     */
    private static void tapUntil(final View view, final Callable<Boolean> done) throws Exception {
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Each poll clicks once and drains the looper before checking, so a dropped tap
                // simply leads to another try on the next poll.
                view.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return done.call();
            }
        }));
    }

    private static Intent tapUntilStarted(final MainActivity2 main, View view) throws Exception {
        tapUntil(view, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peek leaves the intent queued, so the getNextStartedActivity call below returns
                // that same intent and removes it.
                return shadowOf(main).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(main).getNextStartedActivity();
    }
}

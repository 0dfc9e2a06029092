/*
 * Checks that VIEW links in the app's two custom schemes resolve through the manifest to the two
 * profile screens. Each screen loads the user whose id ends the link. The stub server first gets
 * answers for both ids. open then resolves each link through the package manager, asserts which
 * activity it picked and builds that activity with the link intent. The test idles until the
 * fetched nickname appears.
 */
package com.dramevo.www.activity;

import static com.dramevo.www.LoginSupport.appStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.dramevo.www.R;
import com.dramevo.www.TestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * A user's link of the app's own schemes (the ones XingeUtils routes) opens that user's profile,
 * as the manifest declares it: the id is the link's last path segment.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLinksTest {

    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    @Test
    public void personalLinksOpenTheProfiles() throws Exception {
        StubServer server = TestSupport.server();
        appStarted();
        // Ids 100871 and 100512 match the links' last path segments. The two screens call
        // different endpoints: one asks for the user with follows, the other for plain info.
        server.answer("portal.example", "/rest/user/infoWithFollows/100871", "{\"code\":0,\"desc\":\"success\",\"payload\":"
                + "{\"id\":100871,\"nickname\":\"Cloud Watcher\",\"rank\":3,\"followingCount\":12,\"followersCount\":40}}");
        server.answer("portal.example", "/rest/user/info/100512", "{\"code\":0,\"desc\":\"success\",\"payload\":"
                + "{\"id\":100512,\"nickname\":\"Rain Gauge\",\"rank\":2,\"rankName\":\"Observer\",\"professional\":false}}");

        final Activity card = open("guatian://www.host-b.example/m/personal/100871", PersonalCardActivity.class);
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Cloud Watcher".equals(((TextView) card.findViewById(R.id.nick_name)).getText().toString());
            }
        }));
        // The follower count comes from followersCount 40 in the payload. It is read only after
        // the nickname wait shows that the payload was applied.
        assertEquals("40", ((TextView) card.findViewById(R.id.fans_num)).getText().toString());

        final Activity other = open("huabanlv://www.host-a.example/m/personal/100512", OtherPersonalInfoActivity.class);
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Rain Gauge".equals(((TextView) other.findViewById(R.id.personal_name)).getText().toString());
            }
        }));
        // The second profile screen also asks for that user's questions, and the path carries the
        // same id.
        assertTrue(TestSupport.idleUntilRequest(server, "GET /rest/questions/user/100512"));
    }

    /** The screen the system picks for a VIEW link, started with that link. */
    private static Activity open(String link, Class<? extends Activity> expected) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // BROWSABLE is added so that only activities whose filters accept browser-style links can
        // match. resolveActivity then returns the one the system would pick.
        view.addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertEquals(expected.getName(), info.activityInfo.name);
        // Naming the resolved class makes the intent explicit while keeping its data Uri, which is
        // the form the activity receives when the system starts it.
        view.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        return Robolectric.buildActivity(expected, view).setup().get();
    }
}

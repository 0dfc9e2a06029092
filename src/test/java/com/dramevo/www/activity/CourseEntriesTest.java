/*
 * Signs in a professional user, opens MainActivity2 and clicks each course-related entry on the
 * workstation home and the Me tab. Each click must start the expected activity with the expected
 * extras. The tall-screen qualifier lets every tile be laid out at once. Entries are clicked in a
 * fixed order, and nextStarted consumes each started intent before the next click.
 */
package com.dramevo.www.activity;

import static com.dramevo.www.activity.CourseScreens.*;
import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramevo.www.R;
import com.dramevo.www.TestSupport;
import com.dramevo.www.activity.login.ZongheExamActivity;
import com.dramevo.www.data.preference.center.AccountCenter;
import com.dramevo.www.data.preference.center.DataCenter;
import com.dramevo.www.module.RemoteModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServer;

/**
 * Where the app opens the exams, the error book, the courses and the originals: the tiles of the
 * observe workstation's home (professional users) and the rows of the Me tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1600dp")
public class CourseEntriesTest {

    /** The first text under a view that holds this text. */
    static TextView withText(View view, String text) {
        // Matches by substring, depth-first, and returns the first match. Unlike UserSteps.texts,
        // it ignores visibility.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void workstationHomeAndMeTabOpenTheCourseScreens() throws Exception {
        StubServer server = TestSupport.server();
        // A logged-in professional user, as the app caches the user's details.
        until(() -> AccountCenter.getInstance().isLoggedIn());
        String info = new String(Files.readAllBytes(new File(server.dataDir(), "portal.example/rest/user/info.json").toPath()), "UTF-8");
        server.answer("portal.example", "/rest/user/info", info.replace("\"professional\": false", "\"professional\": true"));
        DataCenter.getInstance().setLogin(true);
        RemoteModule.reCacheUserDetailInfo(null);
        until(() -> AccountCenter.getInstance().getUserDetailInfo() != null);

        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        // The category tiles come from the server, so the wait also requires the tile whose label
        // holds "Visibility" to exist before any click.
        assertTrue(until(() -> main.findViewById(R.id.fragment_new_observer_two_middle_zhcp_ly) != null
                && main.findViewById(R.id.ll_new_share) != null && main.findViewById(R.id.fragment_new_observer_observe_ly) != null
                && withText(main.findViewById(R.id.fragment_new_observer_observe_ly), "Visibility") != null));
        clickGuarded(main.findViewById(R.id.fragment_new_observer_two_middle_zhcp_ly));
        nextStarted(main, ZongheExamActivity.class);
        clickGuarded(main.findViewById(R.id.fragment_new_observer_two_middle_zxcp_ly));
        nextStarted(main, ZxExamActivity.class);
        clickGuarded(main.findViewById(R.id.fragment_new_observer_two_middle_ctb_ly));
        nextStarted(main, ErrorQuestionOverviewActivityTwo.class);
        // A course category tile: its icon and name.
        TextView category = withText(main.findViewById(R.id.fragment_new_observer_observe_ly), "Visibility");
        // The parent of the label is clicked because the tile layout holding icon and name is the
        // click target.
        clickGuarded((View) category.getParent());
        // The category screen gets the tapped tile's label as its "name" extra.
        assertEquals(category.getText().toString(), nextStarted(main, NewObserverBottomMoreActivity.class).getStringExtra("name"));
        clickGuarded(main.findViewById(R.id.tv_more_video));
        // Both more links open WeWorkActivity. Only the "type" extra tells them apart: 0 for the
        // video link and 1 for the other.
        assertEquals(0, nextStarted(main, WeWorkActivity.class).getIntExtra("type", -1));
        clickGuarded(main.findViewById(R.id.tv_more_dz));
        assertEquals(1, nextStarted(main, WeWorkActivity.class).getIntExtra("type", -1));
        clickGuarded(main.findViewById(R.id.ll_new_share));
        // The share entry opens AddOriginalDataActivity with type 0.
        assertEquals(0, nextStarted(main, AddOriginalDataActivity.class).getIntExtra("type", -1));

        // The Me tab's rows exist only after the tab is selected, so the wait checks that the row
        // is both found and shown before it is clicked.
        clickGuarded(main.findViewById(R.id.tv_me));
        assertTrue(until(() -> main.findViewById(R.id.mine_fragment_zc_rl) != null && main.findViewById(R.id.mine_fragment_zc_rl).isShown()));
        clickGuarded(main.findViewById(R.id.mine_fragment_zc_rl));
        nextStarted(main, InnovationActivity.class);
        clickGuarded(main.findViewById(R.id.fragment_Rehearsal_records_rl));
        nextStarted(main, RehearsalRecordsActivity.class);
    }
}

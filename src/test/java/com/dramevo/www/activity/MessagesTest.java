/*
 * Exercises the message strip, the message list and a message, and the notification centre in
 * Robolectric against the shared stub server, for a user without login, a signed-in user and a
 * professional user. Tests start MainActivity2, follow the intents it starts into activities built
 * from them, and check both the shown texts and the recorded requests and queries. The helpers
 * idle the main looper until the flipper has a child or a view with a given text appears, and
 * texts gathers the visible non-empty texts of a view tree. The login state is reset after each
 * test.
 */
package com.dramevo.www.activity;

import static com.dramevo.www.LoginSupport.appStarted;
import static com.dramevo.www.LoginSupport.loggedIn;
import static com.dramevo.www.LoginSupport.loggedOut;
import static com.dramevo.www.LoginSupport.nextStarted;
import static com.dramevo.www.LoginSupport.recorded;
import static com.dramevo.www.LoginSupport.started;
import static com.dramevo.www.LoginSupport.tap;
import static com.dramevo.www.TestSupport.find;
import static com.dramevo.www.fragment.ObserveWorkstationTest.startProfessional;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dramevo.www.R;
import com.dramevo.www.TestSupport;
import com.dramevo.www.activity.login.MobileLoginActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Info messages (the news strip of the map and of the workstation, the list and a message), the
 * and the notification centre of the me tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class MessagesTest {

    /**
     * The host under which tests override answers; an override only takes effect if this matches
     * the host the app asks.
     */
    private static final String HOST = "portal.example";
    /**
     * Message texts from the stub's default data: SHOWERS comes from the no-login lists and CHECK
     * from the observers' messages.
     */
    private static final String SHOWERS = "Showers are expected across the region tomorrow afternoon; take an umbrella.";
    private static final String CHECK = "Observers: submit the monthly instrument check by the 25th of this month.";

    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    @After
    public void tearDown() {
        // Logs out after every test so the next one starts without a user.
        loggedOut();
    }

    @Test
    public void mapNewsStripOpensAMessageAndTheList() throws Exception {
        StubServer server = TestSupport.server();
        appStarted();
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        ViewFlipper flipper = flipperOf(main);
        // Without login the strip holds two messages; the second is the info message with id 3015.
        assertEquals(2, flipper.getChildCount());
        assertEquals(SHOWERS, ((TextView) flipper.getChildAt(1).findViewById(R.id.tv_message)).getText().toString());
        assertEquals("资讯", ((TextView) flipper.getChildAt(1).findViewById(R.id.message_type)).getText().toString());

        // Opening from the strip passes only the id; the detail screen fetches the rest through
        // the no-login detail path with that id.
        flipper.getChildAt(1).findViewById(R.id.ll).performClick();
        Intent open = nextStarted(main, MessageContentActivity.class);
        assertEquals(3015L, open.getLongExtra("id", 0));
        MessageContentActivity message = Robolectric.buildActivity(MessageContentActivity.class, open).setup().get();
        waitForText(message, SHOWERS);
        assertEquals("id=3015", recorded(server, "GET /rest/info/noLogin/getDetail").query);
        assertEquals("Weather Desk", text(message, R.id.tv_message_title));
        assertEquals("资讯", text(message, R.id.tv_type));

        // The iv view beside the strip opens the full message list.
        tap(main.findViewById(R.id.iv));
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class,
                nextStarted(main, MessageListActivity.class)).setup().get();
        waitForText(list, "Spring frost season is over; ground temperature readings return to the normal schedule.");
        // The title bar shows the title only: no switcher, right text or right icons it did not ask for.
        assertEquals("信息", text(list, R.id.title_name_tv));
        // An empty string means the right text view of the title bar holds no text.
        assertEquals("", text(list, R.id.title_right_tv));
        assertFalse(list.findViewById(R.id.title_switcher).isShown());
        assertFalse(list.findViewById(R.id.title_right_iv).isShown());
        // The first page is page 0 with 20 items per page.
        assertEquals("currentPage=0&pageSize=20", recorded(server, "GET /rest/info/noLogin/getList").query);
        // The row is the parent of the view with that text, which also holds the row's type and
        // unit views.
        View row = (View) find(list.getWindow().getDecorView(),
                "Scheduled maintenance of the observation upload service on Saturday from 22:00 to 23:00.").getParent();
        assertEquals("通知", ((TextView) row.findViewById(R.id.message_type)).getText().toString());
        assertEquals("Observation Service Centre", ((TextView) row.findViewById(R.id.tv_unit)).getText().toString());
        row.performClick();
        // A list row opens the detail with that row's own id.
        assertEquals(3012L, nextStarted(list, MessageContentActivity.class).getLongExtra("id", 0));
    }

    @Test
    public void workstationNewsUsesTheObserversMessages() throws Exception {
        StubServer server = TestSupport.server();
        // startProfessional signs in a professional user and opens the main screen; the strip then
        // uses the logged-in info paths instead of the no-login ones.
        MainActivity2 main = startProfessional(server);
        ViewFlipper flipper = flipperOf(main);
        flipper.getChildAt(0).findViewById(R.id.ll).performClick();
        MessageContentActivity message = Robolectric.buildActivity(MessageContentActivity.class,
                nextStarted(main, MessageContentActivity.class)).setup().get();
        waitForText(message, CHECK);
        assertTrue(TestSupport.requests(server).contains("GET /rest/info/getDetail"));

        tap(main.findViewById(R.id.iv));
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class,
                nextStarted(main, MessageListActivity.class)).setup().get();
        waitForText(list, CHECK);
        assertEquals("currentPage=0&pageSize=20", recorded(server, "GET /rest/info/getList").query);
        // For this user the no-login list is not asked for at all.
        assertFalse(TestSupport.requests(server).contains("GET /rest/info/noLogin/getList"));
    }

    @Test
    public void messageListShowsTheRefusalReloadsAndShowsAnEmptyList() throws Exception {
        StubServer server = TestSupport.server();
        appStarted();
        // A non-zero code with a desc: the list shows the desc and none of the messages.
        server.answer(HOST, "/rest/info/noLogin/getList", "{\"code\":1003,\"desc\":\"Messages are being updated\",\"payload\":null}");
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        waitForText(list, "Messages are being updated");
        assertNull(find(list.getWindow().getDecorView(), SHOWERS));
        // After clearing the override, the reload view fetches the default list, which contains
        // SHOWERS.
        server.clear();
        list.findViewById(R.id.back_reload_tv).performClick();
        waitForText(list, SHOWERS);

        // An empty first page shows the No data placeholder.
        server.answer(HOST, "/rest/info/noLogin/getList", "{\"code\":0,\"desc\":\"success\",\"payload\":"
                + "{\"totalPages\":0,\"totalItems\":0,\"currentPage\":0,\"list\":[]}}");
        MessageListActivity empty = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        waitForText(empty, "No data");
    }

    @Test
    public void notificationCentreListsRoutesAndDeletes() throws Exception {
        StubServer server = TestSupport.server();
        appStarted();
        // The centre is reached through the me tab, which needs a login for its messages entry.
        loggedIn(server, false);
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        tap(main.findViewById(R.id.tv_me));
        tap(main.findViewById(R.id.fragment_my_message_rl));
        MineMessageActivity centre = Robolectric.buildActivity(MineMessageActivity.class,
                nextStarted(main, MineMessageActivity.class)).setup().get();
        waitForText(centre, "Cloud Watcher");
        // The comment tab's first load asks for page 0 of 20 items with maxId 0.
        assertEquals("currentPage=0&pageSize=20&maxId=0", recorded(server, "GET /rest/messages/comment").query);
        View row = (View) find(centre.getWindow().getDecorView(), "Cloud Watcher").getParent();
        assertTrue(texts(row).contains("Replied to me: Looks like altocumulus to me, the edges are soft."));
        assertTrue(texts(row).contains("What kind of cloud is this over the river?"));

        // A tap routes the notification's link: a question link opens the question.
        row.performClick();
        // The question link's id becomes the questionId extra, 88 here.
        Intent question = nextStarted(centre, CommunicationDetailsActivity.class);
        assertEquals(88L, question.getLongExtra("questionId", 0));

        // A long press offers Delete, which asks first and then deletes it on the server; the
        // lists load again.
        row.performLongClick();
        // The long press shows an AlertDialog menu; idling the main looper lets it appear before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The grandparent of the Delete text is the dialog's ListView, and item 0 is Delete.
        ListView items = (ListView) find(menu.getWindow().getDecorView(), "Delete").getParent().getParent();
        items.performItemClick(items.getChildAt(0), 0, 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("Delete this notification?"));
        // Clearing before confirming makes the delete the first recorded request, so get(0) proves
        // it went out before the comments were loaded again.
        server.clear();
        confirm.findViewById(R.id.confirm_positive).performClick();
        assertTrue(TestSupport.idleUntilRequest(server, "GET /rest/messages/comment"));
        assertEquals("POST /rest/messages/delete", TestSupport.requests(server).get(0));
        // The body lists the notification ids to delete, just 5120 here.
        assertEquals("{\"ids\":[5120]}", server.requests().get(0).body);
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        // The me tab's sign-out question that comes next has none of the delete question's colours.
        tap(main.findViewById(R.id.sign_out_rl));
        TextView yes = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.confirm_positive);
        assertNotEquals(main.getColor(R.color.button_color), yes.getCurrentTextColor());

        // The likes tab shows what was liked; a system notice's web link opens the web page.
        ViewPager pager = (ViewPager) centre.findViewById(R.id.fragment_notification_center_viewPager);
        // Pages 1 and 2 of the pager are the likes and the system tabs, each loading its list once
        // selected.
        pager.setCurrentItem(1);
        waitForText(centre, "liked your answer");
        pager.setCurrentItem(2);
        waitForText(centre, "Your photo was chosen for this week's sky gallery.");
        ((View) find(centre.getWindow().getDecorView(), "Your photo was chosen for this week's sky gallery.").getParent()).performClick();
        // A system notice's web link starts WebActivity with the link as its url extra.
        assertEquals("https://portal.app.example/m/articles/15", nextStarted(centre, WebActivity.class).getStringExtra("url"));
    }

    @Test
    public void notificationRulesLoginUnknownLinksAndFailedDelete() throws Exception {
        StubServer server = TestSupport.server();
        appStarted();
        // Without a login the me tab's messages entry asks for one.
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        tap(main.findViewById(R.id.tv_me));
        tap(main.findViewById(R.id.fragment_my_message_rl));
        // Without login the messages entry starts the login screen with type LOGIN.
        assertEquals(MobileLoginActivity.TYPE.LOGIN, nextStarted(main, MobileLoginActivity.class).getSerializableExtra("loginType"));

        loggedIn(server, false);
        // One comment notification whose action uses the app's own scheme with a diaries path.
        server.answer(HOST, "/rest/messages/comment", "{\"code\":0,\"desc\":\"success\",\"payload\":{\"totalPages\":1,\"maxId\":5150,"
                + "\"currentPage\":0,\"list\":[{\"id\":5150,\"sendUserId\":100871,\"sendUser\":{\"id\":100871,\"nickname\":\"Cloud Watcher\"},"
                + "\"text\":\"See the diary\",\"action\":\"guatian://www.host-b.example/m/diaries/31\",\"creationTime\":1716094800000}]}}");
        MineMessageActivity centre = Robolectric.buildActivity(MineMessageActivity.class).setup().get();
        waitForText(centre, "Cloud Watcher");
        View row = (View) find(centre.getWindow().getDecorView(), "Cloud Watcher").getParent();
        // A link of the app's own scheme that the app does not route opens nothing.
        started(centre);
        row.performClick();
        assertEquals("[]", started(centre).toString());

        // A delete the server refuses does not reload the lists.
        server.clear();
        // A non-zero code on delete: the desc shows as a toast and the comments are not asked for
        // again.
        server.answer(HOST, "/rest/messages/delete", "{\"code\":-2,\"desc\":\"Service busy, try again\",\"payload\":null}");
        row.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView items = (ListView) find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "Delete").getParent().getParent();
        items.performItemClick(items.getChildAt(0), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_positive).performClick();
        assertTrue(TestSupport.idleUntilRequest(server, "POST /rest/messages/delete"));
        // This wait's result is not asserted; the check below decides.
        TestSupport.idleUntil(toastIs("Service busy, try again"));
        assertFalse(TestSupport.requests(server).contains("GET /rest/messages/comment"));
    }

    // ---------------------------------------------------------------------------------------

    private static int count(StubServer server, String request) {
        int n = 0;
        for (String r : TestSupport.requests(server)) {
            if (r.equals(request)) {
                n++;
            }
        }
        return n;
    }

    private static ViewFlipper flipperOf(final Activity main) throws Exception {
        // Waits until the flipper exists and holds at least one message, since it fills only after
        // the info request; it is then looked up again to be returned.
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ViewFlipper flipper = (ViewFlipper) main.findViewById(R.id.viewFlipper);
                return flipper != null && flipper.getChildCount() > 0;
            }
        }));
        return (ViewFlipper) main.findViewById(R.id.viewFlipper);
    }

    private static void waitForText(final Activity activity, final String text) throws Exception {
        // Fails with the awaited text as the message if idling never shows a view holding it.
        assertTrue(text, TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return find(activity.getWindow().getDecorView(), text) != null;
            }
        }));
    }

    private static Callable<Boolean> toastIs(final String text) {
        // A condition for idleUntil that compares the latest toast with the text.
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static List<String> texts(View view) {
        // Texts come out depth-first, each view before its children, so their order follows the
        // layout tree.
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped with its whole subtree, so hidden children never
        // show up even if they are visible themselves.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so an empty label adds nothing to the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

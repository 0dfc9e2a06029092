/*
 * Test helpers that drive Robolectric activities and dialogs as a user would, then read back what
 * they show. Every wait goes through until, and the waitFor, waitForRow and untilRequest helpers
 * wrap it with a condition on screen text, the latest toast, finishing, or the stub server's
 * recorded requests. Taps through click, clickSpan and chooseMenu idle the main looper afterwards,
 * so posted work has run before the caller asserts. View lookups walk the tree depth-first from a
 * window's decor view, so dialogs are reached only through root(Dialog).
 */
package com.dramevo.www.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dramevo.www.R;
import com.dramevo.www.TestSupport;
import com.dramevo.www.widget.NoScrollViewPager;

import common.ui.widget.LoadStateView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * What the course, exam and originals tests share: starting screens as their callers do, user
 * taps, and reading what a screen shows.
 */
public final class CourseScreens {

    /**
     * Private so the class is never instantiated; it holds static helpers only.
     */
    private CourseScreens() {
    }

    /**
     * Runs the main looper until done says so: TestSupport's wait, taken up to three times, as
     * answers come late when many builds share the machine.
     */
    public static boolean until(Callable<Boolean> done) throws Exception {
        // Returns true on the first attempt that succeeds. After three failed attempts it returns
        // false rather than throwing, so callers must assert the result.
        for (int i = 0; i < 3; i++) {
            if (TestSupport.idleUntil(done)) {
                return true;
            }
        }
        return false;
    }

    public static boolean untilRequest(StubServer server, String request) throws Exception {
        // Matches one whole entry of TestSupport.requests, such as "GET
        // /rest/examQuestionWorng/getWrongList", not a substring.
        return until(() -> TestSupport.requests(server).contains(request));
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the activity through create, start, post-create, resume and visible, so its
        // views are laid out before the test reads them.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static Intent intentOf(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** Taps a shown, enabled view and runs what the tap posted. */
    public static void click(View view) {
        // Fails here on a hidden or disabled view, because performClick would still run the
        // listener and hide a wrong screen state.
        assertTrue("not clickable: " + view, view.isShown() && view.isEnabled());
        view.performClick();
        // Idling runs whatever the tap posted, so the screen is current when click returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view whose handler drops a tap within a second of the app's last one (NoFastClickUtils). */
    public static void clickGuarded(View view) throws Exception {
        // Waits one second of wall time from now while idleUntil keeps the looper running. The
        // result of that wait is not checked.
        final long until = System.currentTimeMillis() + 1000;
        TestSupport.idleUntil(() -> System.currentTimeMillis() >= until);
        click(view);
    }

    /** The shown texts under a view. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Only visible TextViews with text are collected. Buttons count too, being TextViews, and
        // hidden branches are still walked but yield nothing.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // Depth-first in child order, so texts come out in layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    public static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    public static String screenText(Activity activity) {
        // Uses List.toString, giving "[a, b]", so contains on it can match inside a longer text.
        // For example, "9" matches any text holding that digit.
        return texts(root(activity)).toString();
    }

    public static boolean waitFor(Activity activity, String text) throws Exception {
        return until(() -> screenText(activity).contains(text));
    }

    public static boolean waitForToast(String text) throws Exception {
        // Only the latest toast is compared, so a matching toast followed by another one fails.
        return until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static boolean waitUntilFinishing(Activity activity) throws Exception {
        return until(activity::isFinishing);
    }

    /** The last request the server got to this path. */
    public static StubServer.Recorded request(StubServer server, String method, String path) {
        // found is overwritten on each match, so the last matching record in server.requests()
        // order is returned.
        StubServer.Recorded found = null;
        for (StubServer.Recorded r : server.requests()) {
            if (r.method.equals(method) && r.path.equals(path)) {
                found = r;
            }
        }
        // The failure message lists every recorded request, showing what was sent instead.
        assertNotNull(method + " " + path + " not in " + TestSupport.requests(server), found);
        return found;
    }

    public static Intent nextStarted(Activity activity, Class<?> expected) throws Exception {
        // The wait's result is ignored and the assertNotNull below reports a missing start. peek
        // leaves the intent queued, while getNext removes it, so a later call sees the following
        // start.
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started from " + activity, next);
        // Compares the component's class name, so the started intent must be explicit.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Taps the link of a text (its only clickable span). */
    public static void clickSpan(TextView view) {
        Spanned text = (Spanned) view.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        // Exactly one span is required, so the tap cannot hit the wrong link.
        assertEquals(1, spans.length);
        // Calls the span's onClick directly, so no touch, movement method or layout is involved.
        spans[0].onClick(view);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        // The latest dialog must be showing and hold R.id.confirm_positive, and click then checks
        // that button is shown and enabled.
        click(dialog.findViewById(R.id.confirm_positive));
    }

    /** Picks item i of the menu dialog on screen. */
    public static void chooseMenu(int index) {
        // Takes the first ListView in the latest dialog. getChildAt counts only laid-out children,
        // so index must be an item on screen. It is passed as both position and id.
        ListView menu = find(root(ShadowDialog.getLatestDialog()), ListView.class);
        menu.performItemClick(menu.getChildAt(index), index, index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static View root(Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }

    /** The first view of this type under a view. */
    public static <T extends View> T find(View view, Class<T> type) {
        // The root itself is checked first. null comes back when nothing matches, which state
        // would then hit as a NullPointerException.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static LoadStateView.TYPE state(Activity activity) {
        return find(root(activity), LoadStateView.class).getType();
    }

    /** The shown row of a list that holds this text. */
    public static View row(RecyclerView list, String text) {
        // Only attached children are scanned, so rows off screen are never found, and the text
        // must equal one whole shown text.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // The error lists every shown text in the list to aid diagnosis.
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    public static View row(Activity activity, String text) {
        return row(find(root(activity), RecyclerView.class), text);
    }

    public static boolean waitForRow(RecyclerView list, String text) throws Exception {
        // Matches one whole text anywhere under the list, not a particular row.
        return until(() -> texts(list).contains(text));
    }

    /** The question page at this index of an exam screen's pager. */
    public static Fragment page(Activity activity, int index) {
        NoScrollViewPager pager = (NoScrollViewPager) activity.findViewById(R.id.vp_evaluation);
        // The fragment comes from the adapter's getItem, and the pager at R.id.vp_evaluation must
        // use a FragmentStatePagerAdapter.
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(index);
    }

    /** Taps option i of a question page. */
    public static void pick(Fragment page, int option) {
        ViewGroup options = (ViewGroup) page.getView().findViewById(R.id.ll_vertical_options);
        // Options are the children of R.id.ll_vertical_options, counted from zero, and the tap
        // lands on each child's R.id.ll_option.
        click(options.getChildAt(option).findViewById(R.id.ll_option));
    }

    public static boolean waitForPages(Activity activity, int count) throws Exception {
        return until(() -> {
            NoScrollViewPager pager = (NoScrollViewPager) activity.findViewById(R.id.vp_evaluation);
            // Ready when the adapter holds exactly count pages and the last has a view, so pick
            // will not meet a null view. For example, count 2 checks page index 1.
            return pager.getAdapter() != null && pager.getAdapter().getCount() == count
                    && page(activity, count - 1).getView() != null;
        });
    }

    public static String number(Activity activity) {
        // The question counter text, which the tests read as strings like "2/4".
        return ((TextView) activity.findViewById(R.id.tv_number)).getText().toString();
    }
}

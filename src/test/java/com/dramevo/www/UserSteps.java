/*
 * Lets the screen tests act as a user under Robolectric: sign in with a chosen professional flag,
 * tap or touch views, and read what the screen shows. Sign-in rewrites the stub server's
 * user-details answer, sets the login flag in DataCenter and waits until AccountCenter holds
 * details with that flag. Every action ends by idling the main looper, so posted work has run
 * before the test reads the screen. The login flag lives in preferences that outlive one test, so
 * tests that sign in call signOut afterwards.
 */
package com.dramevo.www;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import com.dramevo.www.data.preference.center.AccountCenter;
import com.dramevo.www.data.preference.center.DataCenter;
import com.dramevo.www.module.RemoteModule;
import com.dramevo.www.utils.NoFastClickUtils;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * What the ranking, points and community tests do as a user: sign in (as the app caches a user),
 * tap, and read the texts a screen shows.
 */
public final class UserSteps {

    private UserSteps() {
    }

    /** The device session the application starts, then a logged-in user whose details say professional or not. */
    public static void signIn(StubServer server, final boolean professional) throws Exception {
        // The first wait lets the session the application opens on its own be in place before the
        // details answer is replaced and fetched again.
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AccountCenter.getInstance().isLoggedIn();
            }
        });
        // Only the exact text "\"professional\": false" is replaced. If the stored JSON spells the
        // field another way, the answer keeps its old value and the second wait cannot succeed for
        // professional = true.
        String info = new String(Files.readAllBytes(new File(server.dataDir(), "portal.example/rest/user/info.json").toPath()), "UTF-8");
        server.answer("portal.example", "/rest/user/info", info.replace("\"professional\": false", "\"professional\": " + professional));
        // The login flag is set before the details are fetched again.
        DataCenter.getInstance().setLogin(true);
        RemoteModule.reCacheUserDetailInfo(null);
        // This waits for the requested flag, not just for any details, so details cached earlier
        // with the other flag do not end the wait.
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AccountCenter.getInstance().getUserDetailInfo() != null
                        && AccountCenter.getInstance().getUserDetailInfo().isProfessional() == professional;
            }
        });
    }

    /** The body of the last request to this path (e.g. "POST /rest/questions"), or null. */
    public static String body(StubServer server, String request) {
        // Every matching request overwrites body, so the last one wins. A request that never came
        // leaves null.
        String body = null;
        for (StubServer.Recorded recorded : server.requests()) {
            // The match is exact on method, one space and path, so "POST /rest/x" does not match a
            // GET of the same path.
            if ((recorded.method + " " + recorded.path).equals(request)) {
                body = recorded.body;
            }
        }
        return body;
    }

    /** Back to the logged-out state the app starts in (the app's preferences outlive one test). */
    public static void signOut() {
        // Only the login flag is cleared; the details cached in AccountCenter stay as they are.
        DataCenter.getInstance().setLogin(false);
    }

    /**
     * A tap as a user makes it: later than the app's fast-click window after the last one (the
     * window's last time is forgotten, as the clock starts again in every test).
     */
    public static void tap(View view) throws Exception {
        // The window is cleared first, so two taps in a row both reach the click listener.
        pastFastClickWindow();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A finger's tap in the middle of where this view is on the screen, timed as tap(): it opens
     * what the clickable view that holds that place opens (none when the view is in no such view).
     */
    public static void touch(View view) throws Exception {
        // For a view at window position (100, 200) that is 80 by 40, the touch lands at (140,
        // 220). Window coordinates are used because the events go to the root view, which routes
        // them by position.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        pastFastClickWindow();
        long now = SystemClock.uptimeMillis();
        // DOWN and UP share one point, with UP 40 ms later and meta state 0. Whichever clickable
        // view holds that point gets the click, which may be a parent of the given view.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pastFastClickWindow() throws Exception {
        // The static field is set to 0 by reflection, and then the looper clock moves 1100 ms
        // ahead. The next click is then well after both the cleared time and any click made
        // earlier in the test. The field name must match NoFastClickUtils exactly, or
        // getDeclaredField throws.
        java.lang.reflect.Field last = NoFastClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /** Runs the main looper until the view shows this text somewhere. */
    public static boolean showsText(final View view, final String text) throws Exception {
        // This returns idleUntil's result, so callers can assert on it. Each shown text must equal
        // the whole string; a substring is not enough.
        return TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(view).contains(text);
            }
        });
    }

    /** The texts of the shown text views under view. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is not VISIBLE ends the walk, so its children are skipped even when they are
        // VISIBLE themselves.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Empty texts are left out. The walk is depth-first in child order, which is why callers
        // can compare the list with a fixed "[a, b]" string.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The row whose view is tagged with this id (the lists' holders tag rows with their item's id), scrolled into view. */
    public static View rowTagged(final RecyclerView list, final long id) throws Exception {
        // A one-element array lets the anonymous Callable store the row it finds.
        final View[] row = new View[1];
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The loop scrolls one position at a time and idles after each, so the
                // RecyclerView lays out the rows near that position before their tags are read. It
                // stops at the first position whose laid-out rows include the tag.
                for (int position = 0; position < list.getAdapter().getItemCount() && row[0] == null; position++) {
                    list.scrollToPosition(position);
                    shadowOf(Looper.getMainLooper()).idle();
                    for (int i = 0; i < list.getChildCount(); i++) {
                        Object tag = list.getChildAt(i).getTag();
                        // Only Long tags count; a row tagged with another type never matches.
                        if (tag instanceof Long && (Long) tag == id) {
                            row[0] = list.getChildAt(i);
                        }
                    }
                }
                return row[0] != null;
            }
        });
        // If the wait ends without a row, this fails with the id, so callers always get a non-null
        // view.
        if (row[0] == null) {
            throw new AssertionError("no row for " + id);
        }
        return row[0];
    }

    /** Taps this item of the list dialog shown last (the app's menu dialogs). */
    public static void chooseMenuItem(String item) {
        // The first ListView in a depth-first walk of the last dialog's decor view is used. The
        // adapter's items are compared with equals, so they must be Strings equal to the label.
        ListView menu = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (item.equals(menu.getAdapter().getItem(i))) {
                // The shadow's performItemClick calls the list's item-click listener for that
                // position. The looper is then idled so the chosen action runs.
                shadowOf(menu).performItemClick(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + item);
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    /** The added, not hidden fragment of this type, searched through child fragment managers too. */
    public static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        return shown(activity.getSupportFragmentManager(), type);
    }

    /**
     * The search is depth-first: a fragment is checked before its children. Null entries,
     * fragments that are not added and hidden fragments are skipped along with their whole
     * subtree. The first match in manager order wins.
     */
    private static <T extends Fragment> T shown(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment == null || !fragment.isAdded() || fragment.isHidden()) {
                continue;
            }
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T child = shown(fragment.getChildFragmentManager(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }
}

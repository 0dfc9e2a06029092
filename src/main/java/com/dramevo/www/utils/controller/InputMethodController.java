/*
 * Calls must follow the activity's lifecycle. onCreated hooks a global layout listener on the
 * decor view, and every layout pass then runs checkKeyBoard. That method compares the visible
 * frame with the window height and notifies listeners only when the shown or hidden state flips.
 * showKeyBoardState and hideKeyBoardState leave a one-shot mInitiative flag, which the next flip
 * reads and clears. onDestroy unhooks the layout listener and drops all change listeners, after
 * which no more reports arrive.
 */
package com.dramevo.www.utils.controller;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the system soft keyboard of one activity. The keyboard height is the part of the
 * window's root view that the visible display frame no longer covers; a change between shown and
 * hidden is reported to the listeners with that height. isInitiative tells the listeners that the
 * change was asked for by the app through showKeyBoardState/hideKeyBoardState(view, true), for
 * example to swap the keyboard for the emoji panel, rather than by the user.
 */
public class InputMethodController {

    public enum KEY_BOARD_STATE {
        SYSTEM_SHOWED, SYSTEM_HIDED
    }

    public interface OnKeyBoardChangeListener {
        /**
         * @param keyBoardState new state of the system keyboard
         * @param keyBoardHeight keyboard height in pixels; on hide, the height it had while shown
         * @param isInitiative true when the app itself asked for this change
         */
        void onChange(KEY_BOARD_STATE keyBoardState, int keyBoardHeight, boolean isInitiative);
    }

    /**
     * Listeners in order of registration; addKeyBoardChangeListener ignores null and any listener
     * already added.
     */
    private final List<OnKeyBoardChangeListener> mListeners = new ArrayList<>();
    private View mRootView;
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutListener;
    /**
     * Last state reported. It starts false, so a keyboard already open at the first layout pass is
     * reported as SYSTEM_SHOWED.
     */
    private boolean mInputMethodShowed;
    private int mKeyBoardHeight;
    /**
     * Set by the show and hide calls and cleared only when checkKeyBoard sees a flip, so it is
     * attached to whichever change comes next.
     */
    private boolean mInitiative;

    public void onCreated(Activity activity) {
        mRootView = activity.getWindow().getDecorView();
        mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                checkKeyBoard();
            }
        };
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
    }

    public void addKeyBoardChangeListener(OnKeyBoardChangeListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public boolean isInputMethodShowed() {
        return mInputMethodShowed;
    }

    /**
     * Focuses the view and asks for the keyboard; the resulting SYSTEM_SHOWED is marked as asked
     * for by the app.
     */
    public void showKeyBoardState(View view) {
        // The flag is set before the request, so it is already in place when the layout pass that
        // shows the keyboard runs.
        mInitiative = true;
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Hides the keyboard; isInitiative is passed on with the resulting SYSTEM_HIDED.
     */
    public void hideKeyBoardState(View view, boolean isInitiative) {
        mInitiative = isInitiative;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Plain hide, reported as not asked for by the app.
     */
    public void hideKeyBoard(View view) {
        hideKeyBoardState(view, false);
    }

    public void onDestroy() {
        // The null checks let onDestroy run even when onCreated never did.
        if (mRootView != null && mLayoutListener != null) {
            mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
        }
        mLayoutListener = null;
        mRootView = null;
        mListeners.clear();
    }

    private void checkKeyBoard() {
        if (mRootView == null) {
            return;
        }
        Rect rect = new Rect();
        mRootView.getWindowVisibleDisplayFrame(rect);
        int rootHeight = mRootView.getRootView().getHeight();
        // Example: a window height of 2000 and a visible bottom of 1200 give 800, which is above
        // 2000 / 4 = 500, so the keyboard counts as shown. A 120 pixel navigation bar alone stays
        // under 500 and counts as hidden.
        int keyBoardHeight = rootHeight - rect.bottom;
        // Anything under a quarter of the window is taken for system bars, not a keyboard.
        boolean showed = keyBoardHeight > rootHeight / 4;
        if (showed != mInputMethodShowed) {
            mInputMethodShowed = showed;
            boolean initiative = mInitiative;
            // Cleared before dispatch, so a show or hide called from inside a listener starts with
            // a fresh flag.
            mInitiative = false;
            KEY_BOARD_STATE state = showed ? KEY_BOARD_STATE.SYSTEM_SHOWED : KEY_BOARD_STATE.SYSTEM_HIDED;
            // A hide reports the height the keyboard had, so a panel taking its place (the emoji
            // keyboard) can open at the same size.
            if (showed) {
                mKeyBoardHeight = keyBoardHeight;
            }
            int height = mKeyBoardHeight;
            // Iterating over a copy lets a listener add listeners or call onDestroy during
            // dispatch without a ConcurrentModificationException.
            for (OnKeyBoardChangeListener listener : new ArrayList<>(mListeners)) {
                listener.onChange(state, height, initiative);
            }
        }
    }
}

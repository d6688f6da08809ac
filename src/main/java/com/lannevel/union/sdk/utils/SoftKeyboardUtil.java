/*
 * Watches the current activity's window and hides the soft keyboard whenever a layout pass finds
 * it open. startCheckKeyboardStatus attaches one shared global-layout listener to the decor view
 * of the activity from UnionActivityUtils and checks once at once. stopCheckKeyboardStatus
 * detaches that listener. The single instance remembers only one decor view, so starting again
 * moves the watch to the new current activity.
 */
package com.lannevel.union.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * While a full-screen ad shows, hides any soft keyboard that opens over it. A keyboard is taken to
 * be open when the visible part of the window is more than a quarter shorter than the window.
 */
public final class SoftKeyboardUtil {

    private static final SoftKeyboardUtil INSTANCE = new SoftKeyboardUtil();

    private View decorView;
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            hideIfOpen();
        }
    };

    public static SoftKeyboardUtil getInstance() {
        return INSTANCE;
    }

    public void startCheckKeyboardStatus() {
        // Detaches from any earlier window first, so the listener is never left registered on a
        // decor view this object has stopped tracking.
        stopCheckKeyboardStatus();
        Activity activity = UnionActivityUtils.getInstance().getCurrentActivity();
        if (activity == null) {
            return;
        }
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        hideIfOpen();
    }

    public void stopCheckKeyboardStatus() {
        if (decorView != null) {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            decorView = null;
        }
    }

    void hideIfOpen() {
        if (decorView == null) {
            return;
        }
        Rect visible = new Rect();
        decorView.getWindowVisibleDisplayFrame(visible);
        int height = decorView.getRootView().getHeight();
        // Example: a root height of 2000 px and a visible frame of 1400 px give a gap of 600,
        // which is above 500, so the keyboard is hidden. A 100 px gap is ignored.
        if (height - visible.height() > height / 4) {
            InputMethodManager imm = (InputMethodManager) decorView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
        }
    }
}

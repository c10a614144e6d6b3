/*
 * dp2px scales by the display density and rounds, while the keyboard helpers go through the view's
 * InputMethodManager.
 */
package com.elvirel.video.downloader.videodownloader.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Unit conversion and soft keyboard helpers for the dialogs and lists.
 */
public class SystemUtils {

    /**
     * Adding 0.5 before the int cast rounds positive values. For example, 10dp at density 2.75
     * gives 27.5 + 0.5 = 28.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static void showInputmethod(View view) {
        // showSoftInput acts on the focused view, so focus is requested first or the keyboard may
        // not appear.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideInputmethod(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides using the window token, so any view in the same window works. A detached view has
        // a null token and nothing is hidden.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}

/*
 * Lazily created singleton for the soft keyboard. It shows or hides the input method for the
 * activity's focused view, and it judges from window geometry whether the keyboard is open.
 */
package br.com.lanvato.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputHelper {
    private static InputHelper instance;

    /**
     * Synchronized so that two threads calling at the same moment cannot both see null and create
     * separate instances.
     */
    public static synchronized InputHelper getInstance() {
        if (instance == null) {
            InputHelper.instance = new InputHelper();
        }

        return instance;
    }

    public void showKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view there is nothing to show input for, so both methods do nothing in
        // that case.
        if (view != null && imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null && imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The keyboard counts as visible when it covers more than 15% of the root view's height.
     */
    public boolean isKeyboardVisible(View root) {
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int screenHeight = root.getRootView().getHeight();
        // For example, with a 2000 px root the keyboard counts as visible when the bottom of the
        // visible frame is above 1700, meaning more than 300 px are covered.
        return screenHeight - visible.bottom > screenHeight * 0.15;
    }
}

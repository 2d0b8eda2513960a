/*
 * Shows long-duration toasts and snackbars through a lazily created singleton that holds no state.
 */
package br.com.lanvato.util;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

public class MessageHelper {
    private static MessageHelper instance;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized MessageHelper getInstance() {
        if (instance == null) {
            MessageHelper.instance = new MessageHelper();
        }

        return instance;
    }

    public void showToast(Context context, String message) {
        int duration = Toast.LENGTH_LONG;

        Toast toast = Toast.makeText(context, message, duration);

        toast.show();
    }

    /**
     * message is a string resource id; showSnackbarMessage takes the text itself.
     */
    public void showSnackbar(View view, int message) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);

        snackbar.show();
    }

    public void showSnackbarMessage(View view, String message) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);

        snackbar.show();
    }
}

/*
 * Sends a plain-text share intent carrying a store link built from the running package name, and
 * lets the user pick the target app through the system chooser.
 */
package app.ui.extensions;

import android.app.Activity;
import android.content.Intent;

/**
 * Shares the app's store link through the system chooser.
 */
public final class ShareUtil {
    private ShareUtil() { }

    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "Baixe o aplicativo: https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, "Compartilhar"));
    }
}

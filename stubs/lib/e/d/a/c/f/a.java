// Stand-in for the maker's shared theme helper (kept under the name the app calls it by): applies
// the saved light or dark choice, and switches it.
package e.d.a.c.f;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatDelegate;

import app.core.common.data.prefs.PreferenceHelper;

public final class a {
    private static final String KEY = "tema_escuro";
    private final Activity activity;

    public a(Activity activity) {
        this.activity = activity;
    }

    /** Applies the saved choice; with none saved the system's stays. */
    public void i() {
        SharedPreferences prefs = PreferenceHelper.Companion.getPreferences(activity);
        if (prefs.contains(KEY)) {
            apply(prefs.getBoolean(KEY, false));
        }
    }

    /** Switches between light and dark and saves the choice. */
    public void e() {
        int night = activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        boolean dark = night != Configuration.UI_MODE_NIGHT_YES;
        PreferenceHelper.Companion.getPreferences(activity).edit().putBoolean(KEY, dark).apply();
        apply(dark);
    }

    private static void apply(boolean dark) {
        int mode = dark ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO;
        if (AppCompatDelegate.getDefaultNightMode() != mode) {
            AppCompatDelegate.setDefaultNightMode(mode);
        }
    }
}

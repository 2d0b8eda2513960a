// Stand-in for Google Analytics, whose implementation no registry here serves: screen starts and
// stops are only logged.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Has no newTracker, unlike the real class, so no tracker comes from it.
 */
public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private GoogleAnalytics() { }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public void reportActivityStart(Activity activity) {
        Log.d("GoogleAnalytics", "start " + activity.getClass().getSimpleName());
    }

    public void reportActivityStop(Activity activity) {
        Log.d("GoogleAnalytics", "stop " + activity.getClass().getSimpleName());
    }
}

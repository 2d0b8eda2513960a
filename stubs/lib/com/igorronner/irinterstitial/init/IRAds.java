// Stand-in for the interstitial ads library (no ad network here): no ad is ever shown, the back and
// up handlers that go through it close the screen, and launches start their intent at once.
package com.igorronner.irinterstitial.init;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class IRAds {
    private final Activity activity;

    private IRAds(Activity activity) {
        this.activity = activity;
    }

    public static IRAds g(Activity activity) {
        return new IRAds(activity);
    }

    /** Shows an interstitial if one is loaded: none is. */
    public void k() {
    }

    /** Offers the ad-free purchase: no billing here. */
    public void p(boolean subscription) {
    }

    /** Closes the screen after the ad that would show on leaving it. */
    public void o() {
        activity.finish();
    }

    public void hideAd() {
        activity.finish();
    }

    public void onBack() {
        activity.finish();
    }

    public void launch(Intent intent) {
        activity.startActivity(intent);
    }

    public void launchWithAd(Context context, Intent intent) {
        context.startActivity(intent);
    }
}

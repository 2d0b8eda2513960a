// Stand-in for the ads library's interstitial manager (no ad network or billing here). The user has
// not paid to remove ads, so ads count as shown; only a test's own call changes that.
package app.ads.interstitial;

import android.app.Activity;

public final class InterstitialManager {
    private static boolean showAds = true;
    private final Activity activity;

    private InterstitialManager(Activity activity) {
        this.activity = activity;
    }

    public static InterstitialManager create(Activity activity) {
        return new InterstitialManager(activity);
    }

    public static boolean shouldShowAd(Activity activity) {
        return showAds;
    }

    /** For tests only. */
    public static void setShowAds(boolean show) {
        showAds = show;
    }

    public void hideAd() {
        activity.finish();
    }
}

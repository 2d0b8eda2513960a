// Stand-in for the ads library's native ad loader (no ad network here): no ad is loaded, so the ad
// views stay empty.
package app.ads.interstitial;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public final class AdHelper {
    public static final AdHelper INSTANCE = new AdHelper();

    private AdHelper() { }

    public void loadNativeAd(UnifiedNativeAdView adView, boolean showMedia, ViewGroup container) {
    }

    public static final class NativeAdLoader {
        private NativeAdLoader() { }

        public static void init(Context context) {
        }

        public static void load(UnifiedNativeAdView adView) {
        }
    }
}

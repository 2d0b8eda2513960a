// Stand-in for the ads library's configuration (no ad network here): keeps the ad unit ids the app
// sets at start.
package app.ads.interstitial;

import android.content.Context;

public final class AdConfig {
    final Builder values;

    private AdConfig(Builder values) {
        this.values = values;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        String appId, title, message, detail, buttonLabel, footer, subtitle, tag;
        boolean requireVideo;
        int themeRes;

        public Builder setAppId(String appId) { this.appId = appId; return this; }
        public Builder setTitle(String title) { this.title = title; return this; }
        public Builder setMessage(String message) { this.message = message; return this; }
        public Builder setMessageAndDetail(String message, String detail) { this.message = message; this.detail = detail; return this; }
        public Builder setButtonLabel(String buttonLabel) { this.buttonLabel = buttonLabel; return this; }
        public Builder setFooterAndSubtitle(String footer, String subtitle) { this.footer = footer; this.subtitle = subtitle; return this; }
        public Builder setTag(String tag) { this.tag = tag; return this; }
        public Builder setRequireVideo(boolean requireVideo) { this.requireVideo = requireVideo; return this; }
        public Builder setThemeRes(int themeRes) { this.themeRes = themeRes; return this; }

        public AdConfig build(Context context) {
            return new AdConfig(this);
        }
    }
}

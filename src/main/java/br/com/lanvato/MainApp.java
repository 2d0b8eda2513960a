/*
 * Initializes app-wide services when the process starts: installs MultiDex first, then runs
 * startup, Firebase and core setup, sets push notification options and configures the ad builder.
 * The builder first receives Google sample ad unit ids. After the util AdConfig and CardConfig
 * fetches, it receives ids read from the util AdConfig. It is built only after Crashlytics is
 * registered with Fabric, and the native ad loader is initialized last.
 */
package br.com.lanvato;

import android.app.Application;
import android.content.Context;

import app.ads.interstitial.AdConfig;
import app.ads.interstitial.AdHelper;
import app.common.base.core.setup.CoreSetup;
import app.common.base.feature.startup.launch.StartupInitializer;
import br.com.lanvato.consultaplaca.R;
import br.com.lanvato.consultaplaca.views.activities.MainActivity;
import br.com.lanvato.util.CardConfig;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.FirebaseApp;

import androidx.multidex.MultiDex;

import io.fabric.sdk.android.Fabric;

import org.jetbrains.annotations.NotNull;

public final class MainApp extends Application {

    @Override
    protected void attachBaseContext(@NotNull Context base) {
        super.attachBaseContext(base);
        // MultiDex.install has to run here, after super.attachBaseContext, so classes in secondary
        // dex files can load before onCreate touches them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        StartupInitializer.init(this);
        FirebaseApp.initializeApp(this);
        CoreSetup.INSTANCE.init(this);

        // Points push notifications at MainActivity and gives them a small icon from a drawable
        // resource.
        com.ixtevik.commons.push.config.PushConfig.setTargetActivity(MainActivity.class);
        com.ixtevik.commons.push.config.PushConfig.setSmallIcon(R.drawable.ic_notification_small);

        // Google sample ad unit ids
        AdConfig.Builder builder = AdConfig.newBuilder();
        builder.setAppId("ca-app-pub-3940256099942544~3347511713");

        builder.setTitle("ca-app-pub-3940256099942544/1033173712"); // Interstitial Ad
        builder.setMessage("ca-app-pub-3940256099942544/1033173712");

        builder.setButtonLabel("ca-app-pub-3940256099942544/2247696110"); //Native Ad

        builder.setMessageAndDetail("ca-app-pub-3940256099942544/1033173712", "ca-app-pub-3940256099942544/1033173712");
        builder.setFooterAndSubtitle("ca-app-pub-3940256099942544/2247696110", "ca-app-pub-3940256099942544/2247696110");
        builder.setTag("ca-app-pub-3940256099942544/5224354917"); // Rewarded Ad

        builder.setRequireVideo(false);
        builder.setThemeRes(R.mipmap.ic_launcher);

        // Both fetches are called before any getter below, so the ids passed to the builder come
        // from whatever configuration these calls have loaded by then.
        br.com.lanvato.util.AdConfig.INSTANCE.fetchConfig();
        CardConfig.INSTANCE.fetchConfig();

        // Ad unit ids from the fetched configuration
        builder.setAppId("ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        builder.setTitle(br.com.lanvato.util.AdConfig.INSTANCE.getInterstitialNoFloorAdId()); // Interstitial Ad
        builder.setMessageAndDetail( br.com.lanvato.util.AdConfig.INSTANCE.getInterstitialHighFloorAdId(), br.com.lanvato.util.AdConfig.INSTANCE.getInterstitialMidFloorAdId());
        builder.setButtonLabel(br.com.lanvato.util.AdConfig.INSTANCE.getNativeNoFloorAdId()); //Native Ad

        builder.setFooterAndSubtitle(br.com.lanvato.util.AdConfig.INSTANCE.getNativeHighFloorAdId(), br.com.lanvato.util.AdConfig.INSTANCE.getNativeNoFloorAdId());
        builder.setTag(br.com.lanvato.util.AdConfig.INSTANCE.getRewardedConsultaNoFloorAdId()); // Rewarded Ad

        Fabric.with(this, new Crashlytics());
        // build is called only after every setter, including the second round that passes the
        // fetched ids.
        builder.build(this);
        AdHelper.NativeAdLoader.init(this);
    }
}

/*
 * Reads ad unit identifiers and an ad feature flag from Firebase Remote Config through one shared
 * instance. Each getter returns the active value for its key, or a fixed fallback string when that
 * value is empty. fetchConfig sets a fetch interval and in-app defaults, then starts a fetch whose
 * success handler, AdConfigActivateListener, activates the fetched values. Getters see new values
 * only after that activation and until then return earlier active values or the defaults.
 */
package br.com.lanvato.util;

import br.com.lanvato.consultaplaca.R;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import org.jetbrains.annotations.NotNull;

public final class AdConfig {
    public static final AdConfig INSTANCE = new AdConfig();
    private static FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

    private AdConfig() { }

    /**
     * Package-private so the activate listener reaches the same instance that fetchConfig last
     * assigned.
     */
    FirebaseRemoteConfig getRemoteConfig() {
        return remoteConfig;
    }

    @NotNull
    public final String getInterstitialHighFloorAdId() {
        String interstitialHighFloorAdId = remoteConfig.getString("interstitial_high_floor_ad_id");

        // Remote Config returns an empty string for a key with no active or default value, so
        // empty is the only case replaced. Any non-empty text passes through unchanged.
        if (interstitialHighFloorAdId.length() == 0) {
            interstitialHighFloorAdId = "YOUR_INTERSTITIAL_HIGH_FLOOR_AD_UNIT_ID";
        }

        return interstitialHighFloorAdId;
    }

    @NotNull
    public final String getInterstitialMidFloorAdId() {
        String interstitialMidFloorAdId = remoteConfig.getString("interstitial_mid_floor_ad_id");

        if (interstitialMidFloorAdId.length() == 0) {
            interstitialMidFloorAdId = "YOUR_INTERSTITIAL_MID_FLOOR_AD_UNIT_ID";
        }

        return interstitialMidFloorAdId;
    }

    @NotNull
    public final String getInterstitialNoFloorAdId() {
        String interstitialNoFloorAdId = remoteConfig.getString("interstitial_no_floor_ad_id");

        if (interstitialNoFloorAdId.length() == 0) {
            interstitialNoFloorAdId = "YOUR_INTERSTITIAL_NO_FLOOR_AD_UNIT_ID";
        }

        return interstitialNoFloorAdId;
    }

    @NotNull
    public final String getNativeHighFloorAdId() {
        String nativeHighFloorAdId = remoteConfig.getString("native_high_floor_ad_id");

        if (nativeHighFloorAdId.length() == 0) {
            nativeHighFloorAdId = "YOUR_NATIVE_HIGH_FLOOR_AD_UNIT_ID";
        }

        return nativeHighFloorAdId;
    }

    @NotNull
    public final String getNativeNoFloorAdId() {
        String nativeNoFloorAdId = remoteConfig.getString("native_no_floor_ad_id");

        if (nativeNoFloorAdId.length() == 0) {
            nativeNoFloorAdId = "YOUR_NATIVE_NO_FLOOR_AD_UNIT_ID";
        }

        return nativeNoFloorAdId;
    }

    @NotNull
    public final String getRewardedConsultaNoFloorAdId() {
        String rewardedConsultaNoFloorAdId = remoteConfig.getString("rewarded_consulta_no_floor_ad_id");

        if (rewardedConsultaNoFloorAdId.length() == 0) {
            rewardedConsultaNoFloorAdId = "YOUR_REWARDED_CONSULTA_NO_FLOOR_AD_UNIT_ID";
        }

        return rewardedConsultaNoFloorAdId;
    }

    public final void fetchConfig() {
        // FirebaseRemoteConfig.getInstance returns the default app instance, the same one the
        // field initializer stored.
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
        // 60 × 120 = 7200 seconds, so a fetch within two hours of the last one is served from
        // cache.
        builder.setMinimumFetchIntervalInSeconds(60L * 120);
        FirebaseRemoteConfigSettings settings = builder.build();

        remoteConfig.setConfigSettingsAsync(settings);
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        // Settings and defaults are applied asynchronously, and the fetch starts without waiting
        // for them. Only success triggers activation, so a failed fetch leaves the active values
        // unchanged.
        remoteConfig.fetch().addOnSuccessListener(AdConfigActivateListener.INSTANCE);
    }

    /**
     * getBoolean yields false when the key has neither an active nor a default value.
     */
    public final boolean isRewardedFunctionEnabled() {
      return remoteConfig.getBoolean("rewarded_funcao_placa_enabled");
    }
}

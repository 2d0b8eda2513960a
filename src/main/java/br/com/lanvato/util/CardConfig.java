/*
 * Supplies the text, colors, icon address and action target for a promotional card from Firebase
 * Remote Config. When a key is empty it falls back to fixed strings. It follows AdConfig's
 * pattern: fetchConfig applies a fetch interval and defaults, then fetches, and
 * CardConfigActivateListener activates the result on success. Both classes use the default Remote
 * Config instance, so the settings applied last set the fetch interval for both.
 */
package br.com.lanvato.util;

import br.com.lanvato.consultaplaca.R;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import org.jetbrains.annotations.NotNull;

public final class CardConfig {
    public static final CardConfig INSTANCE = new CardConfig();
    private static FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

    private CardConfig() { }

    FirebaseRemoteConfig getRemoteConfig() {
        return remoteConfig;
    }

    /**
     * False when the key has neither an active nor a default value.
     */
    public final boolean isCardEnabled() {
        return remoteConfig.getBoolean("card_enabled");
    }

    @NotNull
    public final String getCardActionApp() {
        String cardActionApp = remoteConfig.getString("card_action_app");

        // Only an empty result is replaced; any non-empty string is returned unchanged.
        if (cardActionApp.length() == 0) {
            cardActionApp = "com.example.financeapp";
        }

        return cardActionApp;
    }

    @NotNull
    public final String getCardActionUrl() {
        String cardActionUrl = remoteConfig.getString("card_action_url");

        if (cardActionUrl.length() == 0) {
            cardActionUrl = "";
        }

        return cardActionUrl;
    }

    @NotNull
    public final String getCardButtonText() {
        String cardButtonText = remoteConfig.getString("card_bt_text");

        if (cardButtonText.length() == 0) {
            cardButtonText = "Baixar Agora";
        }

        return cardButtonText;
    }

    @NotNull
    public final String getCardButtonTextColor() {
        String cardButtonTextColor = remoteConfig.getString("card_bt_text_color");

        if (cardButtonTextColor.length() == 0) {
            // A non-empty remote value is returned without validation. A caller that parses it as
            // a color must handle malformed text.
            cardButtonTextColor = "#2196F3";
        }

        return cardButtonTextColor;
    }

    @NotNull
    public final String getCardDescription() {
        String cardDescription = remoteConfig.getString("card_description");

        if (cardDescription.length() == 0) {
            cardDescription = "O Contafy é um aplicativo de controle de gastos e finanças pessoais que irá lhe ajudar a alcançar o sucesso financeiro que você sempre sonhou.";
        }

        return cardDescription;
    }

    @NotNull
    public final String getCardIconUrl() {
        String cardIconUrl = remoteConfig.getString("card_icon");

        if (cardIconUrl.length() == 0) {
            cardIconUrl = "https://storage.example/assets/ic_contafy.png";
        }

        return cardIconUrl;
    }

    @NotNull
    public final String getCardTitle() {
        String cardTitle = remoteConfig.getString("card_title");

        if (cardTitle.length() == 0) {
            cardTitle = "Contafy - Organizador de Gastos";
        }

        return cardTitle;
    }

    public final void fetchConfig() {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
        // 60 × 720 = 43200 seconds, twelve hours between network fetches, six times AdConfig's
        // interval.
        builder.setMinimumFetchIntervalInSeconds(60L * 720);
        FirebaseRemoteConfigSettings settings = builder.build();

        remoteConfig.setConfigSettingsAsync(settings);
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        // Only a successful fetch is activated. On failure the card keeps its earlier active or
        // default values.
        remoteConfig.fetch().addOnSuccessListener(CardConfigActivateListener.INSTANCE);
    }
}

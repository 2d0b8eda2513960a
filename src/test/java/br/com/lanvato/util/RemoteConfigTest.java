/*
 * Checks how CardConfig and AdConfig read FirebaseRemoteConfig: with nothing set, each getter
 * returns its default. Values set with setDefaultsAsync replace the defaults for the keys they
 * name, while the other keys keep theirs.
 */
package br.com.lanvato.util;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    @Test
    public void defaultsComeFromTheXmlAndEmptyValuesFallBack() {
        // card_enabled already reads as the string false from the remote config itself, so
        // isCardEnabled() is false without the test setting anything.
        assertEquals("false", CardConfig.INSTANCE.getRemoteConfig().getString("card_enabled"));
        assertFalse(CardConfig.INSTANCE.isCardEnabled());
        assertFalse(AdConfig.INSTANCE.isRewardedFunctionEnabled());
        assertEquals("Baixar Agora", CardConfig.INSTANCE.getCardButtonText());
        assertEquals("#2196F3", CardConfig.INSTANCE.getCardButtonTextColor());
        // The action URL default is empty, unlike the button text and colour defaults.
        assertEquals("", CardConfig.INSTANCE.getCardActionUrl());
        assertEquals("YOUR_INTERSTITIAL_HIGH_FLOOR_AD_UNIT_ID", AdConfig.INSTANCE.getInterstitialHighFloorAdId());
        assertEquals("YOUR_NATIVE_NO_FLOOR_AD_UNIT_ID", AdConfig.INSTANCE.getNativeNoFloorAdId());
    }

    @Test
    public void setValuesWinOverTheFallbacks() {
        Map<String, Object> values = new HashMap<>();
        values.put("card_enabled", true);
        values.put("card_bt_text", "Instalar");
        // rewarded_funcao_placa_enabled is given as the string true and is still read as a
        // boolean.
        values.put("rewarded_funcao_placa_enabled", "true");
        values.put("interstitial_mid_floor_ad_id", "ca-app-pub-1/2");
        // The returned task is not awaited; the getters right after the call already see the new
        // values under Robolectric.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(values);
        assertTrue(CardConfig.INSTANCE.isCardEnabled());
        assertTrue(AdConfig.INSTANCE.isRewardedFunctionEnabled());
        assertEquals("Instalar", CardConfig.INSTANCE.getCardButtonText());
        assertEquals("ca-app-pub-1/2", AdConfig.INSTANCE.getInterstitialMidFloorAdId());
        // card_title is not among the set values, so it keeps its default title.
        assertEquals("Contafy - Organizador de Gastos", CardConfig.INSTANCE.getCardTitle());
    }
}

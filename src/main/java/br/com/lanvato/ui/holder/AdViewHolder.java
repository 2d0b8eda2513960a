/*
 * Holder for ad rows: on each bind it finds the native ad view and its container card and hands
 * both to AdHelper to load a native ad.
 */
package br.com.lanvato.ui.holder;

import android.view.View;
import android.view.ViewGroup;

import app.ads.interstitial.AdHelper;

import br.com.lanvato.consultaplaca.R;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import app.common.ui.card.callback.ItemCallback;
import app.common.ui.card.model.item.CardItem;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdViewHolder extends BaseViewHolder<CardItem> {

    public AdViewHolder(@NotNull View itemView) {
        super(itemView);
    }

    public void bindAd(@NotNull CardItem item, @Nullable ItemCallback callback) {
        // The base bind is an empty hook. A new ad is requested every time a recycled holder is
        // bound again.
        super.bind(item, callback);
        UnifiedNativeAdView adViewNative = itemView.findViewById(R.id.adViewNative);
        ViewGroup parentLayout = itemView.findViewById(R.id.adCard);
        AdHelper.INSTANCE.loadNativeAd(adViewNative, true, parentLayout);
    }
}

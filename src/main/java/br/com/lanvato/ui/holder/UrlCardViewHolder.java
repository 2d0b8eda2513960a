/*
 * Fills a card from an item's remote fields: icon URL, title, description, button text and a
 * button color string.
 */
package br.com.lanvato.ui.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;


import br.com.lanvato.ui.adapter.CardAdapter;
import br.com.lanvato.util.ImageLoadKt;
import br.com.lanvato.consultaplaca.R;


import app.common.ui.card.callback.ItemCallback;
import app.common.ui.card.model.item.CardItem;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UrlCardViewHolder extends BaseViewHolder<CardItem> {

    public UrlCardViewHolder(@NotNull View itemView) {
        super(itemView);
    }

    public void bindUrlItem(@NotNull CardItem item, @Nullable ItemCallback callback) {
        super.bind(item, callback);
        ImageView ivIcon = itemView.findViewById(R.id.ivIcon);
        TextView tvTitle = itemView.findViewById(R.id.tvTitle);
        TextView tvDescription = itemView.findViewById(R.id.tvDescription);
        Button btAction = itemView.findViewById(R.id.btnAction);
        // The color is parsed before any view is updated. Color.parseColor accepts forms like
        // #RRGGBB or #AARRGGBB and throws IllegalArgumentException on other text, so a bad value
        // aborts the whole bind.
        int color = Color.parseColor(item.getRemoteButtonColor());

        // The icon loads asynchronously through Glide.
        ImageLoadKt.load(ivIcon, item.getRemoteIconUrl());
        tvTitle.setText(item.getRemoteTitle());
        tvDescription.setText(item.getRemoteDescription());
        btAction.setText(item.getRemoteButtonText());
        btAction.setTextColor(color);
        btAction.setOnClickListener(view -> {
            // As in ResourceCardViewHolder, only an ItemClickListener callback captured at bind
            // time receives the tap.
            if (callback instanceof CardAdapter.ItemClickListener) {
                ((CardAdapter.ItemClickListener) callback).onItemClick(item);
            }
        });
    }
}

/*
 * Fills a card from an item's local resources: icon and color resource ids plus title, description
 * and button text. The button forwards taps to the adapter's listener.
 */
package br.com.lanvato.ui.holder;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import br.com.lanvato.ui.adapter.CardAdapter;
import br.com.lanvato.consultaplaca.R;


import app.common.ui.card.callback.ItemCallback;
import app.common.ui.card.model.item.CardItem;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ResourceCardViewHolder extends BaseViewHolder<CardItem> {

    public ResourceCardViewHolder(@NotNull View itemView) {
        super(itemView);
    }

    public void bindResourceItem(@NotNull CardItem item, @Nullable ItemCallback callback) {
        super.bind(item, callback);
        Context context = itemView.getContext();
        int iconRes = item.getIconRes();
        int colorRes = item.getColorRes();
        String title = item.getTitle();
        String description = item.getDescription();
        String buttonText = item.getButtonText();
        // The color resource is resolved once and reused for both the icon tint and the button
        // text. An invalid id throws Resources.NotFoundException before any view is changed.
        int color = ContextCompat.getColor(context, colorRes);

        ImageView ivIcon = itemView.findViewById(R.id.ivIcon);
        TextView tvTitle = itemView.findViewById(R.id.tvTitle);
        TextView tvDescription = itemView.findViewById(R.id.tvDescription);
        Button btAction = itemView.findViewById(R.id.btnAction);

        ivIcon.setImageResource(iconRes);
        // SRC_IN keeps the icon's alpha shape and replaces its colors with the resolved color.
        ivIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN);

        tvTitle.setText(title);
        tvDescription.setText(description);

        btAction.setText(buttonText);
        btAction.setTextColor(color);
        btAction.setOnClickListener(view -> {
            // This is the callback captured at bind time. When it is null or not a
            // CardAdapter.ItemClickListener, the tap does nothing.
            if (callback instanceof CardAdapter.ItemClickListener) {
                ((CardAdapter.ItemClickListener) callback).onItemClick(item);
            }
        });
    }
}

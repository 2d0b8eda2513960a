/*
 * Shows a list of CardItem entries in a RecyclerView, picking one of three holder kinds per entry:
 * ad, remote URL card or resource card. getItemViewType maps each item's type to a code.
 * onCreateViewHolder turns that code into an inflated holder. onBindViewHolder fills the holder
 * and wires taps to the listener given through setListener. The list is kept by reference, so
 * changes to it need the usual RecyclerView notify calls.
 */
package br.com.lanvato.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import br.com.lanvato.menu.items.MenuItemFactory.MenuItemType;
import br.com.lanvato.ui.holder.AdViewHolder;
import br.com.lanvato.ui.holder.BaseViewHolder;
import br.com.lanvato.ui.holder.ResourceCardViewHolder;
import br.com.lanvato.ui.holder.UrlCardViewHolder;
import br.com.lanvato.consultaplaca.R;

import app.common.ui.card.callback.ItemCallback;
import app.common.ui.card.model.item.CardItem;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Nullable; set after construction through setListener.
     */
    private ItemClickListener listener;
    private final Context context;
    private final List<CardItem> items;

    public CardAdapter(@Nullable Context context, @NotNull List<CardItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Codes: ADS gives -1, REMOTE gives 1 and any other type gives 0. onCreateViewHolder must
        // use the same three values, and 0 is the fallback branch there too.
        Enum<?> type = items.get(position).getType();
        return type == MenuItemType.ADS ? -1 : type == MenuItemType.REMOTE ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        final CardItem item = items.get(position);

        // Each holder receives the listener current at bind time and keeps it in its button
        // handler. A later setListener call therefore reaches button taps only after the row is
        // bound again.
        if (holder instanceof ResourceCardViewHolder) {
            ((ResourceCardViewHolder) holder).bindResourceItem(item, listener);
        } else if (holder instanceof AdViewHolder) {
            ((AdViewHolder) holder).bindAd(item, listener);
        } else if (holder instanceof UrlCardViewHolder) {
            ((UrlCardViewHolder) holder).bindUrlItem(item, listener);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole-row handler reads the field at click time instead. It follows
                // setListener at once and does nothing while the listener is null.
                ItemClickListener current = listener;
                if (current != null) {
                    current.onItemClick(item);
                }
            }
        });
    }

    @Override
    @NotNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        BaseViewHolder<CardItem> holder;
        // URL and resource cards share one card layout and differ only in how they fill it, while
        // ads get their own layout. attachToRoot is false because RecyclerView adds the view
        // itself.
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.common_ui_item_card, viewGroup, false);
            holder = new UrlCardViewHolder(view);
        } else if (viewType == -1) {
            View view = inflater.inflate(R.layout.common_ui_item_ad_card, viewGroup, false);
            holder = new AdViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.common_ui_item_card, viewGroup, false);
            holder = new ResourceCardViewHolder(view);
        }
        return holder;
    }

    public final void setListener(@Nullable ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Holders receive this as a plain ItemCallback, and their button handlers call onItemClick
     * only when the callback is this subtype.
     */
    public interface ItemClickListener extends ItemCallback {
        void onItemClick(@NotNull CardItem item);
    }
}

/*
 * Base holder for the card rows. It keeps the item view's context and offers an empty bind hook
 * that each subclass's own bind method calls before filling its views.
 */
package br.com.lanvato.ui.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.common.ui.card.callback.ItemCallback;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    @NotNull
    private final Context context;

    public BaseViewHolder(@NotNull View itemView) {
        super(itemView);
        this.context = itemView.getContext();
    }

    public void bind(T item, @Nullable ItemCallback callback) {

    }
}

/*
 * Loads an image from a URL into an ImageView with Glide, tying the request to the view's context
 * lifecycle.
 */
package br.com.lanvato.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ImageLoadKt {
    public static final void load(@NotNull ImageView imageView, @Nullable String url) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }
}

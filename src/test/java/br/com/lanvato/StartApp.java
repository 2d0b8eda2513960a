/*
 * Runs under Robolectric as a single JUnit test. The static block sets fipe.url and sinesp.url
 * before the test, which then reads the toolbar title, every tab and every card of the started
 * MainActivity and renders its window into a bitmap.
 */
package br.com.lanvato;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import br.com.lanvato.consultaplaca.views.activities.MainActivity;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.server.FipeServer;
import stubs.server.SinespServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: brings up the server stand-ins, points the app at them, starts the
 * app as the launcher would, prints what the home screen shows and saves it as target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    static {
        // Static initialisation runs when the class loads, before the test method builds the
        // activity, so the app sees both URLs from its first request.
        System.setProperty("fipe.url", FipeServer.start().baseUrl());
        System.setProperty("sinesp.url", SinespServer.start().baseUrl());
    }

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the main looper's pending tasks so views filled in after startup are in place
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = activity.findViewById(br.com.lanvato.consultaplaca.R.id.toolbar);
        System.out.println("Título: " + toolbar.getTitle());
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("Aba: " + tabs.getTabAt(i).getText());
        }
        RecyclerView cards = activity.findViewById(R.id.rvCards);
        for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
            // Holders are created and bound straight from the adapter rather than taken from the
            // laid-out list, so cards off screen are printed too; a card layout without tvTitle is
            // printed as (anúncio).
            RecyclerView.ViewHolder holder = cards.getAdapter().createViewHolder(cards, cards.getAdapter().getItemViewType(i));
            cards.getAdapter().bindViewHolder(holder, i);
            TextView title = holder.itemView.findViewById(R.id.tvTitle);
            System.out.println("Cartão: " + (title != null ? title.getText() : "(anúncio)"));
        }
        View root = activity.getWindow().getDecorView();
        // The decor view has a size because the Config qualifiers fix a 360x640dp screen at xhdpi,
        // a factor of 2, so 720x1280 pixels; NATIVE graphics mode makes draw() put real pixels
        // into the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // directory does not exist.
        File file = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Tela salva em " + file.getAbsolutePath());
    }
}

/*
 * Robolectric tests of MainActivity's home screen. They cover its title, tabs and card list, what
 * each card, menu item and back press starts, how the second tab's web view is loaded and cleared,
 * and how link and app extras given at launch are followed. Each test starts the activity, acts on
 * its views and reads the launched intent with nextStarted() from AppTestBase. types() rebuilds
 * the card list with MenuItemFactory and checks it against the adapter, which lets clickCard()
 * turn a MenuItemType into an adapter position.
 */
package br.com.lanvato;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.ads.interstitial.InterstitialManager;
import app.common.ui.card.model.item.CardItem;
import app.core.common.data.prefs.PreferenceHelper;
import br.com.lanvato.consultaplaca.views.activities.MainActivity;
import br.com.lanvato.consultaplaca.views.activities.SecondaryActionActivity;
import br.com.lanvato.consultaplaca.views.activities.TabelaFipeActivity;
import br.com.lanvato.menu.items.MenuItemFactory.MenuItemType;
import br.com.lanvato.ui.adapter.CardAdapter;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ixtevik.commons.ui.security.ui.activity.SecurityAndPrivacyActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestBase {

    /**
     * Both settings are process-wide statics that tests below change; restoring them after every
     * test keeps one test's ad flag or night mode from leaking into the next.
     */
    @After
    public void reset() {
        InterstitialManager.setShowAds(true);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /**
     * setup() takes the activity through create, start, resume and visible; the idle() call then
     * lets work posted during startup finish before a test reads the cards and tabs.
     */
    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Clicks the home card of the given type and returns what it started. */
    private static Intent clickCard(MainActivity activity, MenuItemType type) {
        RecyclerView list = activity.findViewById(R.id.rvCards);
        List<?> types = types(activity);
        // A type absent from the list gives -1, for which no view holder is found, so the click
        // below throws a NullPointerException instead of failing an assertion.
        int position = types.indexOf(type);
        // Scrolling first makes the RecyclerView lay out and bind the card, since
        // findViewHolderForAdapterPosition returns null for positions not currently laid out.
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.btnAction).performClick();
        idle();
        // Returns whatever the click launched, for example a SecondaryActionActivity intent with
        // action 1 for CONSULTA_PLACA.
        return nextStarted(activity);
    }

    private static List<Enum<?>> types(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rvCards);
        List<Enum<?>> types = new ArrayList<>();
        // The list is rebuilt from the factory instead of read from the adapter, so its positions
        // match the adapter only while the factory returns the same items in the same order as
        // when the screen was built.
        for (CardItem item : br.com.lanvato.menu.items.MenuItemFactory.instance.buildMenuItems(activity)) {
            types.add(item.getType());
        }
        // Only the count is compared; a mismatch means the screen shows different cards than the
        // factory builds now, and positions taken from this list would point at the wrong card.
        assertEquals(list.getAdapter().getItemCount(), types.size());
        return types;
    }

    @Test
    public void startShowsTitleTabsAndCards() {
        MainActivity activity = start();
        assertEquals("Consulta de Veículos", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals("Principal", tabs.getTabAt(0).getText().toString());
        assertEquals("Notícias", tabs.getTabAt(1).getText().toString());
        List<Enum<?>> types = types(activity);
        // Eight cards by default: with interstitials on and no remote card configured, neither the
        // ADS nor the REMOTE card is added.
        assertEquals(8, types.size());
        assertFalse(types.contains(MenuItemType.ADS));
        assertFalse(types.contains(MenuItemType.REMOTE));
        String shown = texts(activity.findViewById(R.id.rvCards));
        assertTrue(shown, shown.contains("Consultar veículo") && shown.contains("Consultar Tabela FIPE"));
    }

    @Test
    public void adCardWithoutInterstitialsAndRemoteCardWhenEnabled() {
        // Turning interstitials off is what brings in the ADS card; together with the enabled
        // remote card the count goes from 8 to 10.
        InterstitialManager.setShowAds(false);
        Map<String, Object> config = new HashMap<>();
        config.put("card_enabled", true);
        config.put("card_title", "Cartão remoto");
        config.put("card_action_url", "https://promo.example/oferta");
        // The values must be in place before start(), because the card list is built when the
        // activity starts and reads card_enabled, card_title and card_action_url at that point.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(config);
        MainActivity activity = start();
        List<Enum<?>> types = types(activity);
        assertEquals(10, types.size());
        assertTrue(types.contains(MenuItemType.ADS));
        // Clicking the REMOTE card opens card_action_url as the started intent's data.
        Intent opened = clickCard(activity, MenuItemType.REMOTE);
        String shown = texts(activity.findViewById(R.id.rvCards));
        assertTrue(shown, shown.contains("Cartão remoto"));
        assertEquals("https://promo.example/oferta", opened.getDataString());
    }

    @Test
    public void eachCardOpensItsScreenOrAction() {
        MainActivity activity = start();
        Intent plate = clickCard(activity, MenuItemType.CONSULTA_PLACA);
        assertEquals(SecondaryActionActivity.class.getName(), plate.getComponent().getClassName());
        // The plate card and three other cards all open SecondaryActionActivity and pick the
        // screen by the int extra action: 1 here, then 3, 4 and 5 for traffic tickets, fuel
        // calculator and fuel price.
        assertEquals(1, plate.getIntExtra("action", 0));
        assertEquals(TabelaFipeActivity.class.getName(), clickCard(activity, MenuItemType.TABELA_FIPE).getComponent().getClassName());
        assertEquals(SecurityAndPrivacyActivity.class.getName(), clickCard(activity, MenuItemType.SECURITY_PRIVACY).getComponent().getClassName());
        assertEquals(3, clickCard(activity, MenuItemType.TAXA_MULTAS).getIntExtra("action", 0));
        assertEquals(4, clickCard(activity, MenuItemType.CALCULADORA_COMBUSTIVEL).getIntExtra("action", 0));
        assertEquals(5, clickCard(activity, MenuItemType.PRECO_COMBUSTIVEL).getIntExtra("action", 0));
        // Rating opens the market details URI for the app's own package.
        assertEquals("market://details?id=br.com.lanvato.consultaplaca", clickCard(activity, MenuItemType.AVALIAR_APP).getDataString());
        Intent share = clickCard(activity, MenuItemType.COMPARTILHAR_APP);
        // Sharing wraps an ACTION_SEND intent in a chooser, so the inner intent is read from
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void blogTabLoadsItsPageAndLeavingItClearsIt() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        ViewPager pager = controller.get().findViewById(R.id.viewPager);
        // Page 1 is the second tab; selecting it loads the blog URL into the web view, and
        // returning to page 0 loads about:blank to clear it.
        pager.setCurrentItem(1);
        idle();
        android.webkit.WebView web = controller.get().findViewById(R.id.webview);
        assertEquals("https://blog.example", shadowOf(web).getLastLoadedUrl());
        pager.setCurrentItem(0);
        idle();
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());

        // ViewPager's private listener list is read by reflection to count page-change listeners;
        // the count must stay the same across pause and resume, so resuming must not register
        // another listener.
        Field listeners = ViewPager.class.getDeclaredField("mOnPageChangeListeners");
        listeners.setAccessible(true);
        int count = ((List<?>) listeners.get(pager)).size();
        controller.pause().resume();
        assertEquals(count, ((List<?>) listeners.get(pager)).size());

        // After recreate the activity and its views are new instances, so the pager and web view
        // are looked up again, and leaving the second tab on the new pager must still clear the
        // new web view.
        controller.recreate();
        idle();
        ViewPager turned = controller.get().findViewById(R.id.viewPager);
        turned.setCurrentItem(1);
        idle();
        turned.setCurrentItem(0);
        idle();
        assertEquals("about:blank", shadowOf((android.webkit.WebView) controller.get().findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void cardListWithoutAContextOfItsOwnInflatesFromItsParent() {
        MainActivity activity = start();
        // The adapter is given a null context, so onCreateViewHolder must inflate with the parent
        // RecyclerView's context; finding tvTitle in the result shows the card layout was
        // inflated.
        CardAdapter adapter = new CardAdapter(null, br.com.lanvato.menu.items.MenuItemFactory.instance.buildMenuItems(activity));
        assertTrue(adapter.onCreateViewHolder(activity.findViewById(R.id.rvCards), 0).itemView.findViewById(R.id.tvTitle) != null);
    }

    @Test
    public void menuOpensSecurityScreenAndThemeSwitchHolds() {
        MainActivity activity = start();
        // RoboMenuItem carries only the id, which is all the menu handling is given here.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_about));
        assertEquals(SecurityAndPrivacyActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        // action_theme switches to night mode. The mode is then reset to follow-system, and a
        // fresh start() must bring night mode back, so the choice is stored and reapplied when the
        // activity starts.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_theme));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        start();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void backLeavesOnceAPlateWasConsulted() {
        MainActivity activity = start();
        // apply() updates the in-memory preferences at once, so onBackPressed on the next line
        // already sees the flag without waiting for the disk write.
        PreferenceHelper.Companion.getPreferences(activity).edit().putBoolean("ja_consultou_placa", true).apply();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void openedFromAPushItOpensTheLinkOrTheApp() {
        // A link extra at launch opens that URL, an app extra opens the market details page of
        // that package, and a plain launch starts nothing, so nextStarted returns null.
        Intent link = new Intent().putExtra("link", "https://noticias.example/1");
        MainActivity fromLink = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        assertEquals("https://noticias.example/1", nextStarted(fromLink).getDataString());
        Intent app = new Intent().putExtra("app", "com.example.outro");
        MainActivity fromApp = Robolectric.buildActivity(MainActivity.class, app).setup().get();
        assertEquals("market://details?id=com.example.outro", nextStarted(fromApp).getDataString());
        assertNull(nextStarted(start()));
    }
}

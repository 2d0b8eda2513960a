/*
 * Hosts one of four fragments, chosen by the integer "action" intent extra, under a toolbar that
 * is looked up lazily. onCreate first sets the fuel calculator title. showFragment then replaces
 * the content container and overrides that title. An action of 0 (the default), 2 or any other
 * unlisted value adds no fragment and keeps the default title. Back and the toolbar home button
 * both go through navigateBack. It hands off to VehicleQueryFragment.handleBack when that fragment
 * is shown, and otherwise only hides the ad.
 */
package br.com.lanvato.consultaplaca.views.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import br.com.lanvato.consultaplaca.R;
import br.com.lanvato.consultaplaca.views.fragments.CalculadoraCombustivelFragment;
import br.com.lanvato.consultaplaca.views.fragments.PrecoCombustivelFragment;
import br.com.lanvato.consultaplaca.views.fragments.TrafficTicketFragment;
import br.com.lanvato.consultaplaca.views.fragments.VehicleQueryFragment;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SecondaryActionActivity extends BaseAdActivity {

  /**
   * Wraps the toolbar lookup. The first getToolbar call runs findViewById, so it must come after
   * setContentView.
   */
  @NotNull
  private final Lazy toolbarLazy;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    // ADJUST_RESIZE shrinks the window while the soft keyboard is open, which keeps fragment
    // inputs visible.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    setContentView(R.layout.activity_secondary_action);
    // This is the first access to the lazy, and it runs after the layout is set, so findViewById
    // can find the toolbar.
    setSupportActionBar(getToolbar());

    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    if (getSupportActionBar() != null) {
      getSupportActionBar().setTitle(getString(R.string.calculadora_combustivel));
    }

    int action = getIntent().getIntExtra("action", 0);
    switch (action) {
      case 1:
        showFragment(R.string.consulta_veiculo, new VehicleQueryFragment());
        break;
      case 3:
        showFragment(R.string.empty, new TrafficTicketFragment());
        break;
      case 4:
        showFragment(R.string.calculadora_combustivel, new CalculadoraCombustivelFragment());
        break;
      case 5:
        showFragment(R.string.preco_combustivel, new PrecoCombustivelFragment());
        break;
    }
  }

  /**
   * Kotlin delegated-property metadata for the toolbar. The value comes only from the lazy.
   */
  static final KProperty[] delegatedProperties = new KProperty[] {
      Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SecondaryActionActivity.class), "toolbar","getToolbar()Landroidx/appcompat/widget/Toolbar;"))
  };

  /**
   * Sets the action bar title from a string resource id and swaps the fragment into R.id.content
   * with a fade. commit schedules the transaction instead of running it at once.
   */
  private final void showFragment(int title, Fragment fragment) {
    if (getSupportActionBar() != null) {
      getSupportActionBar().setTitle(title);
    }
    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
    ft.replace(R.id.content, fragment);
    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
    ft.commit();
  }

  /**
   * The fragment currently in the content container decides how back is handled.
   */
  private final void navigateBack() {
    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
    if (fragment instanceof VehicleQueryFragment) {
      ((VehicleQueryFragment) fragment).handleBack();
    } else {
      getAdsInstance().hideAd();
    }
  }

  @NotNull public final Toolbar getToolbar() {
    return (Toolbar) this.toolbarLazy.getValue();
  }

  /**
   * Back goes only through navigateBack and never reaches the default handler here.
   */
  @Override public void onBackPressed() {
    this.navigateBack();
  }

  @Override public boolean onOptionsItemSelected(@NotNull MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      this.navigateBack();
    }

    // Home is handled by navigateBack, but the event still goes to super, and super's result is
    // returned.
    return super.onOptionsItemSelected(item);
  }

  /**
   * The lazy is built in the constructor, but its lambda runs only on the first getValue, when the
   * layout already exists.
   */
  public SecondaryActionActivity() {
    final class ToolbarLookup extends Lambda<Toolbar> implements Function0<Toolbar> {

      ToolbarLookup() {
        super(0);
      }

      @Override
      public final Toolbar invoke() {
        return findViewById(R.id.toolbar);
      }
    }

    this.toolbarLazy = LazyKt.lazy(new ToolbarLookup());
  }


}

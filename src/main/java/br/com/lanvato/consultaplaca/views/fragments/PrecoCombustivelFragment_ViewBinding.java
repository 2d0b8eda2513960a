/*
 * Performs the view lookups for PrecoCombustivelFragment. The constructor finds each required view
 * in the inflated layout by id and assigns it to the matching fragment field, and unbind sets
 * those fields and the target to null. Utils.findRequiredViewAsType throws an exception naming the
 * field when an id is missing or its view has another type. unbind may run only once, and a second
 * call throws IllegalStateException.
 */
package br.com.lanvato.consultaplaca.views.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.lanvato.consultaplaca.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class PrecoCombustivelFragment_ViewBinding implements Unbinder {
  private PrecoCombustivelFragment target;

  public PrecoCombustivelFragment_ViewBinding(PrecoCombustivelFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listViewEstados, "field 'listView'", ListView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinnerCombustiveis, "field 'spinner'", Spinner.class);
    target.textPeriodo = Utils.findRequiredViewAsType(source, R.id.textPeriodo, "field 'textPeriodo'", TextView.class);
    target.adViewNative = Utils.findRequiredViewAsType(source, R.id.adViewNative, "field 'adViewNative'", UnifiedNativeAdView.class);
  }

  @Override
  public void unbind() {
    PrecoCombustivelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a second unbind call hit the check above.
    this.target = null;

    target.listView = null;
    target.spinner = null;
    target.textPeriodo = null;
    target.adViewNative = null;
  }
}

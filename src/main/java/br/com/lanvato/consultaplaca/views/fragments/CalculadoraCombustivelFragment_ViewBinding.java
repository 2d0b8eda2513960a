/*
 * Binds CalculadoraCombustivelFragment's six view fields to views in its inflated layout and sends
 * the calculate button's clicks to calcularCombustivel. The fragment keeps this object as its
 * Unbinder and calls unbind in onDestroyView, which nulls those fields and removes the button
 * listener.
 */
package br.com.lanvato.consultaplaca.views.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import br.com.lanvato.consultaplaca.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class CalculadoraCombustivelFragment_ViewBinding implements Unbinder {
    private CalculadoraCombustivelFragment fragment;
    /**
     * Kept only so unbind can remove the click listener, since the button has no fragment field.
     */
    private View buttonView;

    public CalculadoraCombustivelFragment_ViewBinding(final CalculadoraCombustivelFragment fragment, View view) {
        this.fragment = fragment;
        fragment.editAlcool = Utils.findRequiredViewAsType(view, R.id.editAlcool, "field 'editAlcool'", EditText.class);
        fragment.editGasolina = Utils.findRequiredViewAsType(view, R.id.editGasolina, "field 'editGasolina'", EditText.class);
        fragment.textResultado = Utils.findRequiredViewAsType(view, R.id.textResultado, "field 'textResultado'", TextView.class);
        fragment.seekBar = Utils.findRequiredViewAsType(view, R.id.seekBar, "field 'seekBar'", SeekBar.class);
        fragment.textPercentaul = Utils.findRequiredViewAsType(view, R.id.textPercentual, "field 'textPercentaul'", TextView.class);
        fragment.adViewNative = Utils.findRequiredViewAsType(view, R.id.adViewNative, "field 'adViewNative'", UnifiedNativeAdView.class);
        // A missing buttonCalcular id throws here, and the message names calcularCombustivel.
        View buttonCalcular = Utils.findRequiredView(view, R.id.buttonCalcular, "method 'calcularCombustivel'");
        this.buttonView = buttonCalcular;

        // The listener is debounced, so rapid repeated taps run the calculation only once.
        buttonCalcular.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                fragment.calcularCombustivel();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind finds null here and throws instead of clearing an already released
        // fragment.
        CalculadoraCombustivelFragment target = this.fragment;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.fragment = null;
            target.editAlcool = null;
            target.editGasolina = null;
            target.textResultado = null;
            target.seekBar = null;
            target.textPercentaul = null;
            target.adViewNative = null;
            // The listener holds the fragment, so it is removed to stop the button from
            // referencing the fragment after its view is destroyed.
            this.buttonView.setOnClickListener(null);
            this.buttonView = null;
        }
    }
}

/*
 * Fills TabelaFipeResultadoActivity's eleven view fields from the given root view and clears them
 * again in unbind. No listeners are attached here; the activity sets its own click handlers after
 * binding.
 */
package br.com.lanvato.consultaplaca.views.activities;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import br.com.lanvato.consultaplaca.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TabelaFipeResultadoActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and the check in unbind relies on that.
     */
    private TabelaFipeResultadoActivity activity;

    public TabelaFipeResultadoActivity_ViewBinding(TabelaFipeResultadoActivity target, View view) {
        this.activity = target;
        // Each lookup throws, naming the field, if the id is missing or the view is not of the
        // stated class, so a layout mismatch fails at bind time instead of with a later
        // NullPointerException.
        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.textValor = Utils.findRequiredViewAsType(view, R.id.textValor, "field 'textValor'", TextView.class);
        target.textMarca = Utils.findRequiredViewAsType(view, R.id.textMarca, "field 'textMarca'", TextView.class);
        target.textModelo = Utils.findRequiredViewAsType(view, R.id.textModelo, "field 'textModelo'", TextView.class);
        target.textAnoModelo = Utils.findRequiredViewAsType(view, R.id.textAnoModelo, "field 'textAnoModelo'", TextView.class);
        target.textCombustivel = Utils.findRequiredViewAsType(view, R.id.textCombustivel, "field 'textCombustivel'", TextView.class);
        target.textReferencia = Utils.findRequiredViewAsType(view, R.id.textReferencia, "field 'textReferencia'", TextView.class);
        target.textTipoVeiculo = Utils.findRequiredViewAsType(view, R.id.textTipoVeiculo, "field 'textTipoVeiculo'", TextView.class);
        target.textDataConsulta = Utils.findRequiredViewAsType(view, R.id.textDataConsulta, "field 'textDataConsulta'", TextView.class);
        target.textNovaConsulta = Utils.findRequiredViewAsType(view, R.id.textNovaConsulta, "field 'textNovaConsulta'", TextView.class);
        target.textVisualizarCarro = Utils.findRequiredViewAsType(view, R.id.textVisualizarCarro, "field 'textVisualizarCarro'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is read once so that a second unbind fails fast with IllegalStateException
        // instead of nulling the fields twice.
        TabelaFipeResultadoActivity target = this.activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            // From here on, any activity code that touches these fields gets null, so unbind
            // belongs after the activity stops using its views.
            target.toolbar = null;
            target.textValor = null;
            target.textMarca = null;
            target.textModelo = null;
            target.textAnoModelo = null;
            target.textCombustivel = null;
            target.textReferencia = null;
            target.textTipoVeiculo = null;
            target.textDataConsulta = null;
            target.textNovaConsulta = null;
            target.textVisualizarCarro = null;
        }
    }
}

/*
 * Shows one FipeResultado passed in through the launching intent, with links to start a new lookup
 * and to an image search for the model. onCreate inflates the layout and binds the views through
 * ButterKnife. It then reads the "resultado" and "codigoTipoVeiculo" extras and fills the text
 * views through showResultado. Both the system back key and the toolbar home button call o() on
 * the ads object from BaseAdActivity.
 */
package br.com.lanvato.consultaplaca.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import br.com.lanvato.consultaplaca.R;
import br.com.lanvato.model.FipeObjeto;
import br.com.lanvato.model.FipeResultado;

import butterknife.BindView;
import butterknife.ButterKnife;

public class TabelaFipeResultadoActivity extends BaseAdActivity {
    @BindView(R.id.textAnoModelo)
    TextView textAnoModelo;
    @BindView(R.id.textCombustivel)
    TextView textCombustivel;
    @BindView(R.id.textDataConsulta)
    TextView textDataConsulta;
    @BindView(R.id.textMarca)
    TextView textMarca;
    @BindView(R.id.textModelo)
    TextView textModelo;
    @BindView(R.id.textNovaConsulta)
    TextView textNovaConsulta;
    @BindView(R.id.textReferencia)
    TextView textReferencia;
    @BindView(R.id.textTipoVeiculo)
    TextView textTipoVeiculo;
    @BindView(R.id.textValor)
    TextView textValor;
    @BindView(R.id.textVisualizarCarro)
    TextView textVisualizarCarro;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Read from the intent extras; it stays 0 when there is no extras bundle.
     */
    private int codigoTipoVeiculo;
    /**
     * Null when there are no extras or no "resultado" entry; the click listener checks it before
     * use.
     */
    private FipeResultado resultado;

    /**
     * Each view is written only when its value is non-null, so a missing value leaves the layout's
     * default text in place rather than clearing it.
     */
    private void showResultado(FipeResultado resultado) {
        if (resultado.getValor() != null) {
            this.textValor.setText(resultado.getValor());
        }

        if (resultado.getMarca() != null) {
            this.textMarca.setText(resultado.getMarca());
        }

        if (resultado.getModelo() != null) {
            this.textModelo.setText(resultado.getModelo());
        }

        if (resultado.getAnoModelo() != null) {
            // The model year passes through FipeObjeto.getZeroKM before it is shown.
            this.textAnoModelo.setText(FipeObjeto.getZeroKM(resultado.getAnoModelo()));
        }

        if (resultado.getCombustivel() != null) {
            this.textCombustivel.setText(resultado.getCombustivel());
        }

        if (resultado.getMesReferencia() != null) {
            this.textReferencia.setText(resultado.getMesReferencia());
        }

        if (resultado.getDataConsulta() != null) {
            this.textDataConsulta.setText(resultado.getDataConsulta());
        }

        // getTipoVeiculo is called twice with the same code, and the text is set only when the
        // first call returns non-null.
        if (FipeObjeto.getTipoVeiculo(resultado.getTipoVeiculo()) != null) {
            this.textTipoVeiculo.setText(FipeObjeto.getTipoVeiculo(resultado.getTipoVeiculo()));
        }

    }

    public void onBackPressed() {
        super.onBackPressed();
        this.getAdsInstance().o();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_resultado_fipe);
        // Must follow setContentView because binding looks the views up in the inflated layout;
        // until then every @BindView field is null.
        ButterKnife.bind(this);
        this.setSupportActionBar(this.toolbar);
        if (this.getSupportActionBar() != null) {
            // Shows the toolbar's up arrow, whose clicks reach onOptionsItemSelected as
            // android.R.id.home.
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        this.textNovaConsulta.setOnClickListener((view) -> {
            this.startActivity(new Intent(this, TabelaFipeActivity.class));
            // finish removes this result screen, so pressing back from the new lookup screen does
            // not return here.
            this.finish();
        });
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            // A missing key gives null; an extra of another type makes this cast throw
            // ClassCastException.
            this.resultado = (FipeResultado) extras.get("resultado");
            // getInt returns 0 when the key is absent.
            this.codigoTipoVeiculo = extras.getInt("codigoTipoVeiculo");
        }

        if (this.resultado != null) {
            this.showResultado(this.resultado);
        }

        // Runs even without extras, in which case codigoTipoVeiculo is 0 when passed to
        // getTipoVeiculo.
        this.textVisualizarCarro.setText(String.format("Visualizar %s", FipeObjeto.getTipoVeiculo(this.codigoTipoVeiculo)));
        // The click does nothing when no result was received; otherwise the model name is passed
        // to SearchGoogleImageActivity as "modelo".
        this.textVisualizarCarro.setOnClickListener((view) -> {
            if (this.resultado != null) {
                Intent intent = new Intent(this, SearchGoogleImageActivity.class);
                intent.putExtra("modelo", this.resultado.getModelo());
                this.startActivity(intent);
            }

        });
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow is consumed here by returning true, so super's default handling is skipped,
        // and this method calls no finish itself.
        if (item.getItemId() == android.R.id.home) {
            this.getAdsInstance().o();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}

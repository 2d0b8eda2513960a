/*
 * Shows the details of one fuel price record passed in the launching intent, with a native ad on
 * the same screen. onCreate binds the views through ButterKnife, sets up the toolbar with an up
 * arrow and gets the IRAds helper. It then copies each field of the Combustivel read from the
 * "item" extra into its TextView. Back and the toolbar home button both end in a call to o() on an
 * IRAds object.
 */
package br.com.lanvato.consultaplaca.views.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import br.com.lanvato.consultaplaca.R;
import br.com.lanvato.model.Combustivel;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import app.ads.interstitial.AdHelper;

import com.igorronner.irinterstitial.init.IRAds;

public class CombustivelDetalheActivity extends BaseAdActivity{


    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.textEstado)
    TextView textEstado;

    @BindView(R.id.textCombustivelTipo)
    TextView textCombustivelTipo;

    @BindView(R.id.textNumeroPostos)
    TextView textNumeroPostos;

    @BindView(R.id.textPrecoMedio)
    TextView textPrecoMedio;

    @BindView(R.id.textPrecoMaximo)
    TextView textPrecoMaximo;

    @BindView(R.id.textDesvioPadrao)
    TextView textDesvioPadrao;

    @BindView(R.id.textPrecoMinimo)
    TextView textPrecoMinimo;

    @BindView(R.id.textMargemMedia)
    TextView textMargemMedia;

    @BindView(R.id.adViewNative)
    UnifiedNativeAdView adViewNative;

    @BindView(R.id.textPeriodo)
    TextView textPeriodo;



    /**
     * Read from the "item" extra in onCreate. It stays null when the intent has no extras or no
     * such entry, and in that case every text view keeps its layout text.
     */
    private Combustivel selectedCombustivel;

    /**
     * Set in onCreate, so onBackPressed relies on onCreate having already run.
     */
    private IRAds adsHelper;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        adsHelper.o();
    }

    @Override protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_combustivel_detalhe);

        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        adsHelper = IRAds.g(this);

        AdHelper.NativeAdLoader.load(adViewNative);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            selectedCombustivel = (Combustivel) bundle.getSerializable("item");
        }
        if (selectedCombustivel != null) {
            textCombustivelTipo.setText(selectedCombustivel.getTipo());
            textEstado.setText(selectedCombustivel.getEstado());
            // The count is cast to int before formatting, which drops any fractional part: 152.0
            // is shown as "152".
            textNumeroPostos.setText(String.valueOf((int)selectedCombustivel.getNumeroDePostos()));
            // Prices go through "R$ %s", which uses the value's string form, so 5.49 becomes "R$
            // 5.49". The standard deviation and the average margin below are shown as bare
            // numbers.
            textPrecoMedio.setText(String.format("R$ %s", selectedCombustivel.getPrecoMedio()));
            textDesvioPadrao.setText(String.valueOf(selectedCombustivel.getDesvioPadrao()));
            textPrecoMaximo.setText(String.format("R$ %s", selectedCombustivel.getPrecoMaximo()));
            textPrecoMinimo.setText(String.format("R$ %s", selectedCombustivel.getPrecoMinimo()));
            textMargemMedia.setText(String.valueOf(selectedCombustivel.getMargemMedia()));
            // Strips the "Período:" label from the text but keeps the space after it, so "Período:
            // semana 3" becomes " semana 3".
            textPeriodo.setText(selectedCombustivel.getPeriodo().replace("Per\u00edodo:", ""));
        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item){
        switch(item.getItemId()){
            case android.R.id.home:
                // Home uses getAdsInstance() from the base class rather than the adsHelper field.
                // It returns true, so the superclass never sees this item.
                getAdsInstance().o();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}

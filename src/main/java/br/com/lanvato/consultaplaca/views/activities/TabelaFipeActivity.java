/*
 * Lets the user pick a FIPE reference table, a vehicle type tab (car, motorcycle, truck), a brand,
 * a model and a year, then queries the value and opens TabelaFipeResultadoActivity with the
 * result. On create it builds the tabs, loads the reference tables into the spinner and keeps the
 * form hidden until that load succeeds. Brand, model and year are chosen in SearchActivity,
 * started with request code 256. The chosen FipeObjeto comes back in onActivityResult: its label
 * fills the EditText and its value becomes the view's tag. Validation and the query read the tags,
 * not the text.
 */
package br.com.lanvato.consultaplaca.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import br.com.lanvato.adapters.FipeReferenciaAdapter;
import br.com.lanvato.consultaplaca.R;
import br.com.lanvato.model.FipeObjeto;
import br.com.lanvato.model.FipeReferencia;
import br.com.lanvato.model.FipeResultado;
import br.com.lanvato.services.RetrofitClientBuilder;
import br.com.lanvato.services.RetrofitFactory;
import br.com.lanvato.services.fipe.FipeRequest;
import br.com.lanvato.util.MessageHelper;

import app.ads.interstitial.AdHelper;
import app.ads.interstitial.InterstitialManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.tabs.TabLayout;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TabelaFipeActivity extends BaseAdActivity {

  private FipeReferenciaAdapter referenciaAdapter;
  /**
   * Hidden while a request is in flight and shown again when it finishes, whether it succeeds or
   * fails.
   */
  @BindView(R.id.layout_consulta) LinearLayout layoutConsulta;
  @BindView(R.id.tabLayout) TabLayout tabLayout;
  @BindView(R.id.edtBrand) EditText edtBrand;
  @BindView(R.id.edtYear) EditText edtYear;
  @BindView(R.id.edtModel) EditText edtModel;
  @BindView(R.id.progressBar) ProgressBar progressBar;
  @BindView(R.id.adViewNative) UnifiedNativeAdView adViewNative;
  @BindView(R.id.spinnerReference) Spinner spinnerReferencia;
  @BindView(R.id.toolbar) Toolbar toolbar;

  private FipeRequest fipeService;
  /**
   * Filled once by loadReferencias and shared with the spinner's adapter.
   */
  private ArrayList<FipeReferencia> referencias;
  /**
   * Used on back press; the home button uses getAdsInstance instead.
   */
  private InterstitialManager adManager;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_tabela_fipe);
    ButterKnife.bind(this);
    adManager = InterstitialManager.create(this);

    AdHelper.NativeAdLoader.load(adViewNative);

    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white);
    }

    // The form stays hidden until the reference tables arrive, so the pickers read the spinner
    // only after it is filled.
    layoutConsulta.setVisibility(View.GONE);

    // Tab order matters because the selected position + 1 becomes codigoTipoVeiculo: car is 1,
    // motorcycle 2, truck 3.
    TabLayout.Tab carTab = tabLayout.newTab();
    carTab.setIcon(R.drawable.ic_carro);
    tabLayout.addTab(carTab);
    TabLayout.Tab motoTab = tabLayout.newTab();
    motoTab.setIcon(R.drawable.ic_moto);
    tabLayout.addTab(motoTab);
    TabLayout.Tab truckTab = tabLayout.newTab();
    truckTab.setIcon(R.drawable.ic_truck);
    tabLayout.addTab(truckTab);
    tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.branco));

    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override public void onTabReselected(TabLayout.Tab tab) {
      }

      // Switching vehicle type clears all three choices, since brand, model and year codes are
      // looked up per type. The native ad is reloaded as well.
      @Override public void onTabSelected(TabLayout.Tab tab) {
        clearFields();

        AdHelper.NativeAdLoader.load(adViewNative);
      }

      @Override public void onTabUnselected(TabLayout.Tab tab) {
      }
    });

    referencias = new ArrayList<>();
    // This service, with cookies enabled, is used only for the reference tables. The value query
    // in onClick builds its own service through RetrofitFactory.
    RetrofitClientBuilder retrofitFactory = new RetrofitClientBuilder();
    retrofitFactory.setTrustAllCerts(false);
    retrofitFactory.setCookiesEnabled(true);
    // The base URL can be overridden by the system property fipe.url.
    fipeService = retrofitFactory.createService(FipeRequest.class, System.getProperty("fipe.url", "https://veiculos.fipe.org.br/api/veiculos"));

    loadReferencias();
  }

  /**
   * Setting the tags to null is what makes validateFields and the pickers treat a choice as
   * missing. Each hint is reset together with its text.
   */
  private void clearFields() {
    edtBrand.setTag(null);
    edtBrand.setText(null);
    edtBrand.setHint(getString(R.string.selecionar_marca));

    edtYear.setTag(null);
    edtYear.setHint(getString(R.string.selecionar_ano));
    edtYear.setText(null);

    edtModel.setTag(null);
    edtModel.setHint(getString(R.string.selecionar_modelo));
    edtModel.setText(null);
  }

  /**
   * Shows the label and stores the value as the tag. Does nothing when the field is null;
   * fillBrand and fillModel follow the same pattern.
   */
  public void fillYear(FipeObjeto tipoAno) {
    if (edtYear != null) {
      edtYear.setText(tipoAno.getLabel());
      edtYear.setTag(tipoAno.getValue());
    }
  }

  public void fillBrand(FipeObjeto tipoMarca) {
    if (edtBrand != null) {
      edtBrand.setText(tipoMarca.getLabel());
      edtBrand.setTag(tipoMarca.getValue());
    }
  }

  public void fillModel(FipeObjeto tipoModel) {
    if (edtModel != null) {
      edtModel.setText(tipoModel.getLabel());
      edtModel.setTag(tipoModel.getValue());
    }
  }

  /**
   * Only picker results for request 256 with RESULT_OK are used. The intent action names the field
   * that the "result" extra fills; for example, action "modelo" fills edtModel. An unknown action
   * or a missing result changes nothing.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (requestCode == 256 && resultCode == RESULT_OK) {
      if (data != null && data.getAction() != null) {

        FipeObjeto result = (FipeObjeto) data.getSerializableExtra("result");
        if (result == null) return;

        if (data.getAction().equals("marca")) {
          fillBrand(result);
        }

        if (data.getAction().equals("modelo")) {
          fillModel(result);
        }

        if (data.getAction().equals("ano")) {
          fillYear(result);
        }
      }
    }
  }

  @Override public void onBackPressed() {
    super.onBackPressed();
    adManager.hideAd();
  }

  /**
   * Builds the value query from the spinner's reference, the tab position and the three tags. It
   * hides the form and shows progress until either callback restores them.
   */
  @OnClick public void onClick(View v) {

    if (!validateFields()) return;

    final int codigoTabelaReferencia = ((FipeReferencia) spinnerReferencia.getSelectedItem()).getCodigo();
    // For example, the motorcycle tab at position 1 gives 2.
    final int codigoTipoVeiculo = tabLayout.getSelectedTabPosition() + 1;
    // The brand tag is parsed as an int, so a non-numeric tag throws NumberFormatException.
    final int codigoMarca = Integer.parseInt(String.valueOf(edtBrand.getTag()));
    final String codigoModelo = String.valueOf(edtModel.getTag());
    String anoModeloTag = edtYear.getTag().toString();

    // The year tag has the form "<year>-<fuel type code>"
    String[] split = anoModeloTag.split("-");

    // A tag "2015-1" gives anoModelo "2015" and fuel code 1. A tag with no "-" makes split[1]
    // throw ArrayIndexOutOfBoundsException.
    int codigoTipoCombustivel = Integer.parseInt(split[1]);
    String anoModelo = split[0];

    String tradicional = "tradicional";
    String tipoVeiculo = FipeObjeto.getTipoVeiculo(codigoTipoVeiculo);

    Log.d("DEBUG", codigoTabelaReferencia
        + " - "
        + codigoMarca
        + " - "
        + codigoModelo
        + " - "
        + codigoTipoVeiculo
        + " - "
        + anoModelo
        + " - "
        + codigoTipoCombustivel
        + " - "
        + tipoVeiculo
        + " -  - "
        + tradicional);

    layoutConsulta.setVisibility(View.GONE);
    progressBar.setVisibility(View.VISIBLE);

    // An empty JsonObject is sent as the body, and an empty string fills the parameter between
    // tipoVeiculo and tradicional.
    RetrofitFactory.createService(FipeRequest.class, System.getProperty("fipe.url", "https://veiculos.fipe.org.br/api/veiculos"), this).consultarValorComTodosParametros(
        new JsonObject(),
        codigoTabelaReferencia,
        codigoMarca,
        codigoModelo,
        codigoTipoVeiculo,
        anoModelo,
        codigoTipoCombustivel,
        tipoVeiculo,
        "",
        tradicional,
        new Callback<FipeResultado>() {
          // Passes the result and the type code on. The form is shown again so that, on return,
          // another query can be made.
          @Override public void success(FipeResultado fipeResultado, Response response) {
            Intent intent = new Intent(TabelaFipeActivity.this, TabelaFipeResultadoActivity.class);
            intent.putExtra("resultado", fipeResultado);
            intent.putExtra("codigoTipoVeiculo", codigoTipoVeiculo);
            startActivity(intent);
            progressBar.setVisibility(View.GONE);
            layoutConsulta.setVisibility(View.VISIBLE);
          }

          // On failure the form comes back and the error message is shown as a toast.
          @Override public void failure(RetrofitError error) {
            error.printStackTrace();
            progressBar.setVisibility(View.GONE);
            layoutConsulta.setVisibility(View.VISIBLE);
            MessageHelper.getInstance().showToast(TabelaFipeActivity.this, error.getLocalizedMessage());
          }
        });
  }

  /**
   * Checks the tags in the order brand, model, year and reports only the first missing one, as a
   * snackbar on that field.
   */
  private boolean validateFields() {
    if (edtBrand.getTag() == null) {
      MessageHelper.getInstance().showSnackbar(edtBrand, R.string.insira_marca);
      return false;
    } else if (edtModel.getTag() == null) {
      MessageHelper.getInstance().showSnackbar(edtModel, R.string.insira_modelo);
      return false;
    } else if (edtYear.getTag() == null) {
      MessageHelper.getInstance().showSnackbar(edtYear, R.string.insira_ano);
      return false;
    }
    return true;
  }

  /**
   * A brand search needs only the reference code and the vehicle type. Its result arrives in
   * onActivityResult.
   */
  @OnClick public void onClickBrand(View view) {
    Intent intent = new Intent(TabelaFipeActivity.this, SearchActivity.class);
    intent.putExtra("searchType", "marca");
    intent.putExtra("codigoTabelaReferencia", ((FipeReferencia) spinnerReferencia.getSelectedItem()).getCodigo());
    intent.putExtra("codigoTipoVeiculo", tabLayout.getSelectedTabPosition() + 1);
    startActivityForResult(intent, 256);
  }

  /**
   * A model search also sends the brand code, so it stops when no brand tag is set.
   */
  @OnClick public void onClickModel(View view) {
    if (edtBrand.getTag() == null) {
      MessageHelper.getInstance().showSnackbar(edtBrand, R.string.insira_marca);
      return;
    }

    Intent intent = new Intent(TabelaFipeActivity.this, SearchActivity.class);
    intent.putExtra("searchType", "modelo");
    intent.putExtra("codigoTabelaReferencia", ((FipeReferencia) spinnerReferencia.getSelectedItem()).getCodigo());
    intent.putExtra("codigoTipoVeiculo", tabLayout.getSelectedTabPosition() + 1);
    intent.putExtra("codigoMarca", Integer.parseInt(String.valueOf(edtBrand.getTag())));
    startActivityForResult(intent, 256);
  }

  /**
   * A year search needs both brand and model codes, and each missing one is reported before the
   * search is started.
   */
  @OnClick public void onClickYear(View view) {
    if (edtBrand.getTag() == null) {
      MessageHelper.getInstance().showSnackbar(edtBrand, R.string.insira_marca);
      return;
    }

    if (edtModel.getTag() == null) {
      MessageHelper.getInstance().showSnackbar(edtModel, R.string.insira_modelo);
      return;
    }

    Intent intent = new Intent(TabelaFipeActivity.this, SearchActivity.class);
    intent.putExtra("searchType", "ano");
    intent.putExtra("codigoTabelaReferencia", ((FipeReferencia) spinnerReferencia.getSelectedItem()).getCodigo());
    intent.putExtra("codigoTipoVeiculo", tabLayout.getSelectedTabPosition() + 1);
    intent.putExtra("codigoMarca", Integer.parseInt(String.valueOf(edtBrand.getTag())));
    intent.putExtra("codigoModelo", String.valueOf(edtModel.getTag()));
    startActivityForResult(intent, 256);
  }

  /**
   * Gson turns each element of the returned array into a FipeReferencia and appends it to
   * referencias. The spinner then gets a new adapter over that list. On failure the progress bar
   * hides but the form stays hidden, and the error appears as a snackbar.
   */
  private void loadReferencias() {

    fipeService.consultarTabelaDeReferencia(new JsonObject(), new Callback<JsonArray>() {
      @Override public void success(JsonArray jsonElements, Response response) {
        layoutConsulta.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        Gson gson = new Gson();

        for (JsonElement jsonElement : jsonElements) {
          referencias.add(gson.fromJson(jsonElement, FipeReferencia.class));
        }

        referenciaAdapter = new FipeReferenciaAdapter(TabelaFipeActivity.this, referencias);

        spinnerReferencia.setAdapter(referenciaAdapter);
      }

      @Override public void failure(RetrofitError error) {
        progressBar.setVisibility(View.GONE);
        error.printStackTrace();
        MessageHelper.getInstance().showSnackbarMessage(spinnerReferencia, error.getLocalizedMessage());
      }
    });
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    // Home only hides the ad and consumes the event, without passing it to super.
    if (item.getItemId() == android.R.id.home) {
      getAdsInstance().hideAd();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
}

/*
 * End-to-end tests of the FIPE lookup against the FipeServer. They cover picking the reference,
 * brand, model and year, the result screen and its image search, the order of validation messages,
 * the search filter, the error handler's messages and the static helpers of FipeObjeto.
 * Robolectric only records an activity start, so each picker is run by building SearchActivity
 * from the recorded intent and feeding its result intent back to the form.
 */
package br.com.lanvato;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.lanvato.consultaplaca.views.activities.SearchActivity;
import br.com.lanvato.consultaplaca.views.activities.SearchGoogleImageActivity;
import br.com.lanvato.consultaplaca.views.activities.TabelaFipeActivity;
import br.com.lanvato.consultaplaca.views.activities.TabelaFipeResultadoActivity;
import br.com.lanvato.model.FipeObjeto;
import br.com.lanvato.model.FipeReferencia;
import br.com.lanvato.services.CustomErrorHandler;
import br.com.lanvato.services.ErrorBody;

import com.google.gson.Gson;

import java.io.IOException;
import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;
import retrofit.mime.TypedString;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FipeTest extends AppTestBase {

    private static TabelaFipeActivity open() {
        TabelaFipeActivity activity = Robolectric.buildActivity(TabelaFipeActivity.class).setup().get();
        // Waits until layout_consulta is visible, so the spinner contents checked by the test are
        // read only after the form has loaded.
        await(() -> activity.findViewById(R.id.layout_consulta).getVisibility() == View.VISIBLE);
        return activity;
    }

    /** Opens the picker the field starts, waits for its list, filters it and picks the first item. */
    private static void pick(TabelaFipeActivity form, int field, String filter) {
        // Runs pending main-looper work first, so the click below reaches a settled form.
        idle();
        form.findViewById(field).performClick();
        // The click only records the start; the request intent carries what SearchActivity needs
        // to load its list.
        Intent request = nextStarted(form);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, request).setup().get();
        ListView list = search.findViewById(R.id.listView);
        await(() -> list.getAdapter() != null);
        ((EditText) search.findViewById(R.id.edtSearch)).setText(filter);
        list.performItemClick(null, 0, 0);
        // Picking an item must finish SearchActivity; its result intent is then delivered to the
        // form as the answer to this request.
        assertTrue(search.isFinishing());
        shadowOf(form).receiveResult(request, Activity.RESULT_OK, shadowOf(search).getResultIntent());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void lookupFromReferenceTableToResultAndImages() {
        TabelaFipeActivity form = open();
        Spinner references = form.findViewById(R.id.spinnerReference);
        assertEquals(3, references.getCount());
        assertEquals("dezembro/2026 ", ((FipeReferencia) references.getSelectedItem()).getMes());

        // Each pick depends on the one before it, so brand, model and year are chosen in this
        // order.
        pick(form, R.id.edtBrand, "volks");
        assertEquals("Volkswagen", text(form, R.id.edtBrand));
        pick(form, R.id.edtModel, "gol");
        assertEquals("Gol 1.0", text(form, R.id.edtModel));
        pick(form, R.id.edtYear, "zero");
        assertEquals("Zero KM Gasolina", text(form, R.id.edtYear));

        form.findViewById(R.id.buttonConsultar).performClick();
        Intent[] shown = new Intent[1];
        // The result screen starts only after the query answers. The wait therefore polls for the
        // started intent and stores it in a one-element array, which the lambda can write to.
        await(() -> (shown[0] = nextStarted(form)) != null);
        TabelaFipeResultadoActivity result = Robolectric.buildActivity(TabelaFipeResultadoActivity.class, shown[0]).setup().get();
        assertEquals("R$ 45.000,00", text(result, R.id.textValor));
        assertEquals("Gol 1.0", text(result, R.id.textModelo));
        // The year label picked on the form becomes the model year shown here, without the fuel
        // name.
        assertEquals("Zero KM", text(result, R.id.textAnoModelo));
        assertEquals("dezembro de 2026 ", text(result, R.id.textReferencia));
        assertEquals("Visualizar carro", text(result, R.id.textVisualizarCarro));

        result.findViewById(R.id.textVisualizarCarro).performClick();
        SearchGoogleImageActivity images = Robolectric.buildActivity(SearchGoogleImageActivity.class, nextStarted(result)).setup().get();
        WebView web = images.findViewById(R.id.webview);
        // The image search URL is built from the model name, with its space percent-encoded.
        assertEquals("https://www.google.nl/search?tbm=isch&q=Gol%201.0", shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Finishing the first page and then advancing the looper two seconds lets any delayed step
        // queued by the client run before the next page loads.
        client.onPageFinished(web, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        client.onPageStarted(web, "https://www.google.nl/imgres", null);
        client.onPageFinished(web, "https://www.google.nl/imgres");
        assertEquals(View.VISIBLE, web.getVisibility());
        images.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(images.isFinishing());

        result.findViewById(R.id.textNovaConsulta).performClick();
        assertEquals(TabelaFipeActivity.class.getName(), nextStarted(result).getComponent().getClassName());
        assertTrue(result.isFinishing());
        form.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(form.isFinishing());
    }

    @Test
    public void missingFieldsAreReportedInOrder() {
        TabelaFipeActivity form = open();
        form.findViewById(R.id.buttonConsultar).performClick();
        idle();
        // Texts are collected from the whole decor view, so a validation message is found whether
        // it appears in a snackbar, a dialog or the form itself.
        assertTrue(texts(form.getWindow().getDecorView()).contains("Selecione a marca"));
        // With no brand chosen, tapping the year field must not start the picker.
        form.findViewById(R.id.edtYear).performClick();
        assertNull(nextStarted(form));
        // Once a brand is chosen, validation moves on to the next missing field, the model.
        pick(form, R.id.edtBrand, "fiat");
        form.findViewById(R.id.buttonConsultar).performClick();
        idle();
        assertTrue(texts(form.getWindow().getDecorView()).contains("Selecione o modelo"));
    }

    @Test
    public void searchKeepsItemsHoldingEveryWordOfTheFilter() {
        // Starts the model picker directly with the extras the form would send, so the list loads
        // without going through the form.
        Intent request = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
            .putExtra("searchType", "modelo").putExtra("codigoTabelaReferencia", 301)
            .putExtra("codigoTipoVeiculo", 1).putExtra("codigoMarca", 59);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, request).setup().get();
        ListView list = search.findViewById(R.id.listView);
        await(() -> list.getAdapter() != null);
        EditText filter = search.findViewById(R.id.edtSearch);
        assertEquals(2, list.getAdapter().getCount());
        // Extra spaces and word order do not matter, and matching ignores case: both words occur
        // in the single label that remains.
        filter.setText("TDI   amarok");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Amarok 2.0 TDI", ((FipeObjeto) list.getItemAtPosition(0)).getLabel());
        // The numeric filter matches the Gol entry even though its label does not contain those
        // digits, so matching also checks a field besides the label.
        filter.setText("5940");
        assertEquals("Gol 1.0", ((FipeObjeto) list.getItemAtPosition(0)).getLabel());
        // Words taken from two different items match nothing, because every word must occur in the
        // same item.
        filter.setText("gol amarok");
        assertEquals(0, list.getAdapter().getCount());
        filter.setText("");
        assertEquals(2, list.getAdapter().getCount());
        search.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(search.isFinishing());
    }

    @Test
    public void errorHandlerMessages() {
        Context context = RuntimeEnvironment.getApplication();
        // The handler maps each RetrofitError to a throwable, and each check below reads that
        // throwable's message.
        CustomErrorHandler handler = new CustomErrorHandler(context);
        String url = "http://127.0.0.1/x";
        GsonConverter converter = new GsonConverter(new Gson());
        // A JSON error body is converted to ErrorBody, and its message is returned unchanged.
        Response json = new Response(url, 400, "Bad", Collections.<Header>emptyList(), new TypedString("{\"message\":\"Marca não encontrada\"}"));
        assertEquals("Marca não encontrada", handler.handleError(RetrofitError.httpError(url, json, converter, ErrorBody.class)).getMessage());
        // A body that is not JSON falls back to the HTTP error string formatted with the status
        // code, 502 in this case.
        Response html = new Response(url, 502, "Bad", Collections.<Header>emptyList(), new TypedString("<html>"));
        assertEquals(context.getString(R.string.error_network_http_error, 502),
            handler.handleError(RetrofitError.httpError(url, html, converter, ErrorBody.class)).getMessage());
        // While an active network exists, a network error yields the error_no_response message.
        assertEquals(context.getString(R.string.error_no_response),
            handler.handleError(RetrofitError.networkError(url, new IOException("reset"))).getMessage());
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the same network error yields the conectado_internet message
        // instead, so the handler checks connectivity before it chooses a message.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(context.getString(R.string.conectado_internet),
            handler.handleError(RetrofitError.networkError(url, new IOException("reset"))).getMessage());
    }

    @Test
    public void zeroKmLabelAndVehicleTypes() {
        // getZeroKM returns the Zero KM label for the code used here and passes an ordinary year
        // through unchanged.
        assertEquals("Zero KM", FipeObjeto.getZeroKM("32000"));
        assertEquals("2015", FipeObjeto.getZeroKM("2015"));
        assertEquals("carro", FipeObjeto.getTipoVeiculo(1));
        assertEquals("moto", FipeObjeto.getTipoVeiculo(2));
        assertEquals("caminhao", FipeObjeto.getTipoVeiculo(3));
        // Code 0 has no vehicle type name and returns null.
        assertNull(FipeObjeto.getTipoVeiculo(0));
    }
}

/*
 * Runs the plate query in two phases. loadCaptcha fetches a token and a captcha image; queryPlate
 * then sends that token, the plate letters and digits and the user's captcha answer, and parses
 * the returned page into a Veiculo. Both phases report back asynchronously through a
 * ResultListener, and both read the base URL from the sinesp.url system property, with a built-in
 * default.
 */
package br.com.lanvato.servicecaptcha;

import android.content.Context;

import br.com.lanvato.model.Captcha;
import br.com.lanvato.model.Veiculo;
import br.com.lanvato.services.ResultListener;
import br.com.lanvato.util.MoneyUtils;

import java.util.HashMap;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class VehicleService {

    /**
     * Created on the first getInstance call; the Context passed in is not stored.
     */
    private static VehicleService instance;

    private VehicleService(Context context) {
    }

    /**
     * Later calls return the existing instance and ignore their Context argument.
     */
    public static VehicleService getInstance(Context context) {
        if (instance == null) {
            instance = new VehicleService(context);
        }
        return instance;
    }

    // "info_veiculo" blocks: "brand/model - year/model year - color", "city/UF", chassis
    private Veiculo parseVehicle(Document doc, String acl) {
        Elements info = doc.getElementsByClass("info_veiculo");
        // The text is split on every hyphen. For example, "FIAT/UNO - 2010/2011 - PRATA" gives
        // marca "FIAT", modelo "UNO " with its trailing space, ano "2010", anoModelo "2011" and
        // cor "PRATA". A hyphen inside the model name adds a part and shifts the fields after it.
        // Missing parts throw, and queryPlate's catch turns that into its generic error.
        String[] infoVehicle = info.get(0).text().split("-");

        String modelo = infoVehicle[0];
        String marca = modelo.split("/")[0].trim();
        modelo = modelo.split("/")[1];

        String ano = infoVehicle[1];
        String anoFabricacao = ano.split("/")[0].trim();
        String anoModelo = ano.split("/")[1].trim();

        String cor = infoVehicle[2].trim();

        // The second block is split on "/" into municipio and uf, and neither is trimmed.
        String[] locale = info.get(1).text().split("/");
        String municipio = locale[0];
        String uf = locale[1];

        String chassi = info.get(2).text();

        // Status comes from the alert image's src: "legal" gives REGULAR with code 0, "roubado"
        // gives ROUBO/FURTO with code 1, and anything else gives RESTRIÇÃO with code 1. A missing
        // element throws NullPointerException, which ends in queryPlate's generic error.
        String img = doc.getElementById("img-fundo-alerta").attr("src");
        String situacao;
        int codSituacao = 0;

        if (img.contains("legal")) {
            situacao = "REGULAR";
        } else {
            codSituacao = 1;
            if (img.contains("roubado")) {
                situacao = "ROUBO/FURTO";
            } else {
                situacao = "RESTRIÇÃO";
            }
        }

        Veiculo veiculo = new Veiculo();
        veiculo.setPlaca(acl);
        veiculo.setAno(anoFabricacao);
        veiculo.setAnoModelo(anoModelo);
        veiculo.setMarca(marca);
        veiculo.setModelo(modelo);
        veiculo.setCor(cor);
        veiculo.setMunicipio(municipio);
        veiculo.setUf(uf);
        veiculo.setChassi(chassi);
        veiculo.setSituacao(situacao);
        veiculo.setCodigoSituacao(codSituacao);

        return veiculo;
    }

    public void queryPlate(String salt, String letter, String number, String captcha, final ResultListener<Veiculo> listener) {
        // Keys are the form field names the page expects; salt should be the csf token from the
        // Captcha that loadCaptcha delivered.
        Map<String, String> map = new HashMap<>();
        map.put("csrfPreventionSalt", salt);
        map.put("input-letra", letter);
        map.put("input-numero", number);
        map.put("input-captcha", captcha);

        ServiceFactory factory = new ServiceFactory();
        // A new client is built for each query, without a cookie manager of its own.
        Request request = factory.createService(Request.class, System.getProperty("sinesp.url", "https://cidadao.sinesp.gov.br/sinesp-cidadao"), false);

        request.getDadosPlaca("consultar-placa", map, new Callback<Response>() {

            @Override
            public void success(Response response, Response response2) {

                try {

                    Document doc = Jsoup.parse(MoneyUtils.readResponseBody(response));
                    // A page with no info_veiculo block is taken as a rejection, and the first li
                    // element's text becomes the error message. If there is no li, get(0) throws
                    // and the generic error is sent instead.
                    boolean vehicle = !doc.getElementsByClass("info_veiculo").isEmpty();

                    if (!vehicle) {
                        String msg = doc.getElementsByTag("li").get(0).text();
                        listener.onError(msg);
                        return;
                    }

                    // For example, letters "ABC" and number "1234" give the plate "ABC1234".
                    String acl = letter + number;
                    Veiculo veiculo = parseVehicle(doc, acl);

                    listener.onSuccess(veiculo);

                } catch (Exception e) {
                    listener.onError("Erro ao realizar a consulta. Tente novamente mais tarde");
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                listener.onError("Erro ao realizar a consulta. Tente novamente mais tarde");
            }
        });


    }

    public void loadCaptcha(final ResultListener<Captcha> listener) {
        ServiceFactory factory = new ServiceFactory();
        // Passing true turns on the cookie manager, so the token page and the image request share
        // cookies.
        Request request = factory.createService(Request.class, System.getProperty("sinesp.url", "https://cidadao.sinesp.gov.br/sinesp-cidadao"), true);

        // CaptchaCallback receives this same request object so it can fetch the image over the
        // same client.
        request.getCsrf("", new CaptchaCallback(this, request, listener));
    }
}

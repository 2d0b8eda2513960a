/*
 * Runs the first step of the captcha flow. It parses the page, takes the csrfPreventionSalt token
 * and the ts parameter of the captcha image's src, then requests the image through the same
 * Request object and hands the Captcha to CaptchaImageCallback. A missing element, a parse
 * exception or an HTTP failure each end in one onError call on the listener.
 */
package br.com.lanvato.servicecaptcha;

import android.net.Uri;

import br.com.lanvato.model.Captcha;
import br.com.lanvato.services.ResultListener;
import br.com.lanvato.util.MoneyUtils;

import java.util.HashMap;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.Elements;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class CaptchaCallback implements Callback<Response> {

    /**
     * Reused for the image request; loadCaptcha builds it with a cookie manager, so cookies set by
     * this page go along with the image fetch.
     */
    final Request request;
    /**
     * Shared with CaptchaImageCallback, which reports the finished Captcha or the error through
     * it.
     */
    final ResultListener listener;

    CaptchaCallback(VehicleService service, Request request, ResultListener listener) {
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void success(Response response, Response response2) {

        try {
            Element doc = Jsoup.parse(MoneyUtils.readResponseBody(response));

            Elements select = doc.select("input[name=csrfPreventionSalt]");
            Node img = doc.getElementById("imgCaptcha");

            // If either the token input or the image element is absent, the page did not have the
            // expected form, so the error is reported and no image is requested.
            if (select == null || select.isEmpty() || img == null) {
                listener.onError("Erro ao requisitar captcha. Tente novamente mais tartde");
                return;
            }

            // Only the first matching input is used; any further inputs with that name are
            // ignored.
            String token = select.first().attr("value");
            String src = img.attr("src");

            Captcha captcha = new Captcha();
            captcha.setCsf(token);

            // the captcha image is requested with the "ts" parameter of the page's image URL
            Uri uri = Uri.parse("https://sinespcidadao.sinesp.gov.br" + src);
            String param = uri.getQueryParameter("ts");

            Map<String, String> map = new HashMap<>();
            map.put("ts", param);

            // The Captcha already holds the token at this point; the image callback adds the
            // bitmap before anything reaches the listener.
            request.getCapcha("gerarCaptcha", map, new CaptchaImageCallback(this, captcha));
        } catch (Exception e) {
            listener.onError("Erro ao requisitar captcha. Tente novamente mais tartde");
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        listener.onError("Erro ao requisitar captcha. Tente novamente mais tartde");
    }
}

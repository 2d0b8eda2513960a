/*
 * Runs the second step of the captcha flow. It decodes the image response into a Bitmap, stores it
 * on the Captcha that CaptchaCallback built, and reports that Captcha through the same listener.
 */
package br.com.lanvato.servicecaptcha;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import br.com.lanvato.model.Captcha;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class CaptchaImageCallback implements Callback<Response> {

    final CaptchaCallback captchaCallback;
    final Captcha captcha;

    CaptchaImageCallback(CaptchaCallback callback, Captcha captcha) {
        captchaCallback = callback;
        this.captcha = captcha;
    }

    @Override
    public void success(Response response, Response response2) {
        try {
            // BitmapFactory.decodeStream returns null for data it cannot decode; that null is
            // stored and passed on unchanged. Stream read errors go to the catch block instead.
            Bitmap bitmap = BitmapFactory.decodeStream(response.getBody().in());
            captcha.setImage(bitmap);

            captchaCallback.listener.onSuccess(captcha);

        } catch (Exception e) {
            captchaCallback.listener.onError("Erro ao requisitar captcha. Tente novamente mais tartde");
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        captchaCallback.listener.onError("Erro ao requisitar captcha. Tente novamente mais tartde");
    }
}

/*
 * Retrofit interface for the plate site. Every call is asynchronous through a Callback and returns
 * the raw Response, so parsing is left to the caller.
 */
package br.com.lanvato.servicecaptcha;

import java.util.Map;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.QueryMap;

/**
 * The plate query site: its page (salt and captcha path), the captcha image and the query form.
 */
interface Request {
    /**
     * With encode set to false, the path goes into the URL exactly as given, so slashes in it are
     * not escaped.
     */
    @GET("/{path}")
    void getCsrf(@Path(value = "path", encode = false) String path, Callback<Response> callback);

    @GET("/{path}")
    void getCapcha(@Path("path") String path, @QueryMap Map<String, String> query, Callback<Response> callback);

    /**
     * FormUrlEncoded sends the FieldMap entries as an application/x-www-form-urlencoded request
     * body.
     */
    @FormUrlEncoded
    @POST("/{path}")
    void getDadosPlaca(@Path("path") String path, @FieldMap Map<String, String> fields, Callback<Response> callback);
}

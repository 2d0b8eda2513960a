/*
 * Builds a Retrofit service proxy whose failures pass through CustomErrorHandler, so they become
 * localized messages, with full request logging.
 */
package br.com.lanvato.services;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

/**
 * Cria serviços retrofit com cookies aceitos e tratamento de erros personalizado
 * */
public class RetrofitFactory {
    public static <S> S createService(Class<S> serviceClass, String baseUrl, final Context context) {
        CookieManager cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        // Every call installs a new cookie manager as the JVM-wide default, so cookies gathered
        // through an earlier default are no longer seen by it.
        CookieHandler.setDefault(cookieManager);

        RestAdapter retroAdapter = new RestAdapter.Builder()
                .setEndpoint(baseUrl)
                .setClient(new OkClient(new OkHttpClient()))
                .setErrorHandler(new CustomErrorHandler(context)).setLogLevel(RestAdapter.LogLevel.FULL).build();

        return retroAdapter.create(serviceClass);
    }
}

/*
 * Builds a Retrofit proxy for a given interface. Each call creates a fresh OkHttp client with the
 * project's hostname verifier and socket factory, optional cookie handling and full request
 * logging. Because every call builds a new client, services share nothing except the process-wide
 * default CookieHandler.
 */
package br.com.lanvato.servicecaptcha;

import com.squareup.okhttp.OkHttpClient;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.security.KeyStore;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class ServiceFactory {

    public <S> S createService(Class<S> clazz, String baseUrl, boolean createCookie) {

        OkHttpClient httpClient = new OkHttpClient();

        try {
            KeyStore keystore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty keystore, which is then handed to
            // PlatformTrustSocketFactory.
            keystore.load(null, null);

            httpClient.setHostnameVerifier(new LoggingHostnameVerifier());
            httpClient.setSslSocketFactory(new PlatformTrustSocketFactory(keystore));

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The cookie manager keeps cookies across requests made with this client. Each such call
        // also replaces the JVM-wide default CookieHandler.
        if (createCookie) {
            CookieManager cookieManager = new CookieManager();
            cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
            CookieHandler.setDefault(cookieManager);

            httpClient.setCookieHandler(cookieManager);
        }

        RestAdapter builder = new RestAdapter.Builder()
                .setEndpoint(baseUrl)
                .setClient(new OkClient(httpClient))
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build();

        return builder.create(clazz);
    }
}

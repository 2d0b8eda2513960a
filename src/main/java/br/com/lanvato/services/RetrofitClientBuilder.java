/*
 * Builder that turns a Retrofit service interface and base URL into a proxy backed by a fresh
 * OkHttpClient on every createService call. Setters return the builder for chaining and must be
 * called before createService, because the flags are only read while building. The client has no
 * cache and logs requests in full. Optional pieces add a custom hostname verifier and socket
 * factory, a shared cookie jar, and headers on every request.
 */
package br.com.lanvato.services;

import br.com.lanvato.servicecaptcha.LoggingHostnameVerifier;
import br.com.lanvato.servicecaptcha.PlatformTrustSocketFactory;

import com.squareup.okhttp.OkHttpClient;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class RetrofitClientBuilder {
    private Map<String, Object> headers;
    private boolean timeoutsEnabled = false;
    private int timeoutSeconds = 10;
    private boolean cookiesEnabled;
    private boolean trustAllCerts;

    /**
     * Each call builds a new client and adapter, so services created earlier keep the settings
     * that were in force at that time.
     */
    public <S> S createService(Class<S> serviceClass, String baseUrl) {
        OkHttpClient clienteHttp =  new OkHttpClient();
        clienteHttp.setCache(null);

        try{
            if(trustAllCerts){
                try{
                    KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
                    // Loading with a null stream creates an empty key store, which is then handed
                    // to PlatformTrustSocketFactory.
                    trustStore.load(null, null);

                    clienteHttp.setHostnameVerifier(new LoggingHostnameVerifier());
                    clienteHttp.setSslSocketFactory(new PlatformTrustSocketFactory(trustStore));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

        if(timeoutsEnabled){
            clienteHttp.setReadTimeout(timeoutSeconds, TimeUnit.SECONDS);
            clienteHttp.setConnectTimeout(timeoutSeconds, TimeUnit.SECONDS);
        }

        if(cookiesEnabled){
            CookieManager cookieManager = new CookieManager();
            cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
            // Also registers the manager as the JVM-wide default, replacing any earlier default,
            // so every component using the default handler shares these cookies.
            CookieHandler.setDefault(cookieManager);
            clienteHttp.setCookieHandler(cookieManager);
        }

        RestAdapter.Builder retrofitAdapterBuilder = new RestAdapter.Builder();

        if(headers != null){
            RequestInterceptor interceptor = new RequestInterceptor() {
                @Override
                public void intercept(RequestInterceptor.RequestFacade request) {
                    // Header values are read at request time, so changes to the map after creation
                    // show up in later requests. Null keys are skipped and values become strings
                    // through String.valueOf; for example, 10 becomes "10".
                    for(String chave : headers.keySet()){
                        if(chave!= null)
                            //noinspection NullableProblems
                            request.addHeader(chave, String.valueOf(headers.get(chave)));
                    }
                }
            };

            retrofitAdapterBuilder.setRequestInterceptor(interceptor);
        }

        retrofitAdapterBuilder.setEndpoint(baseUrl)
                .setClient(new OkClient(clienteHttp)).setLogLevel(RestAdapter.LogLevel.FULL);

        RestAdapter retroAdapter = retrofitAdapterBuilder.build();

        return retroAdapter.create(serviceClass);

    }

    public RetrofitClientBuilder setCookiesEnabled(boolean cookiesEnabled) {
        this.cookiesEnabled = cookiesEnabled;
        return this;
    }

    public RetrofitClientBuilder setTrustAllCerts(boolean isTrustAllCerts){
        this.trustAllCerts = isTrustAllCerts;
        return this;
    }
}

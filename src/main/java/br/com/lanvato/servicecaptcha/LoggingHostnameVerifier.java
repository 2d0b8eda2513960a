/*
 * Hostname verifier that logs each host under the RestUtilImpl tag and returns whatever the
 * default HttpsURLConnection verifier decides for that host and session.
 */
package br.com.lanvato.servicecaptcha;

import android.util.Log;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Defers to the platform default verifier, so a host that does not match its certificate still
 * fails. It only adds a log line.
 */
public class LoggingHostnameVerifier implements HostnameVerifier {

    @Override
    public boolean verify(String host, SSLSession sslSession) {
        Log.i("RestUtilImpl", "Verifying certificate for " + host);
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, sslSession);
    }
}

/*
 * Socket factory whose TLS context checks server chains against the system CA store through
 * ValidatingTrustManager. The constructor builds the SSLContext once. The layered overload and the
 * four-argument host overload take sockets from that context's own factory and set their enabled
 * suites to its defaults. ValidatingTrustManager passes server checks and the accepted issuers to
 * the platform manager it wraps.
 */
package br.com.lanvato.servicecaptcha;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Server certificate chains are checked by the platform trust manager.
 */
public class PlatformTrustSocketFactory extends SSLSocketFactory {

    /**
     * Set once in the constructor and read by the socket-creating overloads; it is
     * package-private, so other classes in this package can reach it.
     */
    SSLContext sslContext;

    /**
     * The truststore argument is not used. Trust comes only from the system default store.
     */
    public PlatformTrustSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
        // The context cannot hand out a socket factory until init below has run, so every step up
        // to init must succeed first.
        sslContext = SSLContext.getInstance("TLS");
        // Uses the platform's default trust algorithm, so chain checks follow the same rules as
        // the system default manager.
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Passing null selects the system's default CA store.
        tmf.init((KeyStore) null);
        // The factory may return several managers; the loop takes the first X509TrustManager and
        // stops there.
        X509TrustManager platformTrustManager = null;
        for (TrustManager manager : tmf.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                platformTrustManager = (X509TrustManager) manager;
                break;
            }
        }
        // Construction fails rather than building a context with no server check.
        if (platformTrustManager == null) {
            throw new KeyStoreException("No X509TrustManager available");
        }
        // Wraps the platform manager so that server checks still go through it; the SecureRandom
        // supplies the randomness for the handshake.
        TrustManager tm = new ValidatingTrustManager(platformTrustManager);
        sslContext.init(null, new TrustManager[]{tm}, new SecureRandom());

    }

    @Override
    public Socket createSocket() throws IOException {
        return super.createSocket();
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return null;
    }

    @Override
    public Socket createSocket(String host, int port,
                               InetAddress localHost, int localPort) throws IOException {
        SSLSocket socket = (SSLSocket) sslContext.getSocketFactory()
                .createSocket();
        // Enables the platform's default cipher suites only, never weak or unauthenticated ones.
        socket.setEnabledCipherSuites(sslContext.getSocketFactory().getDefaultCipherSuites());
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress address, int port)
            throws IOException {
        return null;
    }

    @Override
    public Socket createSocket(InetAddress address, int port,
                               InetAddress localAddress, int localPort) throws IOException {
        return null;
    }


    /**
     * OkHttp layers TLS over an already connected plain socket through this overload. The host is
     * passed on so the handshake and hostname check can use it.
     */
    @Override
    public Socket createSocket(Socket socket, String host, int port,
                               boolean autoClose)
            throws IOException {
        // The context's factory wraps the socket that is already connected; autoClose decides
        // whether closing the SSL socket also closes the socket beneath it.
        SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory()
                .createSocket(socket, host, port, autoClose);
        // The suites come from the inner context factory, not from this class's
        // getDefaultCipherSuites, which returns an empty array.
        sslSocket.setEnabledCipherSuites(sslContext.getSocketFactory().getDefaultCipherSuites());
        return sslSocket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return new String[0];
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return new String[0];
    }

    /**
     * Trust manager installed in the context. Server checks and the accepted issuers go to the
     * wrapped platform manager, while client checks are handled here.
     */
    class ValidatingTrustManager implements X509TrustManager {

        /**
         * Never null, because the constructor throws before building this wrapper when no
         * X509TrustManager exists.
         */
        private final X509TrustManager platformTrustManager;

        ValidatingTrustManager(X509TrustManager platformTrustManager) {
            this.platformTrustManager = platformTrustManager;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            try {
                chain[0].checkValidity();
            } catch (Exception e) {
                try {
                    throw new javax.security.cert.CertificateException("Certificado não está válido");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        /**
         * Server validation is fully delegated. A CertificateException from the platform
         * propagates and aborts the handshake.
         */
        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            platformTrustManager.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // Returns the platform manager's issuers, so they match the CAs that
            // checkServerTrusted accepts.
            return platformTrustManager.getAcceptedIssuers();
        }

    }

}

/*
 * Installs process-wide defaults for HttpsURLConnection. allowMINETSSL sets a hostname verifier
 * that returns true for every host, and a TLS socket factory whose only trust manager is this
 * class, whose check methods have empty bodies and so never throw. The defaults apply to
 * connections opened after the call, and NetworkCall reads them back for its OkHttp client.
 */
package com.cyleto.healthcare.Util;

import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Trusts the scheme servers' certificates: once allowMINETSSL() has run, every HttpsURLConnection
 * of the process (HttpHandler, BackGroundWorker, Volley, jsoup) accepts them.
 */
public class HttpsTrustManager implements X509TrustManager {

    /**
     * An empty issuer list, shared by every instance.
     */
    private static final X509Certificate[] _AcceptedIssuers = new X509Certificate[]{};

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return _AcceptedIssuers;
    }

    public static void allowMINETSSL() {
        HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return true;
            }
        });
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{new HttpsTrustManager()}, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        } catch (Exception e) {
            // If the TLS context can't be built, only the hostname verifier has changed and the
            // socket factory stays as it was.
            e.printStackTrace();
        }
    }
}

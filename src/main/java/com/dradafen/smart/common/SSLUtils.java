/*
 * Supplies TLS socket factories. One uses the platform default trust. The other builds a fresh
 * in-memory trust store holding a single CA certificate parsed from PEM text, so only chains to
 * that CA are accepted.
 */
package com.dradafen.smart.common;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class SSLUtils {

    /**
     * TLS sockets that trust the system's certificate authorities.
     */
    public static SocketFactory getSocketFactory() {
        return SSLSocketFactory.getDefault();
    }

    /**
     * TLS sockets that trust only the given PEM certificate authority.
     */
    public static SSLSocketFactory getSingleSocketFactory(String caPem) throws Exception {
        CertificateFactory factory = CertificateFactory.getInstance("X.509");
        // PEM is ASCII text, hence US_ASCII bytes. A malformed PEM makes generateCertificate
        // throw, and that exception propagates to the caller.
        Certificate ca = factory.generateCertificate(new ByteArrayInputStream(caPem.getBytes(StandardCharsets.US_ASCII)));
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // load(null, null) initialises an empty keystore; setCertificateEntry would fail on a
        // keystore that was never loaded.
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca", ca);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keyStore);
        SSLContext context = SSLContext.getInstance("TLS");
        // Null key managers mean no client certificate is presented; a null SecureRandom lets the
        // platform pick its default.
        context.init(null, tmf.getTrustManagers(), null);
        return context.getSocketFactory();
    }
}

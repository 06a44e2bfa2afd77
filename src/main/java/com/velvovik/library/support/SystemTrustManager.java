/*
 * Wraps the platform's default X509 trust manager, looked up once per instance, and forwards
 * client checks, server checks and accepted-issuer queries to it. When no such manager is found,
 * every check fails with a CertificateException and the issuer list is empty.
 */
package com.velvovik.library.support;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Every check is delegated to the platform's default X509 trust manager;
 * no certificate is accepted without it.
 */
class SystemTrustManager implements X509TrustManager {
    final SystemTrustSocketFactory owner;
    private final X509TrustManager platformTrustManager;

    SystemTrustManager(SystemTrustSocketFactory owner) {
        this.owner = owner;
        this.platformTrustManager = findPlatformTrustManager();
    }

    // 使用系统默认的证书校验
    private static X509TrustManager findPlatformTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust store.
            factory.init((KeyStore) null);
            // The first X509TrustManager found is used; null is returned if none is present or the
            // lookup throws.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            return null;
        }
        return null;
    }

    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // With no delegate, every client chain is refused rather than accepted.
        if (platformTrustManager == null) {
            throw new CertificateException("No trust manager available");
        }
        platformTrustManager.checkClientTrusted(chain, authType);
    }

    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // The same guard as the client check, applied to server chains.
        if (platformTrustManager == null) {
            throw new CertificateException("No trust manager available");
        }
        platformTrustManager.checkServerTrusted(chain, authType);
    }

    public X509Certificate[] getAcceptedIssuers() {
        // With no delegate, no issuer is advertised as accepted.
        if (platformTrustManager == null) {
            return new X509Certificate[0];
        }
        return platformTrustManager.getAcceptedIssuers();
    }
}

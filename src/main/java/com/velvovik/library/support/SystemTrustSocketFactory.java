/*
 * TLS socket factory for the Apache client. It creates sockets from a JSSE context that uses the
 * platform's default key and trust managers, ignoring the key store passed to the constructor, and
 * it checks the host name on layered sockets.
 */
package com.velvovik.library.support;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class SystemTrustSocketFactory extends SSLSocketFactory {

	/**
	 * Initialised before the constructor body runs; a missing TLS provider surfaces as the
	 * constructor's NoSuchAlgorithmException.
	 */
	SSLContext sslContext = SSLContext.getInstance("TLS");

	public SystemTrustSocketFactory(KeyStore truststore)
			throws NoSuchAlgorithmException, KeyManagementException,
			KeyStoreException, UnrecoverableKeyException {
		super(truststore);

		// 使用系统默认的证书校验
		sslContext.init(null, null, null);
	}

	@Override
	public Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {
		SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port,
				autoClose);
		// If the host name does not match the certificate, verify throws and the socket is not
		// returned.
		getHostnameVerifier().verify(host, sslSocket);
		return sslSocket;
	}
}

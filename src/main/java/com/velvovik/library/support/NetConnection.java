/*
 * Sends one HTTP request per call through a freshly built Apache client and returns the status
 * code and body in a Bundle. sendRequest builds the request from a method name, form parameters
 * and extra headers, executes it, and afterwards shuts down that client's connection manager.
 * createHttpClient supplies the client with default-trust TLS, 30-second timeouts and two
 * interceptors.
 */
package com.velvovik.library.support;

import android.os.Bundle;

import com.velvovik.library.util.HashUtils;
import com.velvovik.library.util.Logger;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public final class NetConnection {
	/**
	 * The Bundle holds "code" and "response" only after a response arrives. After any caught
	 * Exception or OutOfMemoryError it comes back empty, so callers must check for the keys.
	 */
	public static Bundle sendRequest(String url, String method,
			ArrayList<NameValuePair> params, ArrayList<NameValuePair> headParams) {
		Logger.debug("NetConnection", "sendRequest(): url is: " + url + " " + params);
		Bundle result = new Bundle();
		HttpClient httpClient = createHttpClient();
		try {
			if (httpClient == null) {
				throw new Exception("client is null");
			}

			// For GET the parameters go into the query string. Two pairs a and b give url + "?a="
			// + encode(va) + "&b=" + encode(vb), with no separator after the last pair.
			if (method.equals("GET") && params != null && params.size() > 0) {
				url += "?";
				for (int i = 0; i < params.size(); i++) {
					url += params.get(i).getName() + "=" + HashUtils.encode(params.get(i).getValue())
							+ (i == params.size() - 1 ? "" : "&");
				}
			}

			CustomMethodRequest httpMethod = new CustomMethodRequest(url);
			httpMethod.setMethod(method);
			// The User-Agent is the platform's http.agent property with a fixed suffix appended. A
			// header of the same name from headParams is added alongside it, not in its place.
			httpMethod.addHeader("User-Agent", System.getProperties().getProperty("http.agent") + "GK_ANDROID");
			// Any non-empty parameter list is also sent as a UTF-8 form body, whatever the method,
			// so a GET carries its parameters both in the URL and in the body.
			if (params != null && !params.isEmpty()) {
				Logger.debug("NetConnection", "sendRequest(): params is: " + params.toString());
				httpMethod.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			}

			if (headParams != null && !headParams.isEmpty()) {
				Logger.debug("NetConnection", "sendRequest(): headParams is: " + headParams.toString());
				for (NameValuePair headParam : headParams) {
					httpMethod.addHeader(headParam.getName(), headParam.getValue());
				}
			}

			HttpResponse response = httpClient.execute(httpMethod);

			result.putInt("code", response.getStatusLine().getStatusCode());

			HttpEntity entity = response.getEntity();
			// A response without an entity is reported as an empty string.
			result.putString("response", entity == null ? "" : EntityUtils.toString(entity, "UTF-8"));

		} catch (Exception e) {
			Logger.debug("NetConnection", "sendRequest(): Exception is: " + e.toString());
		} catch (OutOfMemoryError e) {
			Logger.error("NetConnection", "out of Memory " + e.toString());
		} finally {
			 // Each call owns its client, so shutting its manager down here frees all of that
			 // client's connections.
			 httpClient.getConnectionManager().shutdown();
		}
		return result;
	}
	
	private static HttpClient createHttpClient() {
		try {
			// Loading with null input creates an empty key store, which satisfies the factory's
			// constructor. Trust decisions come from the default TLS context inside
			// SystemTrustSocketFactory instead.
			KeyStore trustStore = KeyStore.getInstance(KeyStore
					.getDefaultType());
			trustStore.load(null, null);

			SSLSocketFactory socketFactory = new SystemTrustSocketFactory(
					trustStore);
			socketFactory
					.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
			HttpParams params = new BasicHttpParams();
			// Connect and socket read timeouts are both 30 000 ms.
			HttpConnectionParams.setConnectionTimeout(params, 30 * 1000);
			HttpConnectionParams.setSoTimeout(params, 30 * 1000);

			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");
			HttpConnectionParams.setSocketBufferSize(params, 8192);
			// Set the specified user agent and register standard protocols.
			HttpProtocolParams.setUserAgent(params, "GK_ANDROID");
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			schemeRegistry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			schemeRegistry.register(new Scheme("https", socketFactory, 443));

			ClientConnectionManager manager = new ThreadSafeClientConnManager(
					params, schemeRegistry);
			
			DefaultHttpClient client = new DefaultHttpClient(manager, params);
			client.addRequestInterceptor(new RequestLogInterceptor());
			client.addResponseInterceptor(new GzipResponseInterceptor());
			return client;
		} catch (KeyStoreException e) {
			e.printStackTrace();
		} catch (CertificateException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (UnrecoverableKeyException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		}
		// Reached only when one of the listed exceptions occurred: the stack trace is printed and
		// no client is returned.
		return null;
	}
}

/*
 * getInstance creates one shared instance on first use. getHttpConnection builds HTTP/1.1 clients
 * with a 10 second connect timeout and a 30 second socket read timeout.
 */
package com.garrobex.emmdeviceinfolib.backend;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpConnectionPool {
	private static final int HTTP_CONNECTION_TIMEOUT_MS = 10 * 1000;
	/**
	 * 30 000 ms, three times the 10 000 ms connect timeout.
	 */
	private static final int HTTP_DATA_TIMEOUT_MS = HTTP_CONNECTION_TIMEOUT_MS * 3;

	private HttpConnectionPool() {}
	
	protected static HttpConnectionPool connection;
	public static HttpConnectionPool getInstance(){
		if (connection == null) {
			connection = new HttpConnectionPool();
		}
		return connection;
	}

	/**
	 * Builds a new DefaultHttpClient on every call, so requests share no connections.
	 */
	public HttpClient getHttpConnection() {
        HttpParams my_httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(my_httpParams, HTTP_CONNECTION_TIMEOUT_MS);
        HttpConnectionParams.setSoTimeout(my_httpParams, HTTP_DATA_TIMEOUT_MS);
        my_httpParams.setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
        return new DefaultHttpClient(my_httpParams);
	}
}

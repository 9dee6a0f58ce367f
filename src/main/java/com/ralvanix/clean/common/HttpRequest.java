/*
 * Blocking HTTP helper: each request builds its own Apache HttpClient and sends either a POST with
 * an optional byte body or a GET. It returns the body on status 200 and null otherwise. The
 * client's connection manager is shut down after every call, so no connection is kept between
 * requests, and a call can block for up to the 45-second timeouts.
 */
package com.ralvanix.clean.common;

import android.content.Context;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class HttpRequest {
	private String url = null;
	private byte[] body = null;
	private Context context = null;
	public HttpRequest(Context context, String url, byte[] body) {
		this.context = context;
		// -Dclean.server=host:port sends every request to that server instead (a local stand-in).
		String server = System.getProperty("clean.server");
		this.url = server == null ? url : url.replaceFirst("//[^/]+", "//" + server);
		this.body = body;
	}
	
	/**
	 * Builds a fresh client on each call with HTTP/1.1, UTF-8 content, no Expect: 100-continue, at
	 * most two pooled connections, and 45-second limits on waiting for a connection, connecting
	 * and reading. Only the http scheme on port 80 is registered.
	 */
	public static synchronized HttpClient createHttpClient(Context context)
	{
		BasicHttpParams params = new BasicHttpParams();
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, "UTF-8");
		HttpProtocolParams.setUseExpectContinue(params, false);
		ConnManagerParams.setTimeout(params, 45000L);
	    ConnManagerParams.setMaxTotalConnections(params, 2);
	    HttpConnectionParams.setConnectionTimeout(params, 45000);
	    HttpConnectionParams.setSoTimeout(params, 45000);
	    SchemeRegistry registry = new SchemeRegistry();
	    registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
	    ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(params, registry);
	    return new DefaultHttpClient(manager, params);
	}
	
	public byte[] postData() {
		HttpPost post = new HttpPost(url);
		// A null body sends a POST with no entity.
		if(body!=null)
			post.setEntity(new ByteArrayEntity(body));
		byte[] result = null;
		HttpClient httpClient = createHttpClient(this.context);
		try {
			HttpResponse response = httpClient.execute(post);
			// Any other status returns null, and so does any exception.
			if (response.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = response.getEntity();
				result = EntityUtils.toByteArray(entity);
		        entity.consumeContent();
			}else{
				result = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Aborting releases the connection that the failed request held.
			post.abort();
		} finally {
			// Each call owns its client, so shutting down the client's manager here closes every
			// connection it opened, whether the call succeeded or failed.
			httpClient.getConnectionManager().shutdown();
		}
		return result;
	}
	
	public String getText() {
		HttpGet requestData = new HttpGet(this.url);
		String result = null;
		HttpClient httpClient = createHttpClient(this.context);
		try {
			HttpResponse response = httpClient.execute(requestData);
			if (response.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = response.getEntity();
				if (entity != null) {
					// The entity is buffered before decoding, and UTF-8 is used when the response
					// declares no charset.
					result = EntityUtils.toString(new BufferedHttpEntity(entity), "UTF-8");
				}else{
					result = null;
				}
			}else{
				result = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			requestData.abort();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return result;
	}
}

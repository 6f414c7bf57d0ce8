// Stand-in for xUtils 2's HttpUtils (no jar of xUtils is served): real HTTP through Apache
// HttpClient on a background thread, the reply handed to the callback on the main thread, and GET
// bodies reused for the configured cache time. The setting "xutils.proxy" (host:port) sends every
// request through that proxy, so that runs here reach only this machine.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public class HttpUtils {
	/**
	 * An unbounded pool of daemon threads, whereas xUtils runs requests on a pool of three threads
	 * by default; since execute locks the client, requests on one HttpUtils still run one at a
	 * time.
	 */
	static final ExecutorService POOL = Executors.newCachedThreadPool(runnable -> {
		Thread thread = new Thread(runnable, "xutils-http");
		thread.setDaemon(true);
		return thread;
	});

	private final DefaultHttpClient httpClient = new DefaultHttpClient();
	private final Map<String, String> cachedBodies = new HashMap<String, String>();
	private final Map<String, Long> cachedTimes = new HashMap<String, Long>();
	private long cacheExpiry = 60 * 1000;
	private CookieStore cookieStore;

	public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
		cacheExpiry = expiry;
		return this;
	}

	/** A null store keeps the client's own cookies. */
	public HttpUtils configCookieStore(CookieStore store) {
		cookieStore = store;
		return this;
	}

	public HttpClient getHttpClient() {
		return httpClient;
	}

	public void send(HttpMethod method, String url, RequestCallBack<String> callBack) {
		send(method, url, null, callBack);
	}

	/**
	 * Returns nothing and never calls onStart or onLoading, whereas xUtils returns an HttpHandler
	 * that can cancel the request and calls onStart first. For GET, params are ignored here, while
	 * xUtils adds their query-string parameters to the URL. The cache expiry is read now, so a
	 * later configCurrentHttpCacheExpiry does not affect a request already sent.
	 */
	public void send(final HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<String> callBack) {
		final long expiry = cacheExpiry;
		POOL.execute(() -> {
			try {
				String body = method == HttpMethod.GET ? cached(url, expiry) : null;
				if (body == null) {
					HttpUriRequest request;
					if (method == HttpMethod.GET) {
						request = new HttpGet(uri(url));
					} else {
						HttpPost post = new HttpPost(uri(url));
						if (params != null) {
							post.setEntity(new UrlEncodedFormEntity(params.getBodyParams(), "UTF-8"));
						}
						request = post;
					}
					body = new String(execute(request), StandardCharsets.UTF_8);
					if (method == HttpMethod.GET) {
						synchronized (cachedBodies) {
							cachedBodies.put(url, body);
							cachedTimes.put(url, SystemClock.uptimeMillis());
						}
					}
				}
				final String result = body;
				onMain(() -> callBack.onSuccess(new ResponseInfo<String>(result)));
			} catch (final Exception e) {
				onMain(() -> callBack.onFailure(new HttpException(e.toString(), e), e.toString()));
			}
		});
	}

	private String cached(String url, long expiry) {
		synchronized (cachedBodies) {
			Long time = cachedTimes.get(url);
			return time != null && SystemClock.uptimeMillis() - time < expiry ? cachedBodies.get(url) : null;
		}
	}

	static void onMain(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	static URI uri(String url) {
		return URI.create(url.replace(" ", "%20"));
	}

	/** Runs one request on this client, one at a time, and returns the body of a 2xx reply. */
	byte[] execute(HttpUriRequest request) throws IOException {
		synchronized (httpClient) {
			String proxy = System.getProperty("xutils.proxy");
			httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy == null ? null
					: new HttpHost(proxy.split(":")[0], Integer.parseInt(proxy.split(":")[1])));
			HttpContext context = new BasicHttpContext();
			if (cookieStore != null) {
				context.setAttribute(HttpClientContext.COOKIE_STORE, cookieStore);
			}
			HttpResponse response = httpClient.execute(request, context);
			byte[] body = EntityUtils.toByteArray(response.getEntity());
			int status = response.getStatusLine().getStatusCode();
			// Any status outside 2xx reaches onFailure as an IOException wrapped in HttpException,
			// whereas xUtils puts the status code itself into its HttpException.
			if (status / 100 != 2) {
				throw new IOException("HTTP " + status);
			}
			return body;
		}
	}
}

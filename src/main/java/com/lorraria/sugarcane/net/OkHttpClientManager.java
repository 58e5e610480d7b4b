/*
 * Sends requests through one shared OkHttpClient and hands each outcome to a ResultCallback on the
 * main thread. postAsyn, getAsyn and postJsonAsyn each build a Request carrying the caller's tag
 * and pass it to send, which enqueues it. The body is read on OkHttp's worker thread, and deliver
 * or deliverError then post the result through a main-looper Handler. DownloadDelegate follows the
 * same path but streams the body to a file and delivers the file's absolute path. A status outside
 * 200–299 becomes an IOException reported through onError.
 */
package com.lorraria.sugarcane.net;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Calls to the web service: form posts, gets, JSON posts and file downloads. Every answer is
 * handed to its callback on the UI thread.
 */
public class OkHttpClientManager {

	private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
	/**
	 * One client for all calls, so they share its connection pool and the timeouts set below.
	 */
	private static final OkHttpClient client = new OkHttpClient();
	/**
	 * Bound to the main looper, so callbacks run on the UI thread whichever thread finished the
	 * call.
	 */
	private static final Handler handler = new Handler(Looper.getMainLooper());
	private static final DownloadDelegate downloadDelegate = new DownloadDelegate();

	static {
		// Runs once, when the class loads and before any call. A connection may take 15 seconds
		// and each read 30 seconds before failing with an IOException.
		client.setConnectTimeout(15, TimeUnit.SECONDS);
		client.setReadTimeout(30, TimeUnit.SECONDS);
	}

	public static abstract class ResultCallback<T> {
		/**
		 * For each request, exactly one of these two methods is called, on the main thread.
		 */
		public abstract void onError(Request request, Exception e);

		public abstract void onResponse(T response);
	}

	public static class Param {
		public String key;
		public String value;

		public Param() {
		}

		public Param(String key, String value) {
			this.key = key;
			this.value = value;
		}
	}

	/**
	 * Form-encodes params in array order. A null value is sent as an empty string, and a null
	 * array sends an empty form.
	 */
	public static void postAsyn(String url, Param[] params, ApiCallback<String> callback, String tag) {
		FormEncodingBuilder form = new FormEncodingBuilder();
		if (params != null) {
			for (Param param : params) {
				form.add(param.key, param.value == null ? "" : param.value);
			}
		}
		send(new Request.Builder().url(url).post(form.build()).tag(tag).build(), callback);
	}

	public static void getAsyn(String url, ApiCallback<String> callback, String tag) {
		getAsyn(url, null, callback, tag);
	}

	public static void getAsyn(String url, Param[] params, ApiCallback<String> callback, String tag) {
		// url must be an absolute http or https address, because HttpUrl.parse returns null for
		// anything else.
		HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
		if (params != null) {
			for (Param param : params) {
				// Parameters are appended after any query already in url. A key given twice is
				// sent twice.
				builder.addQueryParameter(param.key, param.value == null ? "" : param.value);
			}
		}
		send(new Request.Builder().url(builder.build()).tag(tag).build(), callback);
	}

	public static void postJsonAsyn(String url, String json, ApiCallback<String> callback, String tag) {
		send(new Request.Builder().url(url).post(RequestBody.create(JSON, json)).tag(tag).build(), callback);
	}

	public static DownloadDelegate getDownloadDelegate() {
		return downloadDelegate;
	}

	private static void send(final Request request, final ResultCallback<String> callback) {
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Request failed, IOException e) {
				deliverError(failed, e, callback);
			}

			@Override
			public void onResponse(Response response) {
				try {
					// OkHttp passes error statuses to onResponse, so they are turned into an
					// IOException here. The unread body is closed first to release the connection.
					if (!response.isSuccessful()) {
						response.body().close();
						throw new IOException("HTTP " + response.code());
					}
					// string() reads and closes the whole body on the worker thread, so only
					// finished text crosses to the main thread.
					deliver(response.body().string(), callback);
				} catch (IOException e) {
					// Reports the request that was sent, so onError gets a Request on both failure
					// paths.
					deliverError(request, e, callback);
				}
			}
		});
	}

	private static void deliver(final String result, final ResultCallback<String> callback) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.onResponse(result);
			}
		});
	}

	private static void deliverError(final Request request, final Exception e, final ResultCallback<String> callback) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.onError(request, e);
			}
		});
	}

	/** Saves a file into a folder under the last segment of its address. */
	public static class DownloadDelegate {
		/**
		 * The file name is everything after the last '/' in url. For example, an address ending in
		 * /files/report.pdf saves destDir/report.pdf.
		 */
		public void downloadAsyn(final String url, final String destDir, final ResultCallback<String> callback) {
			final Request request = new Request.Builder().url(url).build();
			client.newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Request failed, IOException e) {
					deliverError(failed, e, callback);
				}

				@Override
				public void onResponse(Response response) {
					try {
						if (!response.isSuccessful()) {
							response.body().close();
							throw new IOException("HTTP " + response.code());
						}
						File dir = new File(destDir);
						// The result of mkdirs is not checked. If the folder cannot be made,
						// FileOutputStream throws, and the error reaches onError.
						dir.mkdirs();
						File file = new File(dir, url.substring(url.lastIndexOf('/') + 1));
						// Both streams are closed when this block ends, even after a failed write,
						// and before the path is delivered. A partly written file is not deleted.
						try (InputStream in = response.body().byteStream();
								OutputStream out = new FileOutputStream(file)) {
							byte[] buffer = new byte[8192];
							// Copies up to 8 KB per read until read returns -1 at the end of the
							// body.
							for (int n; (n = in.read(buffer)) != -1; ) {
								out.write(buffer, 0, n);
							}
						}
						deliver(file.getAbsolutePath(), callback);
					} catch (IOException e) {
						deliverError(request, e, callback);
					}
				}
			});
		}
	}
}

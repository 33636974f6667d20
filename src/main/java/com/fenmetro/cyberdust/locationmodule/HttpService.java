/*
 * Runs HTTP GET fetches on background threads and reports each result as a local broadcast whose
 * data is the fetched uri. Callers start a fetch with httpGet, which sends the uri to
 * onStartCommand. That method starts one FetchThread for each uri not already in flight and
 * records it in requests. When a thread finishes, it removes its entry, stops the service once
 * requests is empty, then broadcasts either success with the body as UTF-8 text or failure.
 * Receiver subclasses opt in to specific uris and get onHttpSuccess or onHttpFailure only for
 * those.
 */
package com.fenmetro.cyberdust.locationmodule;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.IBinder;
import android.os.PatternMatcher;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.SparseArray;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpService extends Service {
	public static final String ACTION_HTTP_SUCCESS = "HttpService.http_success";
	public static final String ACTION_HTTP_FAILURE = "HttpService.http_failure";
	
	public static final String EXTRA_URI = "uri";
	public static final String EXTRA_PAYLOAD = "payload";
	
	/**
	 * Fetches in flight, keyed by the uri's hashCode; guarded by synchronizing on itself, since
	 * onStartCommand and every FetchThread touch it.
	 */
	private final SparseArray<FetchThread> requests = new SparseArray<FetchThread>();
	/**
	 * The startId of the newest start, guarded by requests; the service stops with it once no fetch
	 * is left.
	 */
	private int lastStartId;
	
	public static void httpGet(Context context, Uri uri) {
		Intent intent = new Intent(context, HttpService.class);
		intent.putExtra(EXTRA_URI, uri);
		context.startService(intent);
	}
	
	/**
	 * Uris are matched twice. The IntentFilter built in reregister admits any mix of the listed
	 * schemes, authorities and paths and ignores the query, so onReceive also checks the exact uri
	 * against the set.
	 */
	public static class Receiver extends BroadcastReceiver {
		private final Set<Uri> uris = new HashSet<Uri>();
		
		public void enable(Context context, Uri... uris) {
			for (Uri uri: uris) this.uris.add(uri);
			reregister(context);
		}
		
		public void disable(Context context, Uri... uris) {
			for (Uri uri : uris) this.uris.remove(uri);
			reregister(context);
		}
		
		public void disableAll(Context context) {
			uris.clear();
			reregister(context);
		}
		
		/**
		 * Always unregisters first, so repeated enable calls never leave this receiver registered
		 * twice; with an empty set it stays unregistered.
		 */
		private void reregister(Context context) {
			LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
			lbm.unregisterReceiver(this);
			
			if (uris.isEmpty() == false) {
				IntentFilter filter = new IntentFilter();
				filter.addAction(ACTION_HTTP_SUCCESS);
				filter.addAction(ACTION_HTTP_FAILURE);
				
				for (Uri uri : uris) {
					filter.addDataScheme(uri.getScheme());
					// A port of -1 means the uri has none, so the authority is matched on host
					// alone.
					filter.addDataAuthority(uri.getHost(), uri.getPort() != -1 ? String.valueOf(uri.getPort()) : null);
					filter.addDataPath(uri.getPath(), PatternMatcher.PATTERN_LITERAL);
				}
				
				lbm.registerReceiver(this, filter);
			}
		}
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if (TextUtils.equals(intent.getAction(), ACTION_HTTP_SUCCESS)) {
				if (uris.contains(intent.getData())) onHttpSuccess(intent.getData(), intent.getStringExtra(EXTRA_PAYLOAD));
				
			} else if (TextUtils.equals(intent.getAction(), ACTION_HTTP_FAILURE))
				if (uris.contains(intent.getData())) onHttpFailure(intent.getData());
		}
		
		public void onHttpSuccess(Uri uri, String payload) { }
		public void onHttpFailure(Uri uri) { }
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Reads the uri without a null check; START_REDELIVER_INTENT below asks the system to
		// deliver this intent again if the process is killed before the service stops.
		Uri uri = intent.getParcelableExtra(EXTRA_URI);
		
		synchronized (this.requests) {
			this.lastStartId = startId;
			// An equal uri already being fetched starts no second thread; its startId is still
			// recorded, and the running fetch's broadcast serves both callers.
			if (this.requests.indexOfKey(uri.hashCode()) < 0) {
				FetchThread t = new FetchThread(uri);
				this.requests.put(uri.hashCode(), t);
				t.start();
			}
		}
		
		return START_REDELIVER_INTENT;
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onDestroy() {
		return;
	}
	
	class FetchThread extends Thread {
		private final Uri uri;
		
		FetchThread(Uri uri) {
			this.uri = uri;
		}
		
		@Override
		public void run() {
			String body = null;
			try {
				body = fetchBody();
			} catch (Throwable t) {
				t.printStackTrace();
			}
			
			// The entry is removed before the result is broadcast, so any httpGet for the same uri
			// made from then on starts its own fetch.
			synchronized(HttpService.this.requests) {
				requests.remove(uri.hashCode());
				// Does nothing while a newer start is still on its way; its own fetch stops it later.
				if (requests.size() == 0) stopSelf(lastStartId);
			}
			
			// Any Throwable from fetchBody, including a non-2xx status, leaves body null and ends
			// in a failure broadcast.
			if (body != null)
				broadcastSuccess(body);
			else
				broadcastFailure();
		}
		
		private void broadcastSuccess(String payload) {
			LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(HttpService.this);
			Intent intent = new Intent(ACTION_HTTP_SUCCESS);
			intent.setData(uri);
			intent.putExtra(EXTRA_PAYLOAD, payload);
			lbm.sendBroadcast(intent);
		}
		
		private void broadcastFailure() {
			LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(HttpService.this);
			Intent intent = new Intent(ACTION_HTTP_FAILURE);
			intent.setData(uri);
			lbm.sendBroadcast(intent);
		}
		
		/**
		 * Reads the whole response body into memory, 1024 bytes at a time, and decodes it as UTF-8
		 * once all bytes are in. A status other than 2xx is thrown as an IOException, so the fetch
		 * is reported as a failure.
		 */
		private String fetchBody() throws IOException {
			ByteArrayOutputStream builder = new ByteArrayOutputStream();
			
			HttpClient client = new DefaultHttpClient();
			HttpGet get = new HttpGet(uri.toString());
			
			HttpResponse response = client.execute(get);
			if (response.getStatusLine().getStatusCode() / 100 != 2) throw new IOException(response.getStatusLine().toString());
			InputStream input = response.getEntity().getContent();
			
			byte[] blocks = new byte[1024];
			int count;
			while ((count = input.read(blocks)) > 0) {
				builder.write(blocks, 0, count);
			}
			
			try { input.close(); } catch (Throwable t) { }
			
			return builder.toString("UTF-8");
		}
	}
}

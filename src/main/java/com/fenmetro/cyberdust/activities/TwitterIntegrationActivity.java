/*
 * Loads the URL given in the "URL" extra into a WebView and ends the activity when navigation
 * reaches known addresses. The callback prefix returns RESULT_OK with the oauth_verifier query
 * value; the tweet-complete page returns result code 1; other twitter.com pages finish with the
 * default cancelled result. Every other address is loaded in the same WebView.
 */
package com.fenmetro.cyberdust.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenmetro.cyberdust.R;

public class TwitterIntegrationActivity extends Activity {

	public static final String TAG = "TwitterLoginActiviy";
	public static final String OAUTH_VERIFIER = "oauth_verifier";
	public static final String URL = "URL";

	class TwitterAuthWebViewClient extends WebViewClient {
		private TwitterAuthWebViewClient() {
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Order matters: the tweet-complete prefix must be tested before the broader
			// twitter.com prefix, or it would never match.
			if (url.startsWith("callback://app.example")) {
				Intent result = new Intent();
				Uri uri = Uri.parse(url);
				// getQueryParameter returns null when the parameter is absent, so the extra can be
				// null.
				result.putExtra(OAUTH_VERIFIER, uri.getQueryParameter(OAUTH_VERIFIER));

				setResult(RESULT_OK, result);
				finish();

			} else if (url.startsWith("https://twitter.com/intent/tweet/complete")) {

				setResult(1);
				finish();

			} else if (url.startsWith("https://twitter.com/")) {

				finish();

			} else {
				view.loadUrl(url);
			}

			// Returning true stops the WebView's own loading for every URL; the else branch loads
			// the rest itself.
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_twitter_login);

		Bundle extras = getIntent().getExtras();
		String url = extras.getString(URL);
		Log.v(TAG, "Opening auth url: " + url);
		WebView webview = (WebView) findViewById(R.id.webView);

		webview.setWebViewClient(new TwitterAuthWebViewClient());
		webview.loadUrl(url);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.twitter_login, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}

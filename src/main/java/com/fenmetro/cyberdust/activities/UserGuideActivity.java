/*
 * Shows a guide web page in a JavaScript-enabled WebView under a white action bar with logo and an
 * up arrow. Up and Back both step back through the WebView's history first, falling to the default
 * behaviour only when there is nothing to go back to. The cache is cleared on every create, so the
 * page is fetched again, and the lifecycle overrides only log.
 */
package com.fenmetro.cyberdust.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.WebView;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.common.racomponents.RABaseActivity;

import unnamed.UserGuideWebViewClient;

public class UserGuideActivity extends RABaseActivity {

	public static final String TAG = "CyberDust - UserGuideActivity";
	private Activity activity;
	private WebView webView;
	private ActionBar actionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		activity = this;
		setTheme(R.style.AppTheme);
		setContentView(R.layout.activity_user_guide);

		actionBar = this.getActionBar();

		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayUseLogoEnabled(true);
		actionBar.setLogo(R.drawable.android_title_cyberdust);
		actionBar.setBackgroundDrawable(new ColorDrawable(0xffffffff));
		// setDisplayOptions replaces the whole flag set, so the title is hidden since
		// DISPLAY_SHOW_TITLE is not included.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_USE_LOGO);

		webView = (WebView) findViewById(R.id.webview);
		// Passing true also deletes cached files on disk, not only memory.
		webView.clearCache(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new UserGuideWebViewClient(this));
		webView.loadUrl("https://guide.example/tutorials/");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean result = false;

		switch (item.getItemId()) {

		case android.R.id.home:

			// Up acts like Back here, moving through page history before leaving the activity.
			if (webView.canGoBack()) {
				webView.goBack();
				result = true;
			} else {
				result = super.onOptionsItemSelected(item);
			}

			break;

		default:
			result = super.onOptionsItemSelected(item);
			break;
		}

		return result;
	}

	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onStart() {

		Log.i(TAG, "**** onStart() ****");

		super.onStart();
	}

	@Override
	protected void onResume() {

		Log.i(TAG, "**** onResume() ****");

		super.onResume();
	}

	@Override
	protected void onPause() {

		Log.i(TAG, "**** onPause() ****");

		super.onPause();
	}

	@Override
	protected void onStop() {

		Log.i(TAG, "**** onStop() ****");

		super.onStop();
	}

	@Override
	protected void onDestroy() {

		Log.i(TAG, "**** onDestroy() ****");

		super.onDestroy();
	}
}

package com.fenmetro.dust.ui

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.ViewModelProvider
import app.base.BaseActivity
import app.chat.NavigationController

/**
 * Shows the web page whose address is in the "url" extra (support, tips, privacy policy, terms,
 * feedback). Links open in the same view.
 */
class WebViewActivity : BaseActivity() {

    lateinit var navigationController: NavigationController

    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        intent.getStringExtra("url")?.let { webView.loadUrl(it) }
    }
}

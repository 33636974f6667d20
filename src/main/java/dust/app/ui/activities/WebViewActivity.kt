package dust.app.ui.activities

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.lifecycle.ViewModelProvider

import com.fenmetro.cyberdust.R
import com.fenmetro.dust.data.repository.NavigationRepository
import com.fenmetro.dust.ui.RABaseActivity

import javax.inject.Inject

/**
 * Shows the web page whose address ActivityNavigationHelper.openWebViewActivity puts in the "url"
 * extra (support, tips, privacy policy, terms, feedback). Links open inside the same view.
 */
class WebViewActivity : RABaseActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var navigationRepository: NavigationRepository

    override val contentId: Int = R.layout.activity_web_view

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = findViewById<WebView>(R.id.web_view)
        webView.webViewClient = WebViewClient()
        intent.getStringExtra("url")?.let { webView.loadUrl(it) }
    }
}

/*
 * Makes every link in the user guide's web view load in that same view.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenmetro.cyberdust.activities.UserGuideActivity;

/**
 * Keeps the guide's links inside the guide's web view.
 */
public class UserGuideWebViewClient extends WebViewClient {

    private final UserGuideActivity activity;

    public UserGuideWebViewClient(UserGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // Returning true tells the web view that the URL was handled here, so it is not passed to
        // another app.
        return true;
    }
}

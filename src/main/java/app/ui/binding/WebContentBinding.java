/*
 * Binds the web content layout: an InAppNotificationContainer root holding one WebView. Either
 * inflate overload ends in bind, which takes the root as containerView and looks up only web_view.
 * It returns a binding when that view exists and otherwise throws, naming the id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.R;

import com.fenmetro.dust.ui.view.InAppNotificationContainer;

public final class WebContentBinding implements ViewBinding {
  @NonNull
  private final InAppNotificationContainer rootView;

  /**
   * Same object as the root returned by getRoot, since bind assigns it by cast rather than by
   * lookup.
   */
  @NonNull
  public final InAppNotificationContainer containerView;

  @NonNull
  public final WebView webView;

  private WebContentBinding(@NonNull final InAppNotificationContainer rootView,
      @NonNull final InAppNotificationContainer containerView, @NonNull final WebView webView) {
    this.rootView = rootView;
    this.containerView = containerView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public InAppNotificationContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static WebContentBinding inflate(@NonNull final LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and has no LayoutParams built from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebContentBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // parent may be null. attachToRoot stays false so bind always receives the layout's root;
    // addView then needs a non-null parent when attachToParent is true.
    final View root = inflater.inflate(R.layout.layout_web_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebContentBinding bind(@NonNull final View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast runs before the only lookup. A root of another class throws ClassCastException
      // even when web_view exists.
      final InAppNotificationContainer containerView = (InAppNotificationContainer) rootView;

      id = R.id.web_view;
      final WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new WebContentBinding((InAppNotificationContainer) rootView, containerView, webView);
    }
    // With a single lookup, id can only be R.id.web_view when this line is reached.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the biometric screen's root layout, which has no child views looked up here, so the root
 * is the only view it exposes.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.viewbinding.ViewBinding;
import com.fenmetro.cyberdust.R;

/**
 * Holds the root of the biometric lock screen.
 */
public final class BiometricFragmentBinding implements ViewBinding {
  private final RelativeLayout rootView;


  private BiometricFragmentBinding(RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static BiometricFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's XML layout params are resolved against it, but attaching
    // is left to the next step. The parent must be non-null when attachToParent is true, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.biometric_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new BiometricFragmentBinding((RelativeLayout) root);
  }

  private static <T extends View> T find(View root, int id) {
    T view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          + root.getResources().getResourceName(id));
    }
    return view;
  }
}

/*
 * Binds the rating prompt layout, which holds three groups, each with its own image and two
 * buttons. The prompt group has love and hate buttons, the positive group has rate and
 * remind-later buttons, and the feedback group has share and no-thanks buttons. All twelve views
 * are fetched when the binding is built, so all three groups must be in the layout at once,
 * whichever one the screen shows.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.viewbinding.ViewBinding;
import com.fenmetro.cyberdust.R;

/**
 * Holds the views of the app rating prompt and its positive and feedback follow-ups.
 */
public final class RatingFragmentBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView headerImage;
  public final LinearLayout promptLayout;
  public final Button loveAppButton;
  public final Button hateAppButton;
  public final LinearLayout positiveLayout;
  public final ImageView positiveImage;
  public final Button rateAppButton;
  public final Button remindLaterButton;
  public final LinearLayout feedbackLayout;
  public final ImageView feedbackImage;
  public final Button shareAppButton;
  public final Button noThanksButton;

  private RatingFragmentBinding(RelativeLayout rootView) {
    this.rootView = rootView;
    this.headerImage = find(rootView, R.id.headerImage);
    // Each group's container is bound as a LinearLayout beside its buttons, so code can act on a
    // whole group through one view. A layout that changes a container's class fails here with
    // ClassCastException.
    this.promptLayout = find(rootView, R.id.promptLayout);
    this.loveAppButton = find(rootView, R.id.loveAppButton);
    this.hateAppButton = find(rootView, R.id.hateAppButton);
    this.positiveLayout = find(rootView, R.id.positiveLayout);
    this.positiveImage = find(rootView, R.id.positiveImage);
    this.rateAppButton = find(rootView, R.id.rateAppButton);
    this.remindLaterButton = find(rootView, R.id.remindLaterButton);
    this.feedbackLayout = find(rootView, R.id.feedbackLayout);
    this.feedbackImage = find(rootView, R.id.feedbackImage);
    this.shareAppButton = find(rootView, R.id.shareAppButton);
    this.noThanksButton = find(rootView, R.id.noThanksButton);
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static RatingFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated with parent for layout params and attached only on request; a null parent with
    // attachToParent true throws.
    View root = inflater.inflate(R.layout.rating_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new RatingFragmentBinding((RelativeLayout) root);
  }

  /**
   * Returns the view or throws NullPointerException naming the resource, so no field is left null.
   */
  private static <T extends View> T find(View root, int id) {
    T view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          + root.getResources().getResourceName(id));
    }
    return view;
  }
}

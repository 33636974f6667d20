/*
 * Binds the notification sound screen: a back image and five radio buttons, one per sound choice.
 * Each view is looked up once when the binding is built, so a screen can wire listeners and set
 * the checked state through the fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import androidx.viewbinding.ViewBinding;
import com.fenmetro.cyberdust.R;

/**
 * Holds the views of the notification sound picker: one radio button per sound.
 */
public final class NotificationSoundBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView backButton;
  public final RadioButton defaultSoundButton;
  public final RadioButton systemSoundButton;
  public final RadioButton alertSoundButton;
  public final RadioButton dingSoundButton;
  public final RadioButton pianoSoundButton;

  private NotificationSoundBinding(RelativeLayout rootView) {
    this.rootView = rootView;
    this.backButton = find(rootView, R.id.backButton);
    // The radio buttons are separate fields, and nothing here links them, so which one is checked
    // is left to the layout and to the screen using this binding.
    this.defaultSoundButton = find(rootView, R.id.defaultSoundButton);
    this.systemSoundButton = find(rootView, R.id.systemSoundButton);
    this.alertSoundButton = find(rootView, R.id.alertSoundButton);
    this.dingSoundButton = find(rootView, R.id.dingSoundButton);
    this.pianoSoundButton = find(rootView, R.id.pianoSoundButton);
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static NotificationSoundBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent; the root is attached only when asked, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.notification_sound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new NotificationSoundBinding((RelativeLayout) root);
  }

  /**
   * A missing ID throws NullPointerException with its resource name, so all six views must exist
   * in the layout.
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

/*
 * Wraps the launcher layout's root frame and its two required children, a video view and a text
 * view used as a skip control. Callers get an instance from inflate or bind, then reach the views
 * through the public fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenmetro.cyberdust.R;

/**
 * Holds the launcher's intro video and its skip button.
 */
public final class ActivityLauncherBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final VideoView videoView;

  public final TextView skipButton;

  private ActivityLauncherBinding(FrameLayout rootView, VideoView videoView, TextView skipButton) {
    this.rootView = rootView;
    this.videoView = videoView;
    this.skipButton = skipButton;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityLauncherBinding inflate(LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout params from a container, and the caller
    // attaches the returned root itself.
    return bind(inflater.inflate(R.layout.activity_launcher, null, false));
  }

  public static ActivityLauncherBinding bind(View rootView) {
    VideoView videoView = ViewBindings.findChildViewById(rootView, R.id.videoView);
    TextView skipButton = ViewBindings.findChildViewById(rootView, R.id.skipButton);
    // Both children are required, so a layout lacking either fails here at bind time rather than
    // on first use.
    if (videoView == null || skipButton == null) {
      throw new NullPointerException("Missing required view in activity_launcher");
    }
    // Throws ClassCastException if the given root is not a FrameLayout.
    return new ActivityLauncherBinding((FrameLayout) rootView, videoView, skipButton);
  }
}

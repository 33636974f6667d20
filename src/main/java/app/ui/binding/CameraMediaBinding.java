/*
 * Binds the camera and media layout, a RelativeLayout root holding a camera preview, a zoomable
 * subsampling image, a video view, a progress bar, captions and several image and layout
 * containers, each exposed as a public final field. inflate creates the tree detached, optionally
 * adds it to the parent, and passes it to bind. bind resolves the nineteen required IDs one by one
 * in a fixed order and either returns a fully populated binding or throws naming the first absent
 * ID. Each bind call yields a new binding over whatever tree it is given.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.otaliastudios.cameraview.CameraView;

import app.res.IdIds;
import app.res.MenuIds;

public final class CameraMediaBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final RelativeLayout headerLayout;

  public final RelativeLayout footerLayout;

  public final ImageView thumbnail;

  public final CameraView cameraView;

  public final ImageView imageFirst;

  public final ImageView imageSecond;

  public final ImageView imageThird;

  public final ImageView imageFourth;

  public final TextView captionLabel;

  public final RelativeLayout container;

  public final SubsamplingScaleImageView subsamplingImage;

  public final ContentLoadingProgressBar progressBar;

  public final ImageView imageTop;

  public final RelativeLayout layoutBottom;

  public final TextView captionText;

  public final ImageView imageLeft;

  public final ImageView imageRight;

  public final LinearLayout linearContainer;

  public final VideoView videoView;

  /**
   * Private so that instances come only from bind, which has confirmed every argument is non-null;
   * arguments are positional, so the order in the return statement below must match this parameter
   * list or views of the same type would land in the wrong fields.
   */
  private CameraMediaBinding(RelativeLayout rootView, RelativeLayout headerLayout,
      RelativeLayout footerLayout, ImageView thumbnail, CameraView cameraView, ImageView imageFirst,
      ImageView imageSecond, ImageView imageThird, ImageView imageFourth, TextView captionLabel,
      RelativeLayout container, SubsamplingScaleImageView subsamplingImage,
      ContentLoadingProgressBar progressBar, ImageView imageTop, RelativeLayout layoutBottom,
      TextView captionText, ImageView imageLeft, ImageView imageRight,
      LinearLayout linearContainer, VideoView videoView) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.thumbnail = thumbnail;
    this.cameraView = cameraView;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.imageThird = imageThird;
    this.imageFourth = imageFourth;
    this.captionLabel = captionLabel;
    this.container = container;
    this.subsamplingImage = subsamplingImage;
    this.progressBar = progressBar;
    this.imageTop = imageTop;
    this.layoutBottom = layoutBottom;
    this.captionText = captionText;
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.linearContainer = linearContainer;
    this.videoView = videoView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated with attachToRoot false so the parent's layout parameters apply without
   * adding it, then added explicitly only when attachToParent is true, which requires a non-null
   * parent.
   */
  public static CameraMediaBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(MenuIds.cameraMedia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks each ID up below rootView and stops at the first absent one; rootView must be a
   * RelativeLayout because the final constructor call casts it.
   */
  public static CameraMediaBinding bind(View rootView) {
    int id;
    // id always holds the ID of the latest lookup, so after a break it names the view that failed,
    // e.g. if only the thumbnail is missing, the header and footer are found, id holds
    // cameraThumbnail, and the message reports that resource name.
    missingId: {
      id = IdIds.cameraHeaderLayout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = IdIds.cameraFooterLayout;
      RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = IdIds.cameraThumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      // The generic lookup takes its type from this assignment, so a view with this ID that is not
      // a CameraView throws ClassCastException here instead of breaking out.
      id = IdIds.cameraView;
      CameraView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = IdIds.cameraImageFirst;
      ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = IdIds.cameraImageSecond;
      ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = IdIds.cameraImageThird;
      ImageView imageThird = ViewBindings.findChildViewById(rootView, id);
      if (imageThird == null) {
        break missingId;
      }

      id = IdIds.cameraImageFourth;
      ImageView imageFourth = ViewBindings.findChildViewById(rootView, id);
      if (imageFourth == null) {
        break missingId;
      }

      id = IdIds.cameraCaptionLabel;
      TextView captionLabel = ViewBindings.findChildViewById(rootView, id);
      if (captionLabel == null) {
        break missingId;
      }

      id = IdIds.cameraContainer;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The order of these checks only decides which ID is reported when several are missing, not
      // which views are required, since all nineteen are.
      id = IdIds.cameraSubsamplingImage;
      SubsamplingScaleImageView subsamplingImage = ViewBindings.findChildViewById(rootView, id);
      if (subsamplingImage == null) {
        break missingId;
      }

      id = IdIds.cameraProgressBar;
      ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = IdIds.cameraImageTop;
      ImageView imageTop = ViewBindings.findChildViewById(rootView, id);
      if (imageTop == null) {
        break missingId;
      }

      id = IdIds.cameraLayoutBottom;
      RelativeLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = IdIds.cameraCaptionText;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = IdIds.cameraImageLeft;
      ImageView imageLeft = ViewBindings.findChildViewById(rootView, id);
      if (imageLeft == null) {
        break missingId;
      }

      id = IdIds.cameraImageRight;
      ImageView imageRight = ViewBindings.findChildViewById(rootView, id);
      if (imageRight == null) {
        break missingId;
      }

      id = IdIds.cameraLinearContainer;
      LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      // VideoView is the last required view; passing this check means every field handed to the
      // constructor is non-null.
      id = IdIds.cameraVideoView;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new CameraMediaBinding((RelativeLayout) rootView, headerLayout, footerLayout, thumbnail,
          cameraView, imageFirst, imageSecond, imageThird, imageFourth, captionLabel, container,
          subsamplingImage, progressBar, imageTop, layoutBottom, captionText, imageLeft, imageRight,
          linearContainer, videoView);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message; an ID
    // unknown to the resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

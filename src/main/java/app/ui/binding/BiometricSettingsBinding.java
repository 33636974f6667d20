/*
 * Holds direct references to the views of a settings screen whose root is a RelativeLayout
 * containing a toolbar, title, icon, switch, content layout and three radio buttons. inflate
 * expands the layout resource and hands the root to bind. bind finds each child by id and throws a
 * NullPointerException naming the first id it cannot find. On success every view is stored in a
 * final field, so one instance stays tied to one inflated tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.IdIds;
import app.res.MenuIds;

@SuppressWarnings("ALL")
public final class BiometricSettingsBinding implements ViewBinding {
  /**
   * The root handed to bind, kept private and exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RadioButton radioFirst;

  @NonNull
  public final RadioButton radioSecond;

  @NonNull
  public final RadioButton radioThird;

  @NonNull
  public final SwitchCompat switchView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleView;

  /**
   * Parameters follow bind's lookup order, not field order. Because radioFirst, radioSecond and
   * radioThird share a type, swapping two of them in the call would still compile but wire the
   * wrong buttons.
   */
  private BiometricSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull SwitchCompat switchView, @NonNull RadioButton radioFirst,
      @NonNull RadioButton radioSecond, @NonNull ImageView iconView,
      @NonNull RadioButton radioThird, @NonNull LinearLayout contentLayout,
      @NonNull Toolbar toolbar, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.contentLayout = contentLayout;
    this.radioFirst = radioFirst;
    this.radioSecond = radioSecond;
    this.radioThird = radioThird;
    this.switchView = switchView;
    this.toolbar = toolbar;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BiometricSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent supply the root's layout
    // parameters while leaving attachment to the next step. With attachToParent true, parent must
    // be non-null, or addView is called on null.
    View root = inflater.inflate(MenuIds.biometricSettings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BiometricSettingsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // A failed lookup leaves this block with id still set to the view not found. For example, if
    // the switch exists but radioFirst does not, id holds IdIds.radioFirst and the message names
    // that resource.
    missingId: {
      id = IdIds.settingsSwitch;
      SwitchCompat switchView = ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      id = IdIds.radioFirst;
      RadioButton radioFirst = ViewBindings.findChildViewById(rootView, id);
      if (radioFirst == null) {
        break missingId;
      }

      id = IdIds.radioSecond;
      RadioButton radioSecond = ViewBindings.findChildViewById(rootView, id);
      if (radioSecond == null) {
        break missingId;
      }

      id = IdIds.settingsIcon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = IdIds.radioThird;
      RadioButton radioThird = ViewBindings.findChildViewById(rootView, id);
      if (radioThird == null) {
        break missingId;
      }

      id = IdIds.settingsContent;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = IdIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = IdIds.settingsTitle;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast runs only after all eight children are found, so a root of another type throws
      // ClassCastException instead of the missing-view error.
      return new BiometricSettingsBinding((RelativeLayout) rootView, switchView, radioFirst,
          radioSecond, iconView, radioThird, contentLayout, toolbar, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

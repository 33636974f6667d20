/*
 * Binds one incoming message row: a time-line divider in its container, the sender avatar, a
 * bubble with text, a reactions list and timestamp, a second bubble for the dusted state with its
 * receipt, and a selection checkbox. The constructor fetches each view once. Repeated filling of
 * the row then reads fields instead of searching the view tree, and any missing ID stops
 * construction with the resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.fenmetro.cyberdust.R;
import com.fenmetro.dust.ui.view.MessageCheckBox;

/**
 * Holds the views of an incoming text message row.
 */
public final class IncomingMessageBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final FrameLayout timeLineContainer;
  public final DividerItemBinding timeLineView;
  public final ImageView messageUserAvatar;
  public final LinearLayout messageBubble;
  public final TextView messageText;
  public final RecyclerView reactions;
  public final TextView messageTimestamp;
  public final LinearLayout dustedIncomingBubble;
  public final TextView dustedReceipt;
  public final MessageCheckBox checkbox;

  private IncomingMessageBinding(RelativeLayout rootView) {
    this.rootView = rootView;
    this.timeLineContainer = find(rootView, R.id.timeLineContainer);
    // The time-line is a layout of its own. Its root is found here and wrapped in its own binding
    // type instead of being kept as a bare view.
    this.timeLineView = DividerItemBinding.bind(find(rootView, R.id.timeLineView));
    this.messageUserAvatar = find(rootView, R.id.messageUserAvatar);
    this.messageBubble = find(rootView, R.id.messageBubble);
    this.messageText = find(rootView, R.id.messageText);
    this.reactions = find(rootView, R.id.reactions);
    this.messageTimestamp = find(rootView, R.id.messageTimestamp);
    this.dustedIncomingBubble = find(rootView, R.id.dustedIncomingBubble);
    this.dustedReceipt = find(rootView, R.id.dustedReceipt);
    this.checkbox = find(rootView, R.id.checkbox);
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static IncomingMessageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Attached only when asked; layout params still come from parent, and a null parent with
    // attachToParent true throws.
    View root = inflater.inflate(R.layout.incoming_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new IncomingMessageBinding((RelativeLayout) root);
  }

  /**
   * Returns the view at the ID or throws NullPointerException naming the resource, so the
   * constructor never stores null.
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

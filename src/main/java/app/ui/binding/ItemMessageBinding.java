/*
 * Binds one outgoing text message row: a time-line divider, a bubble with text, a reactions list,
 * a sent timestamp and receipt, the dusted bubble with its own receipt, and a selection checkbox.
 * Unlike the incoming row it has no avatar. Its reaction list and timestamp use other IDs and
 * field names, so code shared between the two rows cannot read the same fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.fenmetro.cyberdust.R;
import com.fenmetro.dust.ui.view.MessageCheckBox;

/**
 * Holds the views of an outgoing text message row.
 */
public final class ItemMessageBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final FrameLayout timeLineContainer;
  public final DividerItemBinding timeLineView;
  public final LinearLayout messageBubble;
  public final TextView messageText;
  public final RecyclerView reactionsView;
  public final TextView messageSentTimestamp;
  public final TextView messageSentReceipt;
  public final LinearLayout dustedOutgoingBubble;
  public final TextView dustedReceipt;
  public final MessageCheckBox checkbox;

  private ItemMessageBinding(RelativeLayout rootView) {
    this.rootView = rootView;
    this.timeLineContainer = find(rootView, R.id.timeLineContainer);
    // The divider's root is found by ID and wrapped in its own binding, giving nested access to
    // that layout's views.
    this.timeLineView = DividerItemBinding.bind(find(rootView, R.id.timeLineView));
    this.messageBubble = find(rootView, R.id.messageBubble);
    this.messageText = find(rootView, R.id.messageText);
    this.reactionsView = find(rootView, R.id.reactionsView);
    this.messageSentTimestamp = find(rootView, R.id.messageSentTimestamp);
    // Two receipt views are kept, messageSentReceipt and dustedReceipt, found by separate IDs so
    // each can be set on its own.
    this.messageSentReceipt = find(rootView, R.id.messageSentReceipt);
    this.dustedOutgoingBubble = find(rootView, R.id.dustedOutgoingBubble);
    this.dustedReceipt = find(rootView, R.id.dustedReceipt);
    this.checkbox = find(rootView, R.id.checkbox);
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ItemMessageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout params; attaching happens only on request and then needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ItemMessageBinding((RelativeLayout) root);
  }

  /**
   * A miss throws NullPointerException with the resource name, aborting construction of the row.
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

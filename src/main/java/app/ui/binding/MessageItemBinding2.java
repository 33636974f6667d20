/*
 * Binds one outgoing media message row. Besides the divider, bubble, reactions, timestamp,
 * receipts and checkbox found in a text row, it has a content frame, an image, a video marker, a
 * progress bar and an error image. Fourteen views are looked up once when the binding is built,
 * and any missing one aborts construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.fenmetro.cyberdust.R;
import com.fenmetro.dust.ui.view.MessageCheckBox;

/**
 * Holds the views of an outgoing photo or video message row.
 */
public final class MessageItemBinding2 implements ViewBinding {
  private final RelativeLayout rootView;

  public final FrameLayout timeLineContainer;
  public final DividerItemBinding timeLineView;
  public final LinearLayout messageBubble;
  public final FrameLayout bubbleContent;
  public final ImageView image;
  public final ImageView videoIcon;
  public final ProgressBar mediaProgress;
  public final ImageView mediaError;
  public final RecyclerView reactionList;
  public final TextView messageTimestamp;
  public final TextView messageSentReceipt;
  public final LinearLayout dustedOutgoingBubble;
  public final TextView dustedReceipt;
  public final MessageCheckBox checkbox;

  private MessageItemBinding2(RelativeLayout rootView) {
    this.rootView = rootView;
    this.timeLineContainer = find(rootView, R.id.timeLineContainer);
    // The divider's root is wrapped in its own binding rather than kept as a plain view.
    this.timeLineView = DividerItemBinding.bind(find(rootView, R.id.timeLineView));
    this.messageBubble = find(rootView, R.id.messageBubble);
    this.bubbleContent = find(rootView, R.id.bubbleContent);
    // The image, video marker, progress bar and error image are all required by these lookups, so
    // every layout variant of this row must carry all four.
    this.image = find(rootView, R.id.image);
    this.videoIcon = find(rootView, R.id.videoIcon);
    this.mediaProgress = find(rootView, R.id.mediaProgress);
    this.mediaError = find(rootView, R.id.mediaError);
    // These names differ from the outgoing text row (reactionList and messageTimestamp against
    // reactionsView and messageSentTimestamp), so shared code has to map each row's fields
    // separately.
    this.reactionList = find(rootView, R.id.reactionList);
    this.messageTimestamp = find(rootView, R.id.messageTimestamp);
    this.messageSentReceipt = find(rootView, R.id.messageSentReceipt);
    this.dustedOutgoingBubble = find(rootView, R.id.dustedOutgoingBubble);
    this.dustedReceipt = find(rootView, R.id.dustedReceipt);
    this.checkbox = find(rootView, R.id.checkbox);
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static MessageItemBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; addView runs only when attachToParent is true, and then parent
    // must not be null.
    View root = inflater.inflate(R.layout.message_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new MessageItemBinding2((RelativeLayout) root);
  }

  /**
   * Throws NullPointerException naming the resource on a miss.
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

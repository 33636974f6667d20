package unnamed;

import android.view.View;

import com.fenmetro.cyberdust.common.dtos.ChatMessage;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;
import com.fenmetro.cyberdust.fragments.chat.ChatMessageChatRoomCompletionHandlerImpl;
import com.fenmetro.cyberdust.fragments.chat.ChatRoomFragment;
import com.fenmetro.cyberdust.utils.common.helpers.AlertHelper;
import com.fenmetro.cyberdust.views.chat.BaseChatBubbleLayout;

import java.util.Map;

/**
 * The reply to a sent action message (such as a screenshot notice). It is handled like any sent
 * message; a failure is also reported, since an action message has no bubble to show it on.
 */
public class SendActionCompletionHandler extends ChatMessageChatRoomCompletionHandlerImpl {

    private final ChatRoomFragment fragment;

    public SendActionCompletionHandler(ChatRoomFragment fragment, View rootView, Map<String, String> tempToRealMap,
                                       ChatMessage pendingMessage, BaseChatBubbleLayout baseChatBubbleLayout) {
        super(rootView, tempToRealMap, pendingMessage, baseChatBubbleLayout);
        this.fragment = fragment;
    }

    @Override
    public void onError(final CustomError error, CustomWarning warning) {
        super.onError(error, warning);
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertHelper.showInformationMessage(fragment.getActivity(),
                            error != null ? error.getMessage() : "The message could not be sent");
                }
            });
        }
    }
}

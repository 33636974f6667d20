package unnamed;

import android.view.View;
import android.widget.EditText;

import com.fenmetro.cyberdust.fragments.chat.ChatRoomFragment;
import com.fenmetro.cyberdust.fragments.chat.EmojiKeyboardDialogFragment;

/**
 * Opens the emoji keyboard in place of the soft keyboard, carrying over the typed text. The
 * message list shrinks to make room for it.
 */
public class EmojiButtonClickListener implements View.OnClickListener {

    private final ChatRoomFragment fragment;

    public EmojiButtonClickListener(ChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        EmojiKeyboardDialogFragment emojiKeyboard = ChatRoomFragment.getEmojiKeyboardFragment(fragment);
        if (emojiKeyboard.isAdded()) {
            return;
        }
        EditText textBox = ChatRoomFragment.getTextBox(fragment);
        ChatRoomFragment.getInputMethodManager(fragment).hideSoftInputFromWindow(textBox.getWindowToken(), 0);
        emojiKeyboard.setMessageText(textBox.getText().toString(), textBox.getLineCount());
        emojiKeyboard.show(fragment.getFragmentManager(), EmojiKeyboardDialogFragment.TAG);
        fragment.resizeEmojiKeyboard(false, false);
    }
}

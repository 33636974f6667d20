/*
 * Fills one page of the emoji keyboard from a layout of rows of image cells. Each cell gets its
 * image and a click that sends the emoji's global index through the chat room fragment. For that
 * reason setPage and setChatRoomFragment must be called before the view is created. The page
 * number survives recreation through the saved instance state.
 */
package com.fenmetro.cyberdust.fragments.chat;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.activities.MessagingActivity;
import com.fenmetro.cyberdust.utils.common.helpers.AuxiliaryHelper;

public class EmojiKeyboardFragment extends Fragment {
    public static final String TAG = "CyberDust - EmojiKeyboardFragment";
    private static final String KEY_PAGE = "page";

    private int page;
    private View rootView;
    private LinearLayout verticalLayout;
    private MessagingActivity activity;
    private ChatRoomFragment chatRoomFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Keeps the current value when the bundle lacks the key.
            page = savedInstanceState.getInt(KEY_PAGE, page);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_PAGE, page);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host activity must be a MessagingActivity.
        activity = (MessagingActivity)getActivity();
        rootView = activity.getLayoutInflater().inflate(R.layout.keyboard_fragment_layout, null);
        verticalLayout = (LinearLayout)rootView.findViewById(R.id.emoji_keyboard_vertical_layout_);

        //Setup each emoji so we know what emoji to apend when selected
        for (int i = 0; i < verticalLayout.getChildCount(); i++)
        {
            LinearLayout horizontalLayout = (LinearLayout)verticalLayout.getChildAt(i);
            for (int j = 0; j < horizontalLayout.getChildCount(); j++)
            {
                // emojiPos is 1-based within the page, and the index math assumes every row holds
                // as many cells as the current one. Example: with 3 rows of 8 cells, page 2, row
                // 1, cell 0 gives emojiPos 9 and emojiIndex 2*3*8+9 = 57.
                int emojiPos = (j+1) + i*horizontalLayout.getChildCount();
                final int emojiIndex = (page * verticalLayout.getChildCount()) * horizontalLayout.getChildCount() + emojiPos;
                horizontalLayout.getChildAt(j).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // emojiIndex is final, so each listener keeps the value for its own cell.
                        getChatRoomFragment().sendEmoji(emojiIndex);
                    }
                });

                //Set the correct emoji image
                ((ImageView)horizontalLayout.getChildAt(j)).setImageResource(AuxiliaryHelper.getInstance().lookupEmojiId(emojiIndex));
            }
        }

        return rootView;
    }

    public void setChatRoomFragment(ChatRoomFragment chatRoomFragment) { this.chatRoomFragment = chatRoomFragment; }
    public void setPage(int page) { this.page = page; }
    private ChatRoomFragment getChatRoomFragment() { return chatRoomFragment; }
}

/*
 * Shows an emoji keyboard as a borderless dialog docked to the bottom of the screen. It holds a
 * pager of emoji pages, a dot per page, a copy of the message text box and photo, keyboard and
 * send controls. The setters pass in the chat room fragment and the draft text before the dialog
 * is shown, and onCreateView builds the views and wires each control back to that fragment.
 * onStart sizes the window from the stored line count. onDetach tells the fragment to resize and
 * whether the system keyboard should follow.
 */
package com.fenmetro.cyberdust.fragments.chat;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.utils.common.helpers.PixelHelper;

public class EmojiKeyboardDialogFragment extends DialogFragment {
    /**
     * Used both as the pager's page count and as the number of dots, so the two stay in step.
     */
    public static final int TOTAL_EMOJI_PAGES = 6;
    public static final String TAG = "EmojiKeyboardDialogFragment";
    private EmojiPagerAdapter pagerAdapter;
    private ViewPager pager;
    private LinearLayout paginationLayout;
    private EditText messageEditText;
    private ImageView photoButton;
    private ImageView keyboardButton;
    private ImageView sendButton;
    private View sendTouchArea;
    private ChatRoomFragment chatRoomFragment;

    private View rootView;

    private String messageText;
    private int messageLineCount;

    /**
     * Set by the keyboard and text box controls and passed to the chat room fragment on detach;
     * onCreate resets it to false.
     */
    private boolean keyboardWasShown;
    /**
     * Base keyboard height in dp, converted to pixels once the view's context is available.
     */
    private float keyboardHeightDp = 300f;
    private int heightPx;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keyboardWasShown = false;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog =  super.onCreateDialog(savedInstanceState);

        //remove the dialog's title at the top
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.keyboard_dialog_fragment_layout, null);
        pager = (ViewPager)rootView.findViewById(R.id.pager);
        paginationLayout = (LinearLayout)rootView.findViewById(R.id.emoji_keyboard_pagination_layout);
        messageEditText = (EditText)rootView.findViewById(R.id.emoji_keyboard_fragment_text_box);
        photoButton = (ImageView)rootView.findViewById(R.id.emoji_keyboard_fragment_photo_button);
        keyboardButton = (ImageView)rootView.findViewById(R.id.emoji_keyboard_fragment_keyboard_button);
        sendButton = (ImageView)rootView.findViewById(R.id.emoji_keyboard_fragment_send_button);
        sendTouchArea = rootView.findViewById(R.id.emoji_keyboard_fragment_send_button_touch_area);
        heightPx = (int) PixelHelper.convertDpToPixel(keyboardHeightDp, rootView.getContext());

        // Applies draft text that was set before the view existed; later calls to setMessageText
        // write to the field directly.
        messageEditText.setText(messageText);

        //add pagination dots
        for (int i=0; i<TOTAL_EMOJI_PAGES; i++)
        {
            View view = new View(rootView.getContext());
            // The first dot starts highlighted because the pager opens on page 0.
            if (i == 0)
                view.setBackgroundColor(getResources().getColor(R.color.color_cyberdust_brand_red));
            else
                view.setBackgroundColor(getResources().getColor(R.color.color_medium_gray_background));
            // Dot size and margins are raw pixels, not dp.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(16, 16);
            params.setMargins(8, 8, 8, 8);
            view.setLayoutParams(params);
            paginationLayout.addView(view);
        }

        //create pager adapter
        pagerAdapter = new EmojiPagerAdapter(getChildFragmentManager());
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int position) {
                //update pagination dots
                LinearLayout paginationLayout = getPaginationLayout();
                int count = paginationLayout.getChildCount();
                for (int i=0; i<count; i++)
                {
                    View view = paginationLayout.getChildAt(i);
                    // Only the dot whose index equals the selected page turns red.
                    view.setBackgroundColor(position == i ?
                            getResources().getColor(R.color.color_cyberdust_brand_red) :
                            getResources().getColor(R.color.color_medium_gray_background));
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        //set listeners for buttons along bottom
        photoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the camera through the chat room fragment, then closes the dialog.
                getChatRoomFragment().captureImage();
                dismiss();
            }
        });
        keyboardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing through the keyboard control asks for the system keyboard, while tapping
                // the text box closes with false.
                keyboardWasShown = true;
                dismiss();
            }
        });

        //text box
        messageEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboardWasShown = false;
                dismiss();
            }
        });

        //send button
        sendTouchArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Send does not dismiss the dialog itself; it relies on the chat room fragment's
                // hideEmojiKeyboard.
                getChatRoomFragment().finishMessageEditing();
                getChatRoomFragment().hideEmojiKeyboard();
            }
        });

        return rootView;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
            // A zero dim amount leaves the window behind fully visible, and not being touch-modal
            // lets touches outside the dialog reach that window.
            wmlp.dimAmount = 0.0f;
            wmlp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            wmlp.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            wmlp.gravity = Gravity.BOTTOM;
            wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Grows the window by one line height per message line. Example: heightPx 900 with 2
            // lines of 50 px gives 1000.
            wmlp.height = heightPx + messageLineCount * messageEditText.getLineHeight();
            dialog.getWindow().setAttributes(wmlp);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            // Keeps the soft keyboard hidden while the emoji pages are shown.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Requires setChatRoomFragment to have been called before the dialog was shown.
        chatRoomFragment.resizeEmojiKeyboard(true, keyboardWasShown);
    }


    //pager adapter
    class EmojiPagerAdapter extends FragmentStatePagerAdapter {

        public EmojiPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Builds a new page fragment on each request, giving it the chat room fragment and its
         * page index; FragmentStatePagerAdapter may destroy pages out of view and request them
         * again.
         */
        @Override
        public Fragment getItem(int position) {
            EmojiKeyboardFragment keyboardFragment = new EmojiKeyboardFragment();
            keyboardFragment.setChatRoomFragment(getChatRoomFragment());
            keyboardFragment.setPage(position);
            return keyboardFragment;
        }

        @Override
        public int getCount() {
            return TOTAL_EMOJI_PAGES;
        }
    }

    //setters
    public void setChatRoomFragment(ChatRoomFragment chatRoomFragment) { this.chatRoomFragment = chatRoomFragment; }
    /**
     * Can be called before or after the view is created; the line count only takes effect at the
     * next onStart.
     */
    public void setMessageText(String messageText, int lineCount) {
        this.messageText = messageText;
        messageLineCount = lineCount;
        if (messageEditText != null)
            messageEditText.setText(this.messageText);
    }
    private LinearLayout getPaginationLayout() { return paginationLayout; }
    private ChatRoomFragment getChatRoomFragment() { return chatRoomFragment; }
}

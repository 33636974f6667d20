/*
 * Binds the conversation layout from MenuIds.conversation into a holder whose root is a
 * ConstraintLayout and which carries sixty further typed view references. inflate creates the tree
 * and delegates to bind. bind resolves each child by its IdIds constant in one fixed sequence,
 * stops at the first lookup that returns null, and reports that ID in a NullPointerException. Only
 * a fully resolved set reaches the private constructor, so every public field of a returned
 * binding is non-null and, being final, fixed for its lifetime. The class keeps no other state and
 * does nothing with the views beyond storing them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.fenmetro.dust.ui.view.ChatAvatarView;

import app.res.IdIds;
import app.res.MenuIds;

public final class ConversationBinding implements ViewBinding {
    /**
     * The only field not found by a lookup: it is the view passed to bind, cast to
     * ConstraintLayout, and it is what getRoot returns.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView actionSeenTick;

    @NonNull
    public final TextView appBarTitle;

    @NonNull
    public final FrameLayout appBarTitleContainer;

    @NonNull
    public final TextView appBarTitlePresence;

    @NonNull
    public final ImageView attachImg;

    @NonNull
    public final TextView chatBubbleDateTimer;

    @NonNull
    public final TextView chatBubbleDateTimerDate;

    @NonNull
    public final TextView chatBubbleDateTimerSent;

    @NonNull
    public final TextView chatBubbleStatusTxt;

    @NonNull
    public final TextView chatBubbleUnSeenCount;

    /**
     * Typed as the Lottie animation view, so the layout must declare that class under this ID, or
     * the assignment in bind fails with ClassCastException.
     */
    @NonNull
    public final LottieAnimationView chatBubbleUnSeenDotLottie;

    @NonNull
    public final ImageView chatBubbleUnSeenTicks;

    @NonNull
    public final LinearLayout chatItemBubbleButtons;

    @NonNull
    public final TextView chatItemBubbleButtonsOwnDate;

    @NonNull
    public final TextView chatItemBubbleCaption;

    @NonNull
    public final TextView chatItemBubbleFileSize;

    @NonNull
    public final TextView chatItemBubbleFileSizeLarge;

    @NonNull
    public final TextView chatItemBubbleLinkPreviewDataDisclaimerTop;

    /**
     * The seven separator fields are typed as plain View, so any view class under their IDs
     * satisfies bind; only their presence is checked.
     */
    @NonNull
    public final View chatItemTextMsgPreviewSeparator1;

    @NonNull
    public final View chatItemTextMsgPreviewSeparator2;

    @NonNull
    public final View chatItemTextMsgPreviewSeparator3;

    @NonNull
    public final View chatItemTextMsgPreviewSeparator4;

    @NonNull
    public final View chatItemTextMsgPreviewSeparator5;

    @NonNull
    public final View chatItemTextMsgPreviewSeparator6;

    @NonNull
    public final View chatItemTextMsgPreviewSeparator7;

    @NonNull
    public final LinearLayout chatItemBubbleLinkPreviewWrapper;

    @NonNull
    public final RelativeLayout chatMsgInputRoot;

    @NonNull
    public final LinearLayout chatMsgPreviewContainer;

    /**
     * One of two RecyclerView fields; this one and imageScreenUrisList are found under different
     * IDs, and bind sets no adapter or layout manager on either.
     */
    @NonNull
    public final RecyclerView chatScreenMsgRecyclerView;

    @NonNull
    public final ImageView chatSendMessageImageView;

    @NonNull
    public final RelativeLayout chatVideoPlayItemBubbleWrapperTopPreview;

    /**
     * constraintRoot and constraintRootOne are RelativeLayout descendants found by lookup, not the
     * ConstraintLayout held in rootView.
     */
    @NonNull
    public final RelativeLayout constraintRoot;

    @NonNull
    public final RelativeLayout constraintRootOne;

    /**
     * A FrameLayout child found by IdIds.cont_activity_main; bind checks only that it exists and
     * is a FrameLayout, not what it contains.
     */
    @NonNull
    public final FrameLayout contActivityMain;

    @NonNull
    public final TextView emptyMsgListText;

    @NonNull
    public final LinearLayout emptyMsgListWrapper;

    @NonNull
    public final TextView gifPreviewErrorTxt;

    @NonNull
    public final RecyclerView imageScreenUrisList;

    /**
     * Required like every other field, so a layout that omits the progress bar cannot be bound at
     * all, even if the caller never uses it.
     */
    @NonNull
    public final ProgressBar loadingProgress;

    @NonNull
    public final TextView msgPreviewGroupInfo;

    @NonNull
    public final LinearLayout msgPreviewGroupWrapper;

    @NonNull
    public final ImageView profilePreviewExitImg;

    /**
     * Comes from the subsampling scale image view library; bind requires the layout to declare
     * that class, or a subclass of it, under IdIds.subsampling_image_view.
     */
    @NonNull
    public final SubsamplingScaleImageView subsamplingImageView;

    @NonNull
    public final ImageView subsamplingImageViewImg;

    @NonNull
    public final TextView ticksArrow;

    /**
     * Declared as TextView, so an EditText (a TextView subclass) under this ID also passes bind,
     * whereas viewMessageInput demands an EditText.
     */
    @NonNull
    public final TextView translateInput;

    @NonNull
    public final RelativeLayout translationWrapperTop;

    @NonNull
    public final EditText viewMessageInput;

    @NonNull
    public final ImageView viewMessageMicButton;

    @NonNull
    public final TextView viewMessageReplyTxtExit;

    @NonNull
    public final RelativeLayout viewMessageReplyWrapper;

    @NonNull
    public final Toolbar viewMessageToolbar;

    @NonNull
    public final TextView ticks;

    @NonNull
    public final TextView chatCellAuthor;

    @NonNull
    public final TextView chatCellText;

    @NonNull
    public final TextView chatCellTimestamp;

    @NonNull
    public final TextView chatCellUnreadCount;

    @NonNull
    public final TextView chatItemBubbleTime;

    /**
     * Requires the ChatAvatarView class under IdIds.chat_avatar, the same class AvatarItemBinding
     * requires under IdIds.avatar_view.
     */
    @NonNull
    public final ChatAvatarView chatAvatar;

    /**
     * Typed as the framework VideoView; bind checks only its presence and class and starts no
     * playback.
     */
    @NonNull
    public final VideoView chatItemBubbleInlineVideoPlayer;

    /**
     * Takes the sixty children in the same order as bind's lookups, which here also matches the
     * field declaration order. Neighbouring parameters often share a type, such as the seven
     * separator Views and long runs of TextViews, so a transposed argument compiles and binds the
     * wrong view. Insert any added view at the same position in the fields, parameters,
     * assignments and the call in bind.
     */
    private ConversationBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView actionSeenTick,
            @NonNull TextView appBarTitle, @NonNull FrameLayout appBarTitleContainer, @NonNull TextView appBarTitlePresence,
            @NonNull ImageView attachImg, @NonNull TextView chatBubbleDateTimer, @NonNull TextView chatBubbleDateTimerDate,
            @NonNull TextView chatBubbleDateTimerSent, @NonNull TextView chatBubbleStatusTxt,
            @NonNull TextView chatBubbleUnSeenCount, @NonNull LottieAnimationView chatBubbleUnSeenDotLottie,
            @NonNull ImageView chatBubbleUnSeenTicks, @NonNull LinearLayout chatItemBubbleButtons,
            @NonNull TextView chatItemBubbleButtonsOwnDate, @NonNull TextView chatItemBubbleCaption,
            @NonNull TextView chatItemBubbleFileSize, @NonNull TextView chatItemBubbleFileSizeLarge,
            @NonNull TextView chatItemBubbleLinkPreviewDataDisclaimerTop,
            @NonNull View chatItemTextMsgPreviewSeparator1, @NonNull View chatItemTextMsgPreviewSeparator2,
            @NonNull View chatItemTextMsgPreviewSeparator3, @NonNull View chatItemTextMsgPreviewSeparator4,
            @NonNull View chatItemTextMsgPreviewSeparator5, @NonNull View chatItemTextMsgPreviewSeparator6,
            @NonNull View chatItemTextMsgPreviewSeparator7,
            @NonNull LinearLayout chatItemBubbleLinkPreviewWrapper, @NonNull RelativeLayout chatMsgInputRoot,
            @NonNull LinearLayout chatMsgPreviewContainer, @NonNull RecyclerView chatScreenMsgRecyclerView,
            @NonNull ImageView chatSendMessageImageView, @NonNull RelativeLayout chatVideoPlayItemBubbleWrapperTopPreview,
            @NonNull RelativeLayout constraintRoot, @NonNull RelativeLayout constraintRootOne,
            @NonNull FrameLayout contActivityMain,
            @NonNull TextView emptyMsgListText, @NonNull LinearLayout emptyMsgListWrapper,
            @NonNull TextView gifPreviewErrorTxt, @NonNull RecyclerView imageScreenUrisList,
            @NonNull ProgressBar loadingProgress, @NonNull TextView msgPreviewGroupInfo,
            @NonNull LinearLayout msgPreviewGroupWrapper, @NonNull ImageView profilePreviewExitImg,
            @NonNull SubsamplingScaleImageView subsamplingImageView,
            @NonNull ImageView subsamplingImageViewImg, @NonNull TextView ticksArrow,
            @NonNull TextView translateInput, @NonNull RelativeLayout translationWrapperTop,
            @NonNull EditText viewMessageInput, @NonNull ImageView viewMessageMicButton,
            @NonNull TextView viewMessageReplyTxtExit, @NonNull RelativeLayout viewMessageReplyWrapper,
            @NonNull Toolbar viewMessageToolbar,
            @NonNull TextView ticks, @NonNull TextView chatCellAuthor, @NonNull TextView chatCellText,
            @NonNull TextView chatCellTimestamp, @NonNull TextView chatCellUnreadCount,
            @NonNull TextView chatItemBubbleTime,
            @NonNull ChatAvatarView chatAvatar,
            @NonNull VideoView chatItemBubbleInlineVideoPlayer) {
        // Plain assignments only; no view is read or changed, so constructing a binding has no
        // effect on the view tree.
        this.rootView = rootView;
        this.actionSeenTick = actionSeenTick;
        this.appBarTitle = appBarTitle;
        this.appBarTitleContainer = appBarTitleContainer;
        this.appBarTitlePresence = appBarTitlePresence;
        this.attachImg = attachImg;
        this.chatBubbleDateTimer = chatBubbleDateTimer;
        this.chatBubbleDateTimerDate = chatBubbleDateTimerDate;
        this.chatBubbleDateTimerSent = chatBubbleDateTimerSent;
        this.chatBubbleStatusTxt = chatBubbleStatusTxt;
        this.chatBubbleUnSeenCount = chatBubbleUnSeenCount;
        this.chatBubbleUnSeenDotLottie = chatBubbleUnSeenDotLottie;
        this.chatBubbleUnSeenTicks = chatBubbleUnSeenTicks;
        this.chatItemBubbleButtons = chatItemBubbleButtons;
        this.chatItemBubbleButtonsOwnDate = chatItemBubbleButtonsOwnDate;
        this.chatItemBubbleCaption = chatItemBubbleCaption;
        this.chatItemBubbleFileSize = chatItemBubbleFileSize;
        this.chatItemBubbleFileSizeLarge = chatItemBubbleFileSizeLarge;
        this.chatItemBubbleLinkPreviewDataDisclaimerTop = chatItemBubbleLinkPreviewDataDisclaimerTop;
        this.chatItemTextMsgPreviewSeparator1 = chatItemTextMsgPreviewSeparator1;
        this.chatItemTextMsgPreviewSeparator2 = chatItemTextMsgPreviewSeparator2;
        this.chatItemTextMsgPreviewSeparator3 = chatItemTextMsgPreviewSeparator3;
        this.chatItemTextMsgPreviewSeparator4 = chatItemTextMsgPreviewSeparator4;
        this.chatItemTextMsgPreviewSeparator5 = chatItemTextMsgPreviewSeparator5;
        this.chatItemTextMsgPreviewSeparator6 = chatItemTextMsgPreviewSeparator6;
        this.chatItemTextMsgPreviewSeparator7 = chatItemTextMsgPreviewSeparator7;
        this.chatItemBubbleLinkPreviewWrapper = chatItemBubbleLinkPreviewWrapper;
        this.chatMsgInputRoot = chatMsgInputRoot;
        this.chatMsgPreviewContainer = chatMsgPreviewContainer;
        this.chatScreenMsgRecyclerView = chatScreenMsgRecyclerView;
        this.chatSendMessageImageView = chatSendMessageImageView;
        this.chatVideoPlayItemBubbleWrapperTopPreview = chatVideoPlayItemBubbleWrapperTopPreview;
        this.constraintRoot = constraintRoot;
        this.constraintRootOne = constraintRootOne;
        this.contActivityMain = contActivityMain;
        this.emptyMsgListText = emptyMsgListText;
        this.emptyMsgListWrapper = emptyMsgListWrapper;
        this.gifPreviewErrorTxt = gifPreviewErrorTxt;
        this.imageScreenUrisList = imageScreenUrisList;
        this.loadingProgress = loadingProgress;
        this.msgPreviewGroupInfo = msgPreviewGroupInfo;
        this.msgPreviewGroupWrapper = msgPreviewGroupWrapper;
        this.profilePreviewExitImg = profilePreviewExitImg;
        this.subsamplingImageView = subsamplingImageView;
        this.subsamplingImageViewImg = subsamplingImageViewImg;
        this.ticksArrow = ticksArrow;
        this.translateInput = translateInput;
        this.translationWrapperTop = translationWrapperTop;
        this.viewMessageInput = viewMessageInput;
        this.viewMessageMicButton = viewMessageMicButton;
        this.viewMessageReplyTxtExit = viewMessageReplyTxtExit;
        this.viewMessageReplyWrapper = viewMessageReplyWrapper;
        this.viewMessageToolbar = viewMessageToolbar;
        this.ticks = ticks;
        this.chatCellAuthor = chatCellAuthor;
        this.chatCellText = chatCellText;
        this.chatCellTimestamp = chatCellTimestamp;
        this.chatCellUnreadCount = chatCellUnreadCount;
        this.chatItemBubbleTime = chatItemBubbleTime;
        this.chatAvatar = chatAvatar;
        this.chatItemBubbleInlineVideoPlayer = chatItemBubbleInlineVideoPlayer;
    }

    /**
     * Narrows the View return type of ViewBinding.getRoot to ConstraintLayout, so callers can use
     * layout-specific methods without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConversationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent is supplied so the inflater can create layout params that match it, while false
        // keeps the return value the conversation root instead of parent. The optional attach goes
        // through addView and needs a non-null parent.
        View root = inflater.inflate(MenuIds.conversation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind is called in the same way whether or not the root was attached; attachment does not
        // change the lookups, which search only inside root.
        return bind(root);
    }

    @NonNull
    public static ConversationBinding bind(@NonNull View rootView) {
        // id is declared before the block so it survives a break. Every break leaves it equal to
        // the constant of the lookup that just failed, which the throw after the block turns into
        // a name.
        int id;
        // The labeled block takes the place of nested ifs: sixty sequential checks each break out
        // to the shared throw, and only the return at the end of the block skips that throw.
        missingId: {
            id = IdIds.action_seen_tick;
            // findChildViewById looks only below rootView, never at rootView itself. Its generic
            // result is cast to ImageView at this assignment, so a view of an unrelated class
            // under this ID throws ClassCastException instead of taking the missing-ID path.
            ImageView actionSeenTick = ViewBindings.findChildViewById(rootView, id);
            if (actionSeenTick == null) {
                break missingId;
            }

            id = IdIds.app_bar_title;
            TextView appBarTitle = ViewBindings.findChildViewById(rootView, id);
            if (appBarTitle == null) {
                break missingId;
            }

            id = IdIds.app_bar_title_container;
            FrameLayout appBarTitleContainer = ViewBindings.findChildViewById(rootView, id);
            if (appBarTitleContainer == null) {
                break missingId;
            }

            id = IdIds.app_bar_title_presence;
            TextView appBarTitlePresence = ViewBindings.findChildViewById(rootView, id);
            if (appBarTitlePresence == null) {
                break missingId;
            }

            id = IdIds.attach_img;
            ImageView attachImg = ViewBindings.findChildViewById(rootView, id);
            if (attachImg == null) {
                break missingId;
            }

            id = IdIds.chat_bubble_date_timer;
            TextView chatBubbleDateTimer = ViewBindings.findChildViewById(rootView, id);
            if (chatBubbleDateTimer == null) {
                break missingId;
            }

            id = IdIds.chat_bubble_date_timer_date;
            TextView chatBubbleDateTimerDate = ViewBindings.findChildViewById(rootView, id);
            if (chatBubbleDateTimerDate == null) {
                break missingId;
            }

            id = IdIds.chat_bubble_date_timer_sent;
            TextView chatBubbleDateTimerSent = ViewBindings.findChildViewById(rootView, id);
            if (chatBubbleDateTimerSent == null) {
                break missingId;
            }

            id = IdIds.chat_bubble_status_txt;
            TextView chatBubbleStatusTxt = ViewBindings.findChildViewById(rootView, id);
            if (chatBubbleStatusTxt == null) {
                break missingId;
            }

            id = IdIds.chat_bubble_un_seen_count;
            TextView chatBubbleUnSeenCount = ViewBindings.findChildViewById(rootView, id);
            if (chatBubbleUnSeenCount == null) {
                break missingId;
            }

            id = IdIds.chat_bubble_un_seen_dot_lottie;
            // A missing Lottie view and one of the wrong class fail in different ways: absence
            // breaks to the named NullPointerException, while a wrong class throws
            // ClassCastException from this line.
            LottieAnimationView chatBubbleUnSeenDotLottie = ViewBindings.findChildViewById(rootView, id);
            if (chatBubbleUnSeenDotLottie == null) {
                break missingId;
            }

            id = IdIds.chat_bubble_un_seen_ticks;
            ImageView chatBubbleUnSeenTicks = ViewBindings.findChildViewById(rootView, id);
            if (chatBubbleUnSeenTicks == null) {
                break missingId;
            }

            id = IdIds.chat_item_bubble_buttons;
            LinearLayout chatItemBubbleButtons = ViewBindings.findChildViewById(rootView, id);
            if (chatItemBubbleButtons == null) {
                break missingId;
            }

            id = IdIds.chat_item_bubble_buttons_own_date;
            TextView chatItemBubbleButtonsOwnDate = ViewBindings.findChildViewById(rootView, id);
            if (chatItemBubbleButtonsOwnDate == null) {
                break missingId;
            }

            id = IdIds.chat_item_bubble_caption;
            TextView chatItemBubbleCaption = ViewBindings.findChildViewById(rootView, id);
            if (chatItemBubbleCaption == null) {
                break missingId;
            }

            id = IdIds.chat_item_bubble_file_size;
            TextView chatItemBubbleFileSize = ViewBindings.findChildViewById(rootView, id);
            if (chatItemBubbleFileSize == null) {
                break missingId;
            }

            // chat_item_bubble_file_size and its _large variant are separate required IDs; a
            // layout with only the first stops here, and one with only the second stops one step
            // earlier.
            id = IdIds.chat_item_bubble_file_size_large;
            TextView chatItemBubbleFileSizeLarge = ViewBindings.findChildViewById(rootView, id);
            if (chatItemBubbleFileSizeLarge == null) {
                break missingId;
            }

            id = IdIds.chat_item_bubble_link_preview_data_disclaimer_top;
            TextView chatItemBubbleLinkPreviewDataDisclaimerTop = ViewBindings.findChildViewById(rootView, id);
            if (chatItemBubbleLinkPreviewDataDisclaimerTop == null) {
                break missingId;
            }

            // The separators are checked in numeric order 1 to 7. If separator 4 is absent,
            // separators 1 to 3 have already been found, 5 to 7 are never looked up, and the
            // message names IdIds.chat_item_text_msg_preview_separator_4.
            id = IdIds.chat_item_text_msg_preview_separator_1;
            View chatItemTextMsgPreviewSeparator1 = ViewBindings.findChildViewById(rootView, id);
            if (chatItemTextMsgPreviewSeparator1 == null) {
                break missingId;
            }

            id = IdIds.chat_item_text_msg_preview_separator_2;
            View chatItemTextMsgPreviewSeparator2 = ViewBindings.findChildViewById(rootView, id);
            if (chatItemTextMsgPreviewSeparator2 == null) {
                break missingId;
            }

            id = IdIds.chat_item_text_msg_preview_separator_3;
            View chatItemTextMsgPreviewSeparator3 = ViewBindings.findChildViewById(rootView, id);
            if (chatItemTextMsgPreviewSeparator3 == null) {
                break missingId;
            }

            id = IdIds.chat_item_text_msg_preview_separator_4;
            View chatItemTextMsgPreviewSeparator4 = ViewBindings.findChildViewById(rootView, id);
            if (chatItemTextMsgPreviewSeparator4 == null) {
                break missingId;
            }

            id = IdIds.chat_item_text_msg_preview_separator_5;
            View chatItemTextMsgPreviewSeparator5 = ViewBindings.findChildViewById(rootView, id);
            if (chatItemTextMsgPreviewSeparator5 == null) {
                break missingId;
            }

            id = IdIds.chat_item_text_msg_preview_separator_6;
            View chatItemTextMsgPreviewSeparator6 = ViewBindings.findChildViewById(rootView, id);
            if (chatItemTextMsgPreviewSeparator6 == null) {
                break missingId;
            }

            id = IdIds.chat_item_text_msg_preview_separator_7;
            View chatItemTextMsgPreviewSeparator7 = ViewBindings.findChildViewById(rootView, id);
            if (chatItemTextMsgPreviewSeparator7 == null) {
                break missingId;
            }

            id = IdIds.chat_item_bubble_link_preview_wrapper;
            LinearLayout chatItemBubbleLinkPreviewWrapper = ViewBindings.findChildViewById(rootView, id);
            if (chatItemBubbleLinkPreviewWrapper == null) {
                break missingId;
            }

            id = IdIds.chat_msg_input_root;
            RelativeLayout chatMsgInputRoot = ViewBindings.findChildViewById(rootView, id);
            if (chatMsgInputRoot == null) {
                break missingId;
            }

            id = IdIds.chat_msg_preview_container;
            LinearLayout chatMsgPreviewContainer = ViewBindings.findChildViewById(rootView, id);
            if (chatMsgPreviewContainer == null) {
                break missingId;
            }

            // Lookups match by ID only, so the RecyclerView may sit at any depth under rootView;
            // the search is not limited to direct children.
            id = IdIds.chat_screen_msg_recycler_view;
            RecyclerView chatScreenMsgRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (chatScreenMsgRecyclerView == null) {
                break missingId;
            }

            id = IdIds.chat_send_message_image_view;
            ImageView chatSendMessageImageView = ViewBindings.findChildViewById(rootView, id);
            if (chatSendMessageImageView == null) {
                break missingId;
            }

            id = IdIds.chat_video_play_item_bubble_wrapper_top_preview;
            RelativeLayout chatVideoPlayItemBubbleWrapperTopPreview = ViewBindings.findChildViewById(rootView, id);
            if (chatVideoPlayItemBubbleWrapperTopPreview == null) {
                break missingId;
            }

            // Because the lookup never returns rootView itself, the RelativeLayout found here is
            // always a different view from the ConstraintLayout root cast at the end.
            id = IdIds.constraint_root;
            RelativeLayout constraintRoot = ViewBindings.findChildViewById(rootView, id);
            if (constraintRoot == null) {
                break missingId;
            }

            id = IdIds.constraint_root_one;
            RelativeLayout constraintRootOne = ViewBindings.findChildViewById(rootView, id);
            if (constraintRootOne == null) {
                break missingId;
            }

            id = IdIds.cont_activity_main;
            FrameLayout contActivityMain = ViewBindings.findChildViewById(rootView, id);
            if (contActivityMain == null) {
                break missingId;
            }

            id = IdIds.empty_msg_list_text;
            TextView emptyMsgListText = ViewBindings.findChildViewById(rootView, id);
            if (emptyMsgListText == null) {
                break missingId;
            }

            id = IdIds.empty_msg_list_wrapper;
            LinearLayout emptyMsgListWrapper = ViewBindings.findChildViewById(rootView, id);
            if (emptyMsgListWrapper == null) {
                break missingId;
            }

            id = IdIds.gif_preview_error_txt;
            TextView gifPreviewErrorTxt = ViewBindings.findChildViewById(rootView, id);
            if (gifPreviewErrorTxt == null) {
                break missingId;
            }

            id = IdIds.image_screen_uris_list;
            RecyclerView imageScreenUrisList = ViewBindings.findChildViewById(rootView, id);
            if (imageScreenUrisList == null) {
                break missingId;
            }

            // If more than one descendant carries the same ID, the lookup returns the first match
            // it reaches, so only one of the duplicates is bound.
            id = IdIds.loading_progress;
            ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
            if (loadingProgress == null) {
                break missingId;
            }

            id = IdIds.msg_preview_group_info;
            TextView msgPreviewGroupInfo = ViewBindings.findChildViewById(rootView, id);
            if (msgPreviewGroupInfo == null) {
                break missingId;
            }

            id = IdIds.msg_preview_group_wrapper;
            LinearLayout msgPreviewGroupWrapper = ViewBindings.findChildViewById(rootView, id);
            if (msgPreviewGroupWrapper == null) {
                break missingId;
            }

            id = IdIds.profile_preview_exit_img;
            ImageView profilePreviewExitImg = ViewBindings.findChildViewById(rootView, id);
            if (profilePreviewExitImg == null) {
                break missingId;
            }

            // This view and subsamplingImageViewImg sit under different IDs and are checked
            // independently, so the layout must contain both the library view and a separate
            // ImageView.
            id = IdIds.subsampling_image_view;
            SubsamplingScaleImageView subsamplingImageView = ViewBindings.findChildViewById(rootView, id);
            if (subsamplingImageView == null) {
                break missingId;
            }

            id = IdIds.subsampling_image_view_img;
            ImageView subsamplingImageViewImg = ViewBindings.findChildViewById(rootView, id);
            if (subsamplingImageViewImg == null) {
                break missingId;
            }

            id = IdIds.ticks_arrow;
            TextView ticksArrow = ViewBindings.findChildViewById(rootView, id);
            if (ticksArrow == null) {
                break missingId;
            }

            id = IdIds.translate_input;
            TextView translateInput = ViewBindings.findChildViewById(rootView, id);
            if (translateInput == null) {
                break missingId;
            }

            id = IdIds.translation_wrapper_top;
            RelativeLayout translationWrapperTop = ViewBindings.findChildViewById(rootView, id);
            if (translationWrapperTop == null) {
                break missingId;
            }

            // EditText is required here; a plain TextView under view_message_input fails the
            // assignment with ClassCastException.
            id = IdIds.view_message_input;
            EditText viewMessageInput = ViewBindings.findChildViewById(rootView, id);
            if (viewMessageInput == null) {
                break missingId;
            }

            id = IdIds.view_message_mic_button;
            ImageView viewMessageMicButton = ViewBindings.findChildViewById(rootView, id);
            if (viewMessageMicButton == null) {
                break missingId;
            }

            // This ID, like view_message_toolbar and app_bar_title, is also resolved by
            // ChatListBinding, where the fields are named badgeText, toolbar and titleText. Each
            // bind searches only its own root, but renaming the constant in IdIds affects both
            // bindings.
            id = IdIds.view_message_reply_txt_exit;
            TextView viewMessageReplyTxtExit = ViewBindings.findChildViewById(rootView, id);
            if (viewMessageReplyTxtExit == null) {
                break missingId;
            }

            id = IdIds.view_message_reply_wrapper;
            RelativeLayout viewMessageReplyWrapper = ViewBindings.findChildViewById(rootView, id);
            if (viewMessageReplyWrapper == null) {
                break missingId;
            }

            id = IdIds.view_message_toolbar;
            Toolbar viewMessageToolbar = ViewBindings.findChildViewById(rootView, id);
            if (viewMessageToolbar == null) {
                break missingId;
            }

            // IdIds.ticks and IdIds.ticks_arrow are separate constants and both are required.
            // chatBubbleUnSeenTicks and actionSeenTick are ImageViews, while these two are
            // TextViews, so the view class in the layout must match each field's declared type.
            id = IdIds.ticks;
            TextView ticks = ViewBindings.findChildViewById(rootView, id);
            if (ticks == null) {
                break missingId;
            }

            id = IdIds.chat_cell_author;
            TextView chatCellAuthor = ViewBindings.findChildViewById(rootView, id);
            if (chatCellAuthor == null) {
                break missingId;
            }

            id = IdIds.chat_cell_text;
            TextView chatCellText = ViewBindings.findChildViewById(rootView, id);
            if (chatCellText == null) {
                break missingId;
            }

            id = IdIds.chat_cell_timestamp;
            TextView chatCellTimestamp = ViewBindings.findChildViewById(rootView, id);
            if (chatCellTimestamp == null) {
                break missingId;
            }

            id = IdIds.chat_cell_unread_count;
            TextView chatCellUnreadCount = ViewBindings.findChildViewById(rootView, id);
            if (chatCellUnreadCount == null) {
                break missingId;
            }

            id = IdIds.chat_item_bubble_time;
            TextView chatItemBubbleTime = ViewBindings.findChildViewById(rootView, id);
            if (chatItemBubbleTime == null) {
                break missingId;
            }

            // The avatar is near the end of the sequence, so a layout missing it still goes
            // through 58 successful searches before the exception.
            id = IdIds.chat_avatar;
            ChatAvatarView chatAvatar = ViewBindings.findChildViewById(rootView, id);
            if (chatAvatar == null) {
                break missingId;
            }

            // Last check; VideoView is the framework class, so a custom player view in the layout
            // must extend it to pass the assignment.
            id = IdIds.chat_item_bubble_inline_video_player;
            VideoView chatItemBubbleInlineVideoPlayer = ViewBindings.findChildViewById(rootView, id);
            if (chatItemBubbleInlineVideoPlayer == null) {
                break missingId;
            }

            // Reached only when all sixty lookups succeeded. The root cast to ConstraintLayout
            // happens here, after every child was found, so a root of another class fails with
            // ClassCastException only once all its children are present.
            return new ConversationBinding((ConstraintLayout) rootView, actionSeenTick, appBarTitle,
                    appBarTitleContainer, appBarTitlePresence, attachImg, chatBubbleDateTimer, chatBubbleDateTimerDate,
                    chatBubbleDateTimerSent, chatBubbleStatusTxt, chatBubbleUnSeenCount, chatBubbleUnSeenDotLottie,
                    chatBubbleUnSeenTicks, chatItemBubbleButtons, chatItemBubbleButtonsOwnDate, chatItemBubbleCaption,
                    chatItemBubbleFileSize, chatItemBubbleFileSizeLarge, chatItemBubbleLinkPreviewDataDisclaimerTop,
                    chatItemTextMsgPreviewSeparator1, chatItemTextMsgPreviewSeparator2,
                    chatItemTextMsgPreviewSeparator3, chatItemTextMsgPreviewSeparator4,
                    chatItemTextMsgPreviewSeparator5, chatItemTextMsgPreviewSeparator6,
                    chatItemTextMsgPreviewSeparator7, chatItemBubbleLinkPreviewWrapper, chatMsgInputRoot,
                    chatMsgPreviewContainer, chatScreenMsgRecyclerView, chatSendMessageImageView,
                    chatVideoPlayItemBubbleWrapperTopPreview, constraintRoot, constraintRootOne,
                    contActivityMain, emptyMsgListText, emptyMsgListWrapper, gifPreviewErrorTxt, imageScreenUrisList,
                    loadingProgress, msgPreviewGroupInfo, msgPreviewGroupWrapper, profilePreviewExitImg,
                    subsamplingImageView, subsamplingImageViewImg, ticksArrow, translateInput,
                    translationWrapperTop, viewMessageInput, viewMessageMicButton, viewMessageReplyTxtExit,
                    viewMessageReplyWrapper, viewMessageToolbar, ticks, chatCellAuthor,
                    chatCellText, chatCellTimestamp, chatCellUnreadCount, chatItemBubbleTime,
                    chatAvatar,
                    chatItemBubbleInlineVideoPlayer);
        }

        // Runs only after a break. getResourceName yields the package:type/entry form of id. For
        // example, a layout whose first fifty-two lookups succeed but which lacks the ticks view
        // leaves id == IdIds.ticks, and the message ends with that entry name.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException, so callers that want to handle a layout that does not
        // match must catch that type. No binding is partly built, since the constructor was never
        // reached.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

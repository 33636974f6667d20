/*
 * Base for chat message bubbles that show a shrinking countdown dot and then disappear, either
 * with an explosion ("dust") animation or by being removed. Progress is counted in ticks:
 * tickTimerViewTask and explodeTask each advance one step when posted to the public handler. That
 * handler must be set before the bubble is attached, because onAttachedToWindow posts the first
 * tick. Subclasses inflate a layout, fill the protected view fields and the content view, call
 * init and choose setCanAnimate. A ChatBubbleStatusListener receives resend, sent, removing and
 * destroyed events.
 */
package com.fenmetro.cyberdust.views.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.activities.MessagingActivity;
import com.fenmetro.cyberdust.common.dtos.AppInfo;
import com.fenmetro.cyberdust.locationmodule.response.Location;
import com.fenmetro.cyberdust.utils.ChatBubbleStatusListener;
import com.fenmetro.cyberdust.views.chat.bubbles.AnimationContainer;

import java.util.Date;

abstract public class BaseChatBubbleLayout extends RelativeLayout {

    public enum MessageAlignment {
        Left,
        Right,
        NotRequired
    }

    public Handler handler;

    public Runnable getTickTimerViewTask() {
        return tickTimerViewTask;
    }

    /**
     * Runs one timer step, up to getAnimationDuration ticks. It does not repost itself, so further
     * ticks depend on code that posts the task from getTickTimerViewTask again.
     */
    protected Runnable tickTimerViewTask = new Runnable() {
        @Override
        public void run() {

            if (getAnimationProgress() < getAnimationDuration()) {
                timerView.tick();
                incrementAnimationProgress(BaseChatBubbleLayout.this);
            }
        }
    };

    /**
     * Advances dust progress by one step until dustDuration, then recycles the explosion
     * container. The listener's destroyed callback fires on every run, not only the last, and the
     * task does not repost itself.
     */
    public Runnable explodeTask = new Runnable() {
        @Override
        public void run() {
            if (BaseChatBubbleLayout.getDustProgress(BaseChatBubbleLayout.this) <
                    BaseChatBubbleLayout.getDustDuration(BaseChatBubbleLayout.this)) {
                incrementDustProgress(BaseChatBubbleLayout.this);
            } else {
                animationContainer.recycle();
            }

            if (getChatBubbleStatusListener() != null) {
                getChatBubbleStatusListener().destroyed();
            }
        }
    };
    private boolean canAnimate = false;
    private ChatBubbleStatusListener statusListener;

    private int animationDuration;

    public static int incrementAnimationProgress(BaseChatBubbleLayout baseChatBubbleLayout) {
        return ++baseChatBubbleLayout.animationProgress;
    }
 
    public static ChatBubbleStatusListener getStatusListener(BaseChatBubbleLayout baseChatBubbleLayout) {
        return baseChatBubbleLayout.statusListener;
    }

    public static int incrementDustProgress(BaseChatBubbleLayout baseChatBubbleLayout) {
        return ++baseChatBubbleLayout.dustProgress;
    }

    public static int getDustProgress(BaseChatBubbleLayout baseChatBubbleLayout) {
        return baseChatBubbleLayout.dustProgress;
    }

    public static int getDustDuration(BaseChatBubbleLayout baseChatBubbleLayout) {
        return baseChatBubbleLayout.dustDuration;
    }

    private int animationProgress;

    protected TextView messageSubText;

    public AnimationContainer animationContainer;

    public DissapearingMessageTimerView timerView;
    protected ImageView resendButton;
    private View contentView;
    private int dustDuration;
    private int dustProgress;
    private MessageAlignment alignment;
    public MessagingActivity activity;

    public BaseChatBubbleLayout(Context context) {
        super(context);
    }

    public BaseChatBubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseChatBubbleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only this constructor sets activity and alignment, and the cast throws unless the context is
     * a MessagingActivity. startTimerAnimation and startDisappearingAnimation both use activity.
     */
    public BaseChatBubbleLayout(Context context, MessageAlignment messageAlignment) {
        super(context);

        this.activity =   (MessagingActivity) context;
        this.alignment = messageAlignment;
    }

    /**
     * Resets tick progress. Dust counters are reset here only when animation is already enabled.
     */
    protected void init() {
        animationDuration = getAnimationDuration();
        animationProgress = 0;

        if (canAnimate) {
            dustDuration = getDustAnimationDuration();
            dustProgress = 0;
        }
    }

    public void setChatBubbleStatusListener(ChatBubbleStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public void setMessageSubText(String text) {
        messageSubText.setText(text);
    }

    public abstract void setMessageContent(String messageText);

    public abstract void setMessageContent(Bitmap bitmap);

    public abstract void setMessageContent(int id);

    public abstract void setMessageLocation(Location location, String placeName);

    protected void setContentView(View view) {
        contentView = view;

    }

    /**
     * Disabling animation zeroes dust duration and progress, so startDisappearingAnimation then
     * takes the non-animated removal path.
     */
    protected void setCanAnimate(boolean canAnimate) {
        this.canAnimate = canAnimate;

        if (this.canAnimate) {
            dustDuration = getDustAnimationDuration();
            dustProgress = 0;
        } else {
            dustDuration = 0;
            dustProgress = 0;
        }
    }

    public void setResendVisible(boolean isVisible) {
        // timerView must be set before the button is shown, because it is hidden without a null
        // check. Hiding the button leaves the timer's visibility unchanged.
        if (isVisible) {
            timerView.setVisibility(GONE);
            if (resendButton != null) {
                resendButton.setVisibility(VISIBLE);
                resendButton.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Resend fires on touch-down and the event is consumed; any other action
                        // returns false.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {

                            if (statusListener != null) {
                                statusListener.resend();
                            }
                            return true;
                        }

                        return false;
                    }
                });
            }
        } else {
            if (resendButton != null) {
                resendButton.setVisibility(GONE);
            }
        }
    }


    public int getAnimationDuration() {
        return AppInfo.getInstance().getChatMessageAnimationDuration();
    }

    public int getDustAnimationDuration() {
        // The configured dust duration is multiplied by 40 to give the number of explodeTask steps
        // compared against dustProgress.
        return AppInfo.getInstance().getDustAnimationDuration() * 40;
    }

    /**
     * volatile, so a start written on one thread is seen by readers on another.
     */
    public volatile long scheduledStart;

    public void setScheduledStart(long scheduledStart) {
        this.scheduledStart = scheduledStart;
        syncTimerView();
    }

    public long getScheduledStart() {
        return scheduledStart;
    }

    public void syncTimerView() {
        animationDuration = getAnimationDuration();

        // Ticks are 500 ms. Starting 3000 ms ahead with duration 20 gives tickCount 6, so the
        // timer resets to progress−6 of 20 ticks. A start in the past makes tickCount negative.
        long timeUntilStart = scheduledStart - System.currentTimeMillis();
        int tickCount = (int) (timeUntilStart / 500);
        if (timerView != null) {
            timerView.reset(animationProgress - tickCount, animationDuration);
        }
    }

    /**
     * The end is the duration in 500 ms ticks after the start, so 20 ticks end 10000 ms after
     * scheduledStart.
     */
    public long getScheduledEnd() {
        return scheduledStart + getAnimationDuration() * 500;
    }

    public MessageAlignment getMessageAlignment() {
        return alignment;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTimerAnimation();
    }

    public void setSent() {
        // Posted to the view's queue, so callers on other threads can mark the bubble sent. Hiding
        // the resend button and notifying the listener both happen on the UI thread.
        post(new Runnable() {
            @Override
            public void run() {
                if (resendButton != null)
                    resendButton.setVisibility(GONE);

                if (statusListener != null) {
                    statusListener.sent();
                }
            }
        });
    }

    public void startDisappearingAnimation() {

        if (timerView != null) {
            timerView.setVisibility(GONE);
        }
        if (messageSubText != null) {
            messageSubText.setVisibility(GONE);
        }

        // The animated path hides the content, hands it to the container to build the explosion,
        // then starts explodeTask on handler. Without animation the listener is told removing and
        // the container is recycled. With no listener, nothing further happens.
        if (canAnimate) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    if (contentView != null) contentView.setVisibility(View.GONE);
                    animationContainer.setupExplosion(contentView);
                    handler.post(explodeTask);
                }
            });
        } else if (getChatBubbleStatusListener() != null) {
            getChatBubbleStatusListener().removing();
            if (animationContainer != null) {
                animationContainer.recycle();
            }
        }
    }

    /**
     * By default a bubble is unpinned with no pin date, and the pin setters store nothing.
     */
    public boolean isPinned() {
        return false;
    }

    public void setPinned(boolean pinned) {

    }

    public void setPinned(boolean pinned, Date pinDate) {

    }

    public Date getPinnedDate() {
        return null;
    }

    public void setPinnedDate(Date pinDate){}

    protected void startTimerAnimation() {
        // Hops onto the UI thread through the activity, then posts the first tick to handler.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handler.post(tickTimerViewTask);
            }
        });
    }

    public int getAnimationProgress() {
        return animationProgress;
    }

    public void setAnimationProgress(int animationProgress) {
        this.animationProgress = animationProgress;
        syncTimerView();
    }

    /**
     * Hides the loading spinner of a bubble that has one.
     */
    public void hideSpinner() {
        // The lookup searches only this bubble's view tree. Bubbles whose layout lacks the spinner
        // id are left unchanged.
        View spinner = findViewById(R.id.load_picture_progress_bar);
        if (spinner != null) {
            spinner.setVisibility(GONE);
        }
    }

    public ChatBubbleStatusListener getChatBubbleStatusListener() {
        return statusListener;
    }
}

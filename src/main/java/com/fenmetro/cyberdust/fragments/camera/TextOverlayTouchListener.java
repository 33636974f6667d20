/*
 * Lets the user drag a caption text view up and down inside its parent's padded area. A tap
 * without a drag swaps the caption for an edit field with the soft keyboard. onTouch dispatches
 * each gesture: a down recomputes the bounds, and each move passes through adjustForTouchOffset,
 * clampToBounds and isDragging before setY. An up either settles the drag or calls startEditMode.
 * hasMoved, touchOffsetY and lastY carry state between the events of one gesture and are reset
 * when it ends. stopEditMode, also run by the edit field's soft back key, copies the edited text
 * back and notifies the OnEditModeChangedListener.
 */
package com.fenmetro.cyberdust.fragments.camera;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.fenmetro.cyberdust.common.racomponents.RAEditText;
import com.fenmetro.cyberdust.common.racomponents.RATextView;
import com.fenmetro.cyberdust.utils.common.helpers.ViewHelper;

public class TextOverlayTouchListener implements View.OnTouchListener {
    public static final String TAG = "CyberDust - TextOverlayTouchListener";
    /**
     * Vertical position in pixels given to the edit field each time edit mode opens.
     */
    public static final int DEFAULT_Y = 300;

    private RATextView textView;
    private RAEditText editText;
    /**
     * Area in window coordinates that the caption may move in; its top and bottom become minY and
     * maxY.
     */
    private Rect draggingRect;
    private float minY, maxY, lastY;
    /**
     * -1 means no offset has been taken yet in the current gesture; adjustForTouchOffset never
     * stores -1 itself because it floors the offset at 0.
     */
    private float touchOffsetY = -1;
    private boolean hasMoved;
    private boolean editModeActive;

    private InputMethodManager inputMethodManager;
    /**
     * No-op default, so the edit-mode calls need no null check when the constructor receives null.
     */
    private OnEditModeChangedListener editModeListener = new OnEditModeChangedListener() {
        @Override
        public void onEditModeStarted() {
        }

        @Override
        public void onEditModeEnded() {
        }
    };

    private boolean boundsInitialized;

    public TextOverlayTouchListener(Context context, RATextView textView, RAEditText editText,
                                OnEditModeChangedListener editModeChangedListener) {
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.textView = textView;
        this.editText = editText;
        // Requires textView to already have a parent, since createDraggingRect reads the parent's
        // position and padding.
        draggingRect = getDraggingRect();

        if (editModeChangedListener != null) {
            editModeListener = editModeChangedListener;
        }
    }

    public Rect getDraggingRect() {
        if (draggingRect == null) {
            draggingRect = createDraggingRect();
        }
        return draggingRect;
    }

    /**
     * Creates a Rect containing the draggable area.
     *
     * @return Rect with draggable area.
     */
    public Rect createDraggingRect() {
        final View parent = (View) textView.getParent();
        Rect rect = new Rect();
        // Left and top are the parent's window position pushed inward by its padding, and the size
        // comes from the parent's real width and height.
        rect.left = ViewHelper.getLeftInWindow(parent) + parent.getPaddingLeft();
        rect.top = ViewHelper.getTopInWindow(parent) + parent.getPaddingTop();
        rect.right = rect.left + ViewHelper.getRealViewWidth(parent);
        rect.bottom = rect.top + ViewHelper.getRealViewHeight(parent);

        return rect;
    }

    /**
     * Recomputes the bounds only after boundsInitialized has been cleared, and records the
     * caption's current Y as the starting lastY.
     */
    private void initDraggingBounds() {
        if (!boundsInitialized) {
            boundsInitialized = true;
            draggingRect = createDraggingRect();
            minY = draggingRect.top;
            maxY = draggingRect.bottom;
            lastY = textView.getY();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean result = false;

        // Masking strips the pointer index bits, so multi-touch variants map to their base
        // actions.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Returning true for the down is what makes the view keep receiving the rest of
                // the gesture.
                result = onTouchDown(view, event);
                break;
            case MotionEvent.ACTION_UP:
                // the up event is handled but not reported as consumed
                onTouchUp(view, event);
            // Also reached by fall-through from the up case, so both end the gesture with the same
            // reset.
            case MotionEvent.ACTION_CANCEL:
                hasMoved = false;
                touchOffsetY = -1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                result = onTouchMove(view, event);
                break;
            default:
                break;
        }

        return result;
    }

    private boolean onTouchDown(View view, MotionEvent event) {
        // Clearing the flag forces fresh bounds for every gesture, which picks up any layout
        // change since the last one.
        this.boundsInitialized = false;
        initDraggingBounds();
        return true;
    }

    private boolean onTouchMove(View view, MotionEvent event) {
        boolean result = false;
        // Position goes through offset, then clamp, then threshold, so lastY always holds a
        // clamped value.
        float y = adjustForTouchOffset(textView, event.getRawY());
        y = clampToBounds(textView, y);
        if (isDragging(y)) {
            // A real drag closes the soft keyboard.
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            result = true;
            hasMoved = true;
            Log.d(TAG, "Y position: " + y
                    + " View height: " + textView.getHeight() + " Offset: " + touchOffsetY
                    + " Last Y: " + lastY
                    + " Real Y: " + event.getRawY()
                    + " view Top: " + ViewHelper.getTopInWindow(textView));
            textView.setY(y);
        }
        // lastY moves on every event, so isDragging compares against the previous move, not
        // against the touch-down point.
        lastY = y;

        return result;
    }

    private boolean onTouchUp(View view, MotionEvent event) {
        float y = adjustForTouchOffset(textView, event.getRawY());
        y = clampToBounds(textView, y);

        // An up with no drag counts as a tap and opens edit mode.
        if (hasMoved) {
            textView.setY(y);
        } else {
            startEditMode();
        }

        hasMoved = false;
        touchOffsetY = -1;
        // view is the view that was touched, which is not necessarily textView.
        lastY = view.getY();

        return true;
    }

    public void startEditMode() {
        // Edit mode can start without a touch, so the bounds are ensured here for the clamp that
        // runs on exit.
        initDraggingBounds();
        editModeActive = true;

        Log.d(TAG, "Start edit mode");

        editText.setOnBackKeyPressedListener(new EditTextBackEvent() {
            @Override
            public void onSoftBackPress() {
                stopEditMode();
            }
        });

        showEditViews();

        editModeListener.onEditModeStarted();
    }

    public void stopEditMode() {
        // The flag makes a second stop, such as another back press, do nothing.
        if (editModeActive) {
            editModeActive = false;

            hideEditViews();

            editModeListener.onEditModeEnded();
        }
    }

    private void showEditViews() {
        // Saves the caption's Y as its view tag before the caption is hidden.
        textView.setTag(textView.getY());
        editText.setVisibility(View.VISIBLE);
        editText.requestFocus();
        inputMethodManager.showSoftInput(editText, 0);
        textView.setVisibility(View.GONE);
        editText.setY(DEFAULT_Y);
    }

    private void hideEditViews() {
        textView.setText(editText.getText().toString());
        textView.setVisibility(View.VISIBLE);
        // The clamp uses the edit field's height against the caption's Y.
        textView.setY(clampToBounds(editText, textView.getY()));
        editText.setVisibility(View.GONE);
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Keeps the distance between the finger and the caption's top as it was at the first event of
     * the gesture. Example: a first rawY of 450 with the caption top at 400 stores 50, so a later
     * rawY of 600 gives 550. A finger above the top stores 0.
     */
    private float adjustForTouchOffset(View view, float rawY) {
        if (touchOffsetY == -1) {
            touchOffsetY = rawY - ViewHelper.getTopInWindow(view);

            if (touchOffsetY < 0) {
                touchOffsetY = 0;
            }
        }

        // Applies the offset of the first touch, so the view's top keeps its distance from the
        // finger whichever way it is dragged.
        rawY -= touchOffsetY;

        return rawY;
    }

    /**
     * Example: from lastY 300, a y of 305 is not a drag but 312 is. Once hasMoved is set, every
     * later move counts.
     */
    private boolean isDragging(float y) {
        boolean result = false;

        if (hasMoved || Math.abs(y - lastY) > 10) {
            result = true;
        }

        return result;
    }

    /**
     * Keeps y between minY and maxY for a view of the given height. Example with minY 100, maxY
     * 900 and height 200: y 50 becomes 100, and y 800 (bottom 1000) becomes 700. When the span is
     * no taller than the view, y is first set to minY, but the bottom check, which uses the
     * unclamped y, can still move it to maxY minus the height.
     */
    private float clampToBounds(final View view, float y) {
        float bottom = y + view.getHeight();

        if (maxY - minY <= view.getHeight()) {
            y = minY;
        } else if (y < minY) {
            y = minY;
        }

        if (bottom > maxY) {
            y = maxY - view.getHeight();
        }

        return y;
    }

    /**
     * Callbacks fired after edit mode starts and after it ends; the end callback runs only if edit
     * mode was active.
     */
    public interface OnEditModeChangedListener {

        void onEditModeStarted();

        void onEditModeEnded();
    }
}

/*
 * Button built from the inflated form_button layout: a text label over a solid background whose
 * color swaps while pressed. applyAttributes, run by every constructor, inflates the layout and,
 * when XML attributes exist, reads the label text, line count, text color, text size and both
 * background colors. onTouchEvent switches between the two colors during a touch, and the setters
 * change colors and label later.
 */
package com.fenmetro.cyberdust.views.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmetro.cyberdust.R;

public class FormButton extends RelativeLayout {
    private Context context;
    private View contentView;
    private TextView textView;
    private int buttonColor;
    private int buttonPressedColor;

    public FormButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        applyAttributes(attrs);
    }

    public FormButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        applyAttributes(attrs);
    }

    public FormButton(Context context) {
        super(context);
        this.context = context;
        applyAttributes(null);
    }

    private void applyAttributes(AttributeSet attributeSet) {
        final String infService = Context.LAYOUT_INFLATER_SERVICE;
        final LayoutInflater layoutInflater;

        layoutInflater = (LayoutInflater) context.getSystemService(infService);
        if (layoutInflater != null) {
            contentView = layoutInflater.inflate(R.layout.form_button, this);
            textView = (TextView) contentView.findViewById(R.id.form_button_text_view);
        }

        if (attributeSet != null) {
            TypedArray a = getContext().obtainStyledAttributes(attributeSet, R.styleable.FormButton, 0, 0);

            // Indices 0 to 5 follow the attribute order in the FormButton styleable: text, lines
            // (default 1), text color, text size, button color, pressed color.
            textView.setText(a.getString(0));
            textView.setLines(a.getInteger(1, 1));
            textView.setTextColor(a.getColor(2, 0xffffffff));
            // The float version of setTextSize takes scaled pixels, so the default is 18 sp.
            textView.setTextSize(a.getFloat(3, 18));

            buttonColor = a.getColor(4, 0xffff9704);
            buttonPressedColor = a.getColor(5, 0xffff9944);

            a.recycle();

        }

        // With no AttributeSet both colors are still 0, so the background starts fully transparent
        // until setButtonColor is called.
        setBackgroundColor(buttonColor);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Calls super first so click handling still runs, then returns true so this view receives
        // the rest of the gesture; ACTION_MOVE leaves the current color untouched.
        super.onTouchEvent(event);

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            setBackgroundColor(buttonPressedColor);
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            setBackgroundColor(buttonColor);
        }

        return true;
    }

    // Accessors

    public void setButtonColor(int buttonColor) {
        // Stores the color and applies it to the background.
        this.buttonColor = buttonColor;
        setBackgroundColor(buttonColor);
    }

    public void setButtonPressedColor(int buttonPressedColor) {
        // Only stored; it shows on the next press.
        this.buttonPressedColor = buttonPressedColor;
    }

    /**
     * Accessor for the text view in the button
     *
     * @param text - text to set
     */
    public void setText(String text) {
        this.textView.setText(text);
    }

    /**
     * Accessor for the text view in the button
     *
     * @return - text being set in the button
     */
    public String getText() {
        return textView.getText().toString();
    }

    public void setTextColor(int color) {
        this.textView.setTextColor(color);
    }

    public void setTextSize(int size) {
        // The int is widened to float and read as scaled pixels.
        this.textView.setTextSize(size);
    }

    public void setTypeface(Typeface typeface) {
        this.textView.setTypeface(typeface);
    }
}

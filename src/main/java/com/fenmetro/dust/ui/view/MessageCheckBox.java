/*
 * Two-image check indicator: setChecked stores the flag and shows one of two inflated images while
 * hiding the other.
 */
package com.fenmetro.dust.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import app.ui.binding.ImagePairBinding;

public final class MessageCheckBox extends FrameLayout {
    private final ImagePairBinding binding;

    private boolean checked;

    public MessageCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.binding = ImagePairBinding.inflate(LayoutInflater.from(context), this);
    }

    /**
     * True shows imageFirst and false shows imageSecond, so after any call exactly one of the two
     * images is visible.
     */
    public final void setChecked(boolean checked) {
        this.checked = checked;
        if (checked) {
            binding.imageSecond.setVisibility(View.GONE);
            binding.imageFirst.setVisibility(View.VISIBLE);
        } else {
            binding.imageFirst.setVisibility(View.GONE);
            binding.imageSecond.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Draws a round countdown dot whose radius shrinks from 28 over a number of ticks. Its color moves
 * from green through yellow to red as it shrinks. reset sets the duration and starting position,
 * tick shrinks the dot by one step, and onLayout records the center. onDraw picks the color from
 * the current radius and draws the circle.
 */
package com.fenmetro.cyberdust.views.chat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.fenmetro.cyberdust.common.dtos.AppInfo;

import paintmodule.ColorPicker;

public class DissapearingMessageTimerView extends View {

    private float radius = 28f;
    private Paint paint;
    private int red, green, blue;

    private float step;

    private int totalDuration;
    private int elapsed;

    private int centerX;
    private int centerY;

    public DissapearingMessageTimerView(Context context) {
        super(context);
        setUp(context);
    }

    public DissapearingMessageTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp(context);
    }

    public DissapearingMessageTimerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setUp(context);
    }

    private void setUp(Context context) {
        int duration = AppInfo.getInstance().getChatMessageAnimationDuration();
        reset(duration);
    }

    public void reset(int totalDuration)
    {
        reset(0, totalDuration);
    }

    public void reset(int elapsed, int totalDuration) {
        this.totalDuration = totalDuration;
        radius = 28f;
        // The dot shrinks 26 units across the whole duration, so 20 ticks give a step of 1.3.
        step = (radius - 2f) / totalDuration;
        this.elapsed = elapsed;
        red = 0x22;
        green = 0xDD;
        blue = 0x22;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setARGB(255, red, green, blue);

        // A positive elapsed value is applied one tick short: elapsed 5 with step 1.3 gives radius
        // 28 − 4 × 1.3 = 22.8. Zero or negative elapsed keeps the full radius.
        int elapsedInternal = elapsed <= 0? 0 : elapsed - 1;
        radius -= elapsedInternal * step;

        updateColors();

        // postInvalidate lets reset and tick be called from a non-UI thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        updateColor();
        canvas.drawCircle(centerX, centerY, radius, paint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int width = right - left;
        int height = bottom - top;

        centerX = width / 2;
        centerY = height / 2;
    }

    public void tick() {
        // Each call subtracts one step until elapsed reaches totalDuration; after that the radius
        // no longer changes.
        if (elapsed < totalDuration) {
            elapsed++;

            radius -= step;
            postInvalidate();
        }
    }

    private void updateColors() {
        if (elapsed > 10) {
            int duration = 20;
            int redProgress = elapsed >= 30 ? 19 : elapsed - 10;

            red = (int) easeInOutCubic(redProgress, 0x22, 0xDD, duration);
        }

        if (elapsed > 30) {
            int duration = 20;
            int greenProgress = elapsed < 50 ? elapsed - 30 : 19;

            green = (int) easeInOutCubic(greenProgress, 0xDD, 0x22 - 0xDD, duration);
        }

        paint.setARGB(255, red, green, blue);
    }

    private void updateColor() {
        // Radius 14 gives fraction 0.5 and an eased value of 0.5, which is about a quarter of the
        // way from yellow to red.
        float elapsedFraction = radius / 28.0f;
        float time = ColorPicker.clamp(1.0f - elapsedFraction, 0.0f, 1.0f);
        float temp = easeInOutQuad(time, 0, 1, 1);

        int color;
        // Eased values up to 0.1 stay green, up to 0.33 blend green to yellow, and above that
        // blend yellow to red. A full radius of 28 gives 0, so the dot starts green.
        if (temp <= 0.1f) {
            color = Color.GREEN;
        } else if (temp <= 0.33f) {
            color = ColorPicker.lerpColor(Color.GREEN, Color.YELLOW, (temp - 0.1f) / 0.23f);
        } else {
            color = ColorPicker.lerpColor(Color.YELLOW, Color.RED, (temp - 0.33f) / 0.67f);
        }
        paint.setColor(color);
    }

    /**
     * Cubic ease-in-out: at half the duration it returns start plus half the distance, so time 10
     * of 20 gives start + distance/2.
     */
    private float easeInOutCubic(float time, float start, float distance, float duration) {
        float t = time / (duration / 2);
        if (t < 1) return distance / 2 * t * t * t + start;
        t -= 2;
        return distance / 2 * (t * t * t + 2) + start;
    }

    /**
     * Quadratic ease-in-out: with duration 1, time 1 gives start + distance and time 0.5 gives the
     * midpoint.
     */
    public static float easeInOutQuad(float time, float start, float distance, float duration) {
        float t = time / (duration / 2);
        if (t < 1)
            return distance / 2 * t * t + start;
        t -= 1;
        return (distance / - 2) * (t * (t-2) - 1) + start;
    }

}

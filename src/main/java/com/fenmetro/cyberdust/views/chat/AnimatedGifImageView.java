/*
 * An ImageView that can also play a GIF through android.graphics.Movie. setAnimatedGif decodes the
 * bytes and turns animation on, or falls back to a still bitmap. onMeasure derives scale factors
 * from the measure spec and the scale type, and onLayout centers the scaled size. onDraw draws the
 * frame for the current clock time and invalidates itself so drawing repeats. Setting an ordinary
 * image through any of the setters turns the animation flag off.
 */
package com.fenmetro.cyberdust.views.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.io.FileNotFoundException;
import java.io.InputStream;

public class AnimatedGifImageView extends ImageView {

    /**
     * FIT_CENTER takes the smaller of the two axis ratios, STREACH_TO_FIT scales each axis to
     * fill, and AS_IS uses scale 1.
     */
    public enum TYPE {
        /**
         * Center animated gif in the middle of this ImageView, scaled uniformly on both axes.
         */
        FIT_CENTER,

        STREACH_TO_FIT,

        /**
         * Center the gif in the middle of this ImageView. No scaling is applied.
         */
        AS_IS
    };

    boolean animatedGif = false;

    private InputStream stream = null;
    private Movie movie = null;
    private long startTime = 0;
    private TYPE scaleType = TYPE.FIT_CENTER;

    private float scaleY = 1f;
    private float scaleX = 1f;
    private float offsetX;
    private float offsetY;
    private int scaledHeight;
    private int scaledWidth;
    Paint paint;

    public AnimatedGifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AnimatedGifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedGifImageView(Context context) {
        super(context);
    }

    public void setAnimatedGif(byte[] gif, TYPE type) throws FileNotFoundException {
        // The same bytes are also decoded as a still Bitmap, used if Movie cannot decode them.
        setAnimatedGif(gif, BitmapFactory.decodeByteArray(gif, 0, gif.length), type);
    }

    public void setAnimatedGif(byte[] gif, Bitmap staticBitmap, TYPE type) throws FileNotFoundException {
        // Clearing the image goes through the override, which resets animatedGif, so this must
        // come before the flag is set true.
        setImageBitmap(null);

        // Drawing the movie uses a software layer. setLayerType only exists from API 11, so older
        // versions skip the call.
        if (Build.VERSION.SDK_INT >= 11)
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        scaleType = type;
        animatedGif = true;

        try {
            movie = Movie.decodeByteArray(gif, 0, gif.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If decoding fails, the still bitmap is shown, and that setter turns animatedGif back
        // off.
        if (movie == null) {
            setImageBitmap(staticBitmap);
        }

        paint = new Paint();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        animatedGif = false;
        super.setImageBitmap(bm);
    }

    @Override
    public void setImageResource(int resId) {
        animatedGif = false;
        super.setImageResource(resId);
    }

    @Override
    public void setImageURI(Uri uri) {
        animatedGif = false;
        super.setImageURI(uri);
    }

    public boolean isAnimatedGifImage() {
        return animatedGif;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        animatedGif = false;
        super.setImageDrawable(drawable);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (movie != null) {
            int imageWidth = movie.width();
            int imageHeight = movie.height();

            float desiredWidth = 1;
            float desiredHeight = 1;


            // Each desired value is the available size divided by the movie size, and an
            // UNSPECIFIED axis keeps 1. A 400 by 300 movie in a 200 by 200 spec gives 0.5 and
            // about 0.667.
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                int width = MeasureSpec.getSize(widthMeasureSpec);
                if (imageWidth > width) {
                    desiredWidth = (float) width / imageWidth;
                }
                else
                    desiredWidth = (float) width / imageWidth;
            }
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                int height = MeasureSpec.getSize(heightMeasureSpec);
                if (imageHeight > height) {
                    desiredHeight = (float) height / imageHeight;
                }
                else
                    desiredHeight = (float) height / imageHeight;
            }

            // With those ratios, FIT_CENTER uses 0.5 on both axes for 200 by 150, STREACH_TO_FIT
            // gives 200 by 200, and AS_IS stays 400 by 300.
            switch (scaleType) {
                case AS_IS:
                    scaleX = scaleY = 1;
                    break;
                case FIT_CENTER:
                    scaleX = scaleY = Math.min(desiredHeight, desiredWidth);
                    break;
                case STREACH_TO_FIT:
                    scaleX = desiredWidth;
                    scaleY = desiredHeight;
                    break;
            }

            scaledWidth = (int) (imageWidth * scaleX);
            scaledHeight = (int) (imageHeight * scaleY);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int viewWidth = getWidth();
        int viewHeight = getHeight();

        // Splitting the free space in half centers the movie: 200 by 150 in a 200 by 200 view gets
        // offsetY 25. A movie larger than the view gets negative offsets.
        offsetX = (viewWidth - scaledWidth) / 2f;
        offsetY = (viewHeight - scaledHeight) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        if (animatedGif) {
            long currentTime = android.os.SystemClock.uptimeMillis();

            // The first drawn frame fixes the clock origin that later frame times are measured
            // from.
            if (startTime == 0)
                startTime = currentTime;

            if (movie != null) {
                paint.setAntiAlias(true);
                int duration = movie.duration();
                // A zero duration would make the modulo below divide by zero, so one second is
                // used instead.
                if (duration == 0) {
                    duration = 1000;
                }

                // Elapsed time modulo the duration loops playback: 2500 ms into a 1000 ms GIF
                // shows the frame at 500 ms.
                int relativeTime = (int) ((currentTime - startTime) % duration);
                movie.setTime(relativeTime);

                canvas.save(Canvas.MATRIX_SAVE_FLAG);

                canvas.scale(scaleX, scaleY);
                // The offsets are in view pixels but the canvas is scaled, so they are divided by
                // the scale. offsetY 25 at scale 0.5 becomes 50, which is drawn back at 25 pixels.
                movie.draw(canvas, offsetX / scaleX, offsetY / scaleY);

                canvas.restore();

                // Invalidating from onDraw requests the next frame, so the view keeps redrawing
                // while a movie is animating.
                invalidate();
            }
        }
    }
}

/*
 * Runs an explode-and-fade drawing effect for the view it is built with, which AnimationContainer
 * drives from its dispatchDraw. The public flags form a sequence: the container sets
 * animationEnabled, prepareForAnimation marks startedPreparationForAnimation and hands this object
 * to a PreparationTask, waitForAnimationPreparationAndRedraw copies canStartAnimation into
 * animationPreparationComplete, and from then on the container calls animate instead of drawing
 * its children. The static accessors give the task the private view, source bitmap, random
 * generator and piece list, and recycle frees the bitmaps held.
 */
package com.fenmetro.cyberdust.views.chat.bubbles;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.PreparationTask;

public class ExplodingDisappearingAnimation {
    public static final String TAG = ExplodingDisappearingAnimation.class.getName();


    public boolean animationEnabled = false;
    public boolean startedPreparationForAnimation = false;
    public boolean canStartAnimation = false;
    public boolean animationPreparationComplete = false;

    /**
     * Seeded from the current time, so two instances created at different moments produce
     * different random sequences.
     */
    private Random random = new Random(System.currentTimeMillis());
    private List<BitmapPiece> pieces = new ArrayList<BitmapPiece>();

    private final View view;
    private final Paint paint;
    private Bitmap sourceBitmap;

    // Accessors used by the preparation task
    public static Bitmap setSourceBitmap(ExplodingDisappearingAnimation animation, Bitmap bitmap) {
        animation.sourceBitmap = bitmap;
        return bitmap;
    }

    public static View getView(ExplodingDisappearingAnimation animation) {
        return animation.view;
    }

    public static Bitmap getSourceBitmap(ExplodingDisappearingAnimation animation) {
        return animation.sourceBitmap;
    }

    public static Random getRandom(ExplodingDisappearingAnimation animation) {
        return animation.random;
    }

    public static List<BitmapPiece> getPieces(ExplodingDisappearingAnimation animation) {
        return animation.pieces;
    }

    public ExplodingDisappearingAnimation(View view) {
        this.view = view;

        this.paint = new Paint(0xff33ff33);
        this.paint.setAntiAlias(true);
        this.paint.setDither(true);

    }

    public class BitmapPiece {
        public Bitmap bitmap;
        public Rect bounds;
        public float dx;
        public float dy;

        private BitmapPiece() {}

        // Created by the preparation task
        public BitmapPiece(PreparationTask task) {
            this();
        }
    }



    public void waitForAnimationPreparationAndRedraw() {

        // Stays false until the preparation task has filled the pieces; the task then redraws.
        animationPreparationComplete = canStartAnimation;
        view.postInvalidate();

    }
    public void animate(Canvas canvas) {
        // Covers the whole canvas with an opaque background first, so whatever was drawn there
        // before is hidden under this frame's pieces.
        canvas.drawARGB(255, 248, 248, 248);
        // Explode view

        // Extend clip region to allow exploding fragments
        // to fly over the view bounds (up and sides)

        Rect clipBounds = canvas.getClipBounds();
        // Negative insets grow the clip rectangle by 800 px on the left and right and 200 px on
        // the top and bottom; REPLACE then uses this enlarged rectangle instead of intersecting it
        // with the current clip.
        clipBounds.inset(-800, -200);
        canvas.clipRect(clipBounds, Region.Op.REPLACE);


        // Fades 24 alpha steps per drawn frame while alpha is above 17: starting from 255 it goes
        // 231, 207, … 39, 15 and then stays at 15.
        if (paint.getAlpha() > 17)
            paint.setAlpha(paint.getAlpha() - 24);

        for(BitmapPiece piece:pieces) {
            if (piece.bitmap != null && !piece.bitmap.isRecycled()) {
                // Rect fields are ints, so each compound add truncates: right 100 with dx 2.7
                // becomes 102. Moving both edges by the same amount keeps the piece's size.
                piece.bounds.right += piece.dx;
                piece.bounds.left += piece.dx;
                piece.bounds.top += piece.dy;
                piece.bounds.bottom += piece.dy;
                canvas.drawBitmap(piece.bitmap, null, piece.bounds, paint );
            }
        }
    }


    public void recycle() {
        // Frees the pieces' bitmaps first, skipping any that are null or already recycled, then
        // the source bitmap.
        if (pieces != null && pieces.size() > 0)
            for (BitmapPiece bitmapPiece : pieces) {
                if (bitmapPiece.bitmap != null && !bitmapPiece.bitmap.isRecycled())
                    bitmapPiece.bitmap.recycle();
            }

        if (sourceBitmap != null && !sourceBitmap.isRecycled())
            sourceBitmap.recycle();
    }


    public void prepareForAnimation() {
        Log.d(TAG, "Preparing for animation");
        startedPreparationForAnimation = true;
        // Starts with an empty list, so pieces from an earlier preparation are no longer drawn.
        pieces = new ArrayList<>();
        new PreparationTask(this).execute();

    }

}

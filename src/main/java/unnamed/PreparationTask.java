/*
 * Prepares an ExplodingDisappearingAnimation in three AsyncTask steps. On the UI thread,
 * onPreExecute snapshots the view into an ARGB bitmap if the animation has none and the view has a
 * size. In the background, the bitmap is split into pieces added to the animation's shared list.
 * Back on the UI thread, the animation is flagged ready and its view, which must be an
 * AnimationContainer, is asked to redraw.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.view.View;

import com.fenmetro.cyberdust.views.chat.bubbles.AnimationContainer;
import com.fenmetro.cyberdust.views.chat.bubbles.ExplodingDisappearingAnimation;

import java.util.List;
import java.util.Random;

/**
 * Cuts the picture of the exploding view into square pieces, each flying off at a random speed,
 * and then lets the animation run. Without a picture set beforehand, the view is drawn as it
 * looks now.
 */
public class PreparationTask extends AsyncTask<Void, Void, Void> {

    // Side of a piece in pixels
    private static final int PIECE_SIZE = 8;

    private final ExplodingDisappearingAnimation animation;

    public PreparationTask(ExplodingDisappearingAnimation animation) {
        this.animation = animation;
    }

    @Override
    protected void onPreExecute() {
        View view = ExplodingDisappearingAnimation.getView(animation);
        // A zero width or height would make createBitmap throw, so a view with no size gets no
        // snapshot and the background step then returns early.
        if (ExplodingDisappearingAnimation.getSourceBitmap(animation) == null && view.getWidth() > 0 && view.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            ExplodingDisappearingAnimation.setSourceBitmap(animation, bitmap);
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        Bitmap source = ExplodingDisappearingAnimation.getSourceBitmap(animation);
        // With no bitmap, or a recycled one, no pieces are made, yet onPostExecute still marks the
        // animation ready.
        if (source == null || source.isRecycled()) {
            return null;
        }
        Random random = ExplodingDisappearingAnimation.getRandom(animation);
        List<ExplodingDisappearingAnimation.BitmapPiece> pieces = ExplodingDisappearingAnimation.getPieces(animation);
        for (int top = 0; top < source.getHeight(); top += PIECE_SIZE) {
            for (int left = 0; left < source.getWidth(); left += PIECE_SIZE) {
                // Edge pieces are clipped to what remains. For a 20 by 12 bitmap, columns start at
                // 0, 8 and 16 with widths 8, 8 and 4, and rows at 0 and 8 with heights 8 and 4,
                // giving six pieces.
                int width = Math.min(PIECE_SIZE, source.getWidth() - left);
                int height = Math.min(PIECE_SIZE, source.getHeight() - top);
                ExplodingDisappearingAnimation.BitmapPiece piece = animation.new BitmapPiece(this);
                piece.bitmap = Bitmap.createBitmap(source, left, top, width, height);
                piece.bounds = new Rect(left, top, left + width, top + height);
                // Pieces drift sideways either way and mostly upwards.
                piece.dx = (random.nextFloat() - 0.5f) * 20;
                // nextFloat lies in [0, 1), so dx falls in [-10, 10) and dy in (-15, 0]; dy is
                // never positive.
                piece.dy = -random.nextFloat() * 15;
                pieces.add(piece);
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // This is set only after every piece is added, because AsyncTask runs onPostExecute after
        // doInBackground returns.
        animation.canStartAnimation = true;
        ((AnimationContainer) ExplodingDisappearingAnimation.getView(animation)).redraw();
    }
}

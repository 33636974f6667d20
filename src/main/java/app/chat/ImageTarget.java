/*
 * Glide target for an ImageView that routes a loaded drawable by kind. Bitmaps go to a
 * SubsamplingScaleImageView as a bitmap source when the held view is one, GIFs are set and then
 * started, and anything else is set directly. The optional no-argument callback runs after both
 * success and failure, so it signals completion rather than outcome.
 */
package app.chat;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class ImageTarget extends CustomViewTarget<ImageView, Drawable> {
    final ImageView imageView;
    // Null is allowed; both callbacks check it before invoking.
    final Function0 callback;

    ImageTarget(ImageView imageView, Function0 callback) {
        super(imageView);
        this.imageView = imageView;
        this.callback = callback;
    }

    @Override
    protected void onResourceCleared(Drawable placeholder) {

    }

    @Override
    public void onResourceReady(Drawable resource,
                                Transition<? super Drawable> transition) {
        Intrinsics.checkNotNullParameter(resource, "resource");
        // SubsamplingScaleImageView is not an ImageView subclass, so the check goes through Object.
        if ((Object) this.imageView instanceof SubsamplingScaleImageView
                && resource instanceof BitmapDrawable) {
            ((SubsamplingScaleImageView) (Object) this.imageView).setImage(ImageSource.bitmap(
                    ((BitmapDrawable) resource).getBitmap()));
        } else {
            // Setting and starting share one try, so an exception from either is only logged.
            if (resource instanceof GifDrawable) {
                try {
                    this.imageView.setImageDrawable(resource);
                    ((GifDrawable) resource).start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                this.imageView.setImageDrawable(resource);
            }
        }

        if (this.callback != null) {
            this.callback.invoke();
        }

    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        // errorDrawable is null when the request has no error drawable, which clears the view.
        this.imageView.setImageDrawable(errorDrawable);
        if (this.callback != null) {
            this.callback.invoke();
        }

    }
}

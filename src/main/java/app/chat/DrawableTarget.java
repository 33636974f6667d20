/*
 * Glide target that shows a loaded drawable in an ImageView and reports the outcome to an optional
 * callback. The callback gets TRUE once the resource is set and FALSE after the error drawable is
 * set. GIF resources are started explicitly so that they animate.
 */
package app.chat;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class DrawableTarget extends CustomViewTarget<ImageView, Drawable> {
    final ImageView imageView;
    final Function1 callback;

    DrawableTarget(ImageView imageView, Function1 callback) {
        super(imageView);
        this.imageView = imageView;
        this.callback = callback;
    }

    // Left empty, so clearing the request leaves the last drawable in the view instead of removing
    // it.
    @Override
    protected void onResourceCleared(Drawable placeholder) {

    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        Intrinsics.checkNotNullParameter(resource, "resource");
        this.imageView.setImageDrawable(resource);
        // A GifDrawable shown through a custom target must be started by hand. A failure to start
        // is only logged, and the callback still gets TRUE.
        if (resource instanceof GifDrawable) {
            try {
                ((GifDrawable) resource).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (this.callback != null) {
            this.callback.invoke(Boolean.TRUE);
        }

    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        this.imageView.setImageDrawable(errorDrawable);
        if (this.callback != null) {
            this.callback.invoke(Boolean.FALSE);
        }

    }
}

/*
 * Shows one gallery image with Glide in a square cell sized to the width given at construction.
 * The row's click listener is set once in the constructor and reads the path field at tap time. As
 * a result it reports whatever path the latest bind stored.
 */
package app.chat.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.alerts.GalleryAdapter;
import app.ui.binding.FrameImageBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import kotlin.jvm.internal.Intrinsics;

public final class ImageViewHolder extends RecyclerView.ViewHolder {
    private final FrameImageBinding binding;
    private final GalleryAdapter.GalleryListener clickListener;
    private final ImageView image;
    /**
     * Unset until the first bind; a tap before that throws UninitializedPropertyAccessException
     * from onImageClick.
     */
    private String path;

    public ImageViewHolder(FrameImageBinding binding, GalleryAdapter.GalleryListener clickListener, int screenWidth) {
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        this.binding = binding;
        this.clickListener = clickListener;

        this.image = binding.imageView;

        binding.getRoot().setOnClickListener(it -> onImageClick(this, it));
        // Width and height both take screenWidth, so the image is square; e.g. 360 gives a 360 by
        // 360 view.
        ViewGroup.LayoutParams layoutParams = this.image.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = screenWidth;
        this.image.setLayoutParams(layoutParams);
    }

    private static final void onImageClick(ImageViewHolder this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        GalleryAdapter.GalleryListener galleryListener = this$0.clickListener;
        String str = this$0.path;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("path");
            str = null;
        }
        galleryListener.onPhotoSelected(str);
    }

    public final void bind(String p) {
        Intrinsics.checkNotNullParameter(p, "p");
        this.path = p;
        RequestManager requestManager = Glide.with(image.getContext());
        String str = this.path;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("path");
            str = null;
        }
        // Glide ties the request to the image view, so a later bind into the same recycled view
        // replaces the earlier request for that view.
        requestManager.load(str).into(this.image);
    }
}

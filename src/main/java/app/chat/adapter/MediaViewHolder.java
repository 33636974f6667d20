/*
 * Shows a fixed tile in a gallery grid, square at the given width. A tap calls the listener's
 * onDirectoryClick when the holder was built with isDirectory true, and onCameraClick otherwise.
 * The binding is exposed so callers can fill its image view.
 */
package app.chat.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.alerts.GalleryAdapter;
import app.ui.binding.ImageFrameBinding;

import kotlin.jvm.internal.Intrinsics;

public final class MediaViewHolder extends RecyclerView.ViewHolder {
    private final ImageFrameBinding binding;
    private final GalleryAdapter.GalleryListener clickListener;

    public MediaViewHolder(ImageFrameBinding binding, GalleryAdapter.GalleryListener clickListener, int screenWidth, boolean isDirectory) {
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        this.binding = binding;
        this.clickListener = clickListener;

        // The lambda captures isDirectory at construction, so one holder always reports the same
        // action however often it is reused.
        binding.getRoot().setOnClickListener(it -> onItemClick(isDirectory, this, it));
        ViewGroup.LayoutParams layoutParams = this.binding.mediaImageView.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = screenWidth;
        this.binding.mediaImageView.setLayoutParams(layoutParams);
    }

    private static final void onItemClick(boolean isDirectory, MediaViewHolder this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (isDirectory) {
            this$0.clickListener.onDirectoryClick();
        } else {
            this$0.clickListener.onCameraClick();
        }
    }

    public final ImageFrameBinding getBinding() {
        return binding;
    }
}

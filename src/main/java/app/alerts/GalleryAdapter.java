/*
 * Shows gallery items in a grid, using each item's Type ordinal as the view type. Camera and
 * Directory items get MediaViewHolder tiles, which differ only in their directory flag and in
 * which image is visible. Every other type gets an ImageViewHolder bound to the item's path. The
 * listener and column count are handed to every holder. setItems only swaps the list, so the
 * caller must notify the adapter afterwards.
 */
package app.alerts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.adapter.ImageViewHolder;
import app.chat.adapter.MediaViewHolder;
import app.ui.binding.FrameImageBinding;
import app.ui.binding.ImageFrameBinding;

import com.fenmetro.dust.model.GalleryItem;
import com.fenmetro.dust.model.Type;

import kotlin.jvm.internal.Intrinsics;
import java.util.List;

import kotlin.collections.CollectionsKt;
public final class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final GalleryListener listener;
    /**
     * Grid column count, passed to holders at creation; it is not used by the adapter itself.
     */
    private final int columns;
    private List<GalleryItem> items;

    public interface GalleryListener {
        void onPhotoSelected(String path);
        void onCameraClick();
        void onDirectoryClick();
    }

    public GalleryAdapter(GalleryListener clickListener, int columns) {
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        this.listener = clickListener;
        this.columns = columns;
        this.items = CollectionsKt.emptyList();
    }

    /**
     * Stores the given list itself and sends no change notification, so the RecyclerView keeps
     * showing stale rows until the caller notifies it.
     */
    public final void setItems(List list) {
        Intrinsics.checkNotNullParameter(list, "list");
        this.items = list;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * View types are the enum ordinals, so reordering the Type constants changes which holder each
     * item gets.
     */
    @Override
    public int getItemViewType(int position) {
        return this.items.get(position).getType().ordinal();
    }

    /**
     * A camera tile shows its background image and hides the bubble image; a directory tile does
     * the opposite. Both visibilities are set each time, so neither depends on the layout's
     * starting state.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        if (holder instanceof MediaViewHolder) {
            MediaViewHolder mediaHolder = (MediaViewHolder) holder;
            if (mediaHolder.getItemViewType() == Type.Camera.ordinal()) {
                ((MediaViewHolder) holder).getBinding().bubbleImage.setVisibility(View.GONE);
                ((MediaViewHolder) holder).getBinding().backgroundImageView.setVisibility(View.VISIBLE);
                return;
            } else {
                if (mediaHolder.getItemViewType() == Type.Directory.ordinal()) {
                    ((MediaViewHolder) holder).getBinding().backgroundImageView.setVisibility(View.GONE);
                    ((MediaViewHolder) holder).getBinding().bubbleImage.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            }
        }
        // Only plain image holders need the item itself; they are bound to its path.
        if (holder instanceof ImageViewHolder) {
            ((ImageViewHolder) holder).bind(this.items.get(position).getPath());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Camera and Directory use the same ImageFrameBinding layout, and the flag passed to
        // MediaViewHolder is what tells them apart.
        if (viewType == Type.Camera.ordinal()) {
            ImageFrameBinding inflate = ImageFrameBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
            // The flag (isDirectory) is false for the camera tile and true for the directory tile.
            // Columns are passed so holders can size themselves for the grid.
            return new MediaViewHolder(inflate, this.listener, this.columns, false);
        }
        if (viewType == Type.Directory.ordinal()) {
            ImageFrameBinding inflate2 = ImageFrameBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            Intrinsics.checkNotNullExpressionValue(inflate2, "inflate(...)");
            return new MediaViewHolder(inflate2, this.listener, this.columns, true);
        }
        // Any type other than Camera or Directory falls through to a plain image cell.
        FrameImageBinding inflate3 = FrameImageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate3, "inflate(...)");
        return new ImageViewHolder(inflate3, this.listener, this.columns);
    }
}

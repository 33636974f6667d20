/*
 * Lists link previews built from UrlMetadata. Each row shows the title, an optional description
 * and a thumbnail loaded by the media repository, and tapping it passes the link to
 * UrlPreviewListener.onOpenLink. setUrlMetadata copies the given list into the adapter's own list,
 * and getItemCount and binding read that copy.
 */
package app.alerts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.MediaRepository;
import app.res.BoolIds;
import app.ui.binding.ListItemBinding;

import com.fenmetro.dust.model.UrlMetadata;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
public final class UrlPreviewAdapter extends RecyclerView.Adapter {
    
        private final MediaRepository repository;
        private final UrlPreviewListener listener;
        /**
         * Adapter-owned list, refilled in place by setUrlMetadata.
         */
        private final List urlMetadataList;
    
        public UrlPreviewAdapter(MediaRepository mediaRepository, UrlPreviewListener clickListener) {
            super();
            
            Intrinsics.checkNotNullParameter(mediaRepository, "mediaRepository");
            Intrinsics.checkNotNullParameter(clickListener, "clickListener");
            
            this.repository = mediaRepository;
            this.listener = clickListener;
            this.urlMetadataList = new ArrayList();
        }

        /**
         * Sends the row's link to the listener held by the holder.
         */
        private static final void openLink(UrlPreviewViewHolder holder, UrlMetadata urlMetadata, View view) {
            Intrinsics.checkNotNullParameter(holder, "$holder");
            Intrinsics.checkNotNullParameter(urlMetadata, "$urlMetadata");

            UrlPreviewListener listener = holder.getListener();
            listener.onOpenLink(urlMetadata.getLink());
        }

        /**
         * The title goes to subtitleView and the description to titleView. titleView is set to
         * visible or gone in both branches because holders are recycled; a null or empty
         * description hides it.
         */
        public void bindViewHolder(final UrlPreviewViewHolder holder, final int position) {
            Intrinsics.checkNotNullParameter(holder, "holder");

            final UrlMetadata metadata = (UrlMetadata) this.urlMetadataList.get(position);
            final ListItemBinding binding = holder.getBinding();

            binding.subtitleView.setText(metadata.getTitle());

            CharSequence desc = metadata.getDescription();
            if (desc != null && desc.length() != 0) {
                binding.titleView.setText(metadata.getDescription());
                binding.titleView.setVisibility(View.VISIBLE);
            } else {
                binding.titleView.setVisibility(View.GONE);
            }

            final MediaRepository repo = this.repository;
            final String image = metadata.getImage();
            final ImageView iconView = binding.iconView;
            Intrinsics.checkNotNullExpressionValue(iconView, "urlPreviewImage");

            // Only makes iconView visible; nothing here hides it, so its starting visibility comes
            // from the layout.
            final Function0 callback = new Function0() {
                @Override
                public Object invoke() {
                    binding.iconView.setVisibility(View.VISIBLE);
                    return Unit.INSTANCE;
                }
            };

            repo.loadImageWithTarget(image, iconView, BoolIds.urlPlaceholder, callback);

            // The click listener is set again on every bind, so it always refers to this
            // position's metadata rather than a recycled one.
            binding.contentLayout.setVisibility(View.VISIBLE);
            binding.contentLayout.setOnClickListener(v -> openLink(holder, metadata, v));
        }

        @Override
        public UrlPreviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");

            ListItemBinding binding = ListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");

            return new UrlPreviewViewHolder(binding, this.listener);
        }
    
        /**
         * Replaces the contents with a copy of urlMetadataList; the caller's list is not held.
         */
        public final void setUrlMetadata(List urlMetadataList) {
            Intrinsics.checkNotNullParameter(urlMetadataList, "urlMetadataList");
            this.urlMetadataList.clear();
            this.urlMetadataList.addAll((Collection) urlMetadataList);
        }
    
        @Override
        public int getItemCount() {
            return this.urlMetadataList.size();
        }
    
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            this.bindViewHolder((UrlPreviewViewHolder) holder, position);
        }

    /**
     * Pairs the inflated row binding with the listener used by the row's click handler.
     */
    public static final class UrlPreviewViewHolder extends RecyclerView.ViewHolder {

        private final ListItemBinding binding;

        private final UrlPreviewListener listener;

        public UrlPreviewViewHolder(ListItemBinding binding, UrlPreviewListener clickListener) {
            super(binding.getRoot());

            Intrinsics.checkNotNullParameter(binding, "binding");
            Intrinsics.checkNotNullParameter(clickListener, "clickListener");

            this.binding = binding;
            this.listener = clickListener;
        }

        public final ListItemBinding getBinding() {
            return this.binding;
        }

        public final UrlPreviewListener getListener() {
            return this.listener;
        }
    }

    /**
     * Receives the link string of a tapped preview.
     */
    public interface UrlPreviewListener {

        void onOpenLink(String url);
    }
}

/*
 * Renders Blast posts in a RecyclerView and routes taps to a BlastActionListener. setBlasts diffs
 * the incoming list against the held one with BlastDiffCallback, replaces the contents and
 * dispatches fine-grained updates. It also stores filterKey, which later hides some menu entries.
 * bindBlast resets each recycled row, then fills it as either a link preview or plain text, plus
 * an optional attached image, the author, the time and reblast attribution. Each bind also
 * rebuilds a popup menu whose visible entries depend on authorship, reblast status and whether a
 * filter is set.
 */
package app.alerts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.MediaRepository;
import app.res.AnimIds;
import app.res.BoolIds;
import app.res.IdIds;
import app.res.StringIds;
import app.ui.ViewUtils;
import app.ui.binding.MessageItemBinding;

import com.fenmetro.dust.model.Blast;
import com.fenmetro.dust.model.UrlMetadata;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import account.AccountProvider;

import kotlin.Unit;
public final class BlastAdapter extends RecyclerView.Adapter {
    
        private final MediaRepository repository;
    
        private final AccountProvider accountStore;
    
        private final BlastActionListener clickListener;
    
        /**
         * Adapter-owned list; setBlasts clears and refills it, so the caller's list is copied, not
         * held.
         */
        private final List blasts;
    
        /**
         * Non-null when the last setBlasts call passed a filter key; only showBlastMenu reads it.
         */
        private String filterKey;
    
        public BlastAdapter(MediaRepository mediaRepository, AccountProvider accountStorePort, BlastActionListener clickListener) {
            super();

            Intrinsics.checkNotNullParameter(mediaRepository, "mediaRepository");
            Intrinsics.checkNotNullParameter(accountStorePort, "accountStorePort");
            Intrinsics.checkNotNullParameter(clickListener, "clickListener");

            this.repository = mediaRepository;
            this.accountStore = accountStorePort;
            this.clickListener = clickListener;
            this.blasts = new ArrayList();
        }

        /**
         * Uses only the first URL of the blast; bindBlast installs this handler only when getUrls
         * is non-empty.
         */
        private static final void openBlastUrl(BlastViewHolder holder, Blast blast, View view) {
            Intrinsics.checkNotNullParameter(holder, "$holder");
            Intrinsics.checkNotNullParameter(blast, "$blast");

            holder.getListener().onUrlClick(((UrlMetadata) blast.getUrls().get(0)).getLink());
        }

        /**
         * Tapping the avatar hands the author's blaster id to onProfileClick.
         */
        private static final void openProfile(BlastViewHolder holder, Blast blast, View view) {
            Intrinsics.checkNotNullParameter(holder, "$holder");
            Intrinsics.checkNotNullParameter(blast, "$blast");

            holder.getListener().onProfileClick(blast.getBlasterId());
        }

        /**
         * Tapping the message body passes the whole blast to onEdit.
         */
        private static final void editBlast(BlastViewHolder holder, Blast blast, View view) {
            Intrinsics.checkNotNullParameter(holder, "$holder");
            Intrinsics.checkNotNullParameter(blast, "$blast");

            holder.getListener().onEdit(blast);
        }

        // Default-argument bridge for setBlasts: filterKey falls back to null.
        public static void setBlastsDefault(BlastAdapter adapter, List blasts, String filterKey, int mask, Object obj) {
            // Only bit 2 of mask is checked; obj is never read.
            if ((mask & 2) != 0) {
                filterKey = null;
            }

            adapter.setBlasts(blasts, filterKey);
        }

        /**
         * Builds a fresh popup anchored on statusIcon on every bind. Item 1 is always hidden
         * first. For the current account's own blast, items 0, 2 and 3 are hidden and item 4 is
         * shown. A reblast (blaster differs from original blaster) hides item 0, and a non-null
         * filterKey hides items 1 and 2. Example: for one's own reblast with a filter set, only
         * item 4 of items 0 to 4 stays visible.
         */
        private final void showBlastMenu(Context context, final BlastViewHolder holder, final Blast blast) {
            final PopupMenu popupMenu = new PopupMenu(context, holder.getBinding().statusIcon);
            popupMenu.getMenuInflater().inflate(AnimIds.blastMenu, popupMenu.getMenu());
            popupMenu.getMenu().getItem(1).setVisible(false);

            if (Intrinsics.areEqual(this.accountStore.getAccountId(), blast.getBlasterId())) {
                popupMenu.getMenu().getItem(0).setVisible(false);
                popupMenu.getMenu().getItem(2).setVisible(false);
                popupMenu.getMenu().getItem(3).setVisible(false);
                popupMenu.getMenu().getItem(4).setVisible(true);
            }

            if (!Intrinsics.areEqual(blast.getBlasterId(), blast.getOriginalBlasterId())) {
                popupMenu.getMenu().getItem(0).setVisible(false);
            }

            if (this.filterKey != null) {
                popupMenu.getMenu().getItem(1).setVisible(false);
                popupMenu.getMenu().getItem(2).setVisible(false);
            }

            // The menu is not shown here; tapping statusIcon shows it, and this replaces any click
            // listener set by an earlier bind of the same holder.
            popupMenu.setOnMenuItemClickListener((item) -> onMenuItemClick(holder, blast, item));
            holder.getBinding().statusIcon.setOnClickListener((view) -> showPopup(popupMenu, view));
        }

        /**
         * Maps menu ids to listener calls: reblast and share receive the whole blast, report and
         * delete its id. Any other id does nothing, yet the click is still reported as handled.
         */
        private static final boolean onMenuItemClick(BlastViewHolder holder, Blast blast, MenuItem item) {
            Intrinsics.checkNotNullParameter(holder, "$holder");
            Intrinsics.checkNotNullParameter(blast, "$blast");

            int id = item.getItemId();
            if (id == IdIds.menuReblast) {
                holder.getListener().onReblast(blast);
            } else if (id == IdIds.menuShare) {
                holder.getListener().onShare(blast);
            } else if (id == IdIds.menuReport) {
                holder.getListener().onReport(blast.getId());
            } else if (id == IdIds.menuDelete) {
                holder.getListener().onDelete(blast.getId());
            }

            return true;
        }

        private static final void showPopup(PopupMenu popupMenu, View view) {
            Intrinsics.checkNotNullParameter(popupMenu, "$popupMenu");

            popupMenu.show();
        }

        /**
         * Every optional view is first set to GONE and its texts cleared, because holders are
         * reused; without this a row could keep another blast's preview, footer or image.
         */
        public void bindBlast(final BlastViewHolder holder, int position) {
            Intrinsics.checkNotNullParameter(holder, "holder");

            final Blast blast = (Blast) this.blasts.get(position);
            final MessageItemBinding binding = holder.getBinding();
            binding.messageTextView.setVisibility(View.GONE);
            binding.contactAvatarImageView.setVisibility(View.GONE);
            binding.progressBar.setVisibility(View.GONE);
            binding.statusIndicator.setVisibility(View.GONE);
            binding.contactsMessageSign.setVisibility(View.GONE);
            binding.messageFooter.setVisibility(View.GONE);
            binding.badge.setText("");
            binding.messageFooter.setText("");

            // With at least one URL, the blast text moves to statusIndicator, the first URL's
            // title goes to badge and its description to messageFooter when non-empty; blasts
            // without URLs but with text use messageTextView instead.
            Collection col = blast.getUrls();
            if (col != null && !col.isEmpty()) {
                binding.statusIndicator.setText(blast.getText());
                binding.statusIndicator.setVisibility(View.VISIBLE);
                binding.badge.setText(((UrlMetadata) blast.getUrls().get(0)).getTitle());

                CharSequence desc = ((UrlMetadata) blast.getUrls().get(0)).getDescription();
                if (desc != null && desc.length() != 0) {
                    binding.messageFooter.setText(((UrlMetadata) blast.getUrls().get(0)).getDescription());
                    binding.messageFooter.setVisibility(View.VISIBLE);
                }

                // INVISIBLE keeps the image's layout space; the callback passed to
                // loadImageWithTarget is what makes it visible.
                binding.attachmentImage.setVisibility(View.INVISIBLE);

                final MediaRepository repo = this.repository;
                final String image = ((UrlMetadata) blast.getUrls().get(0)).getImage();
                final ImageView thumbnailImage = binding.attachmentImage;
                Intrinsics.checkNotNullExpressionValue(thumbnailImage, "urlPreviewImage");

                final Function0 callback = new Function0() {
                    @Override
                    public Object invoke() {
                        binding.attachmentImage.setVisibility(View.VISIBLE);
                        return Unit.INSTANCE;
                    }
                };

                repo.loadImageWithTarget(image, thumbnailImage, BoolIds.urlPlaceholder, callback);

                binding.contactsMessageSign.setVisibility(View.VISIBLE);
                binding.contactsMessageSign.setOnClickListener((view) -> openBlastUrl(holder, blast, view));
            } else if (blast.getText() != null) {
                binding.messageTextView.setText(blast.getText());
                binding.messageTextView.setVisibility(View.VISIBLE);
            }

            // A media reference overrides the plain-text display: messageTextView is hidden and
            // the progress bar shows until the load callback swaps it for the image view.
            String mediaRef = blast.getMediaRef();
            if (mediaRef != null) {
                binding.messageTextView.setVisibility(View.GONE);
                binding.contactAvatarImageView.setVisibility(View.INVISIBLE);
                binding.progressBar.setVisibility(View.VISIBLE);

                final MediaRepository repo = this.repository;
                final ImageView avatarImage = binding.contactAvatarImageView;

                Intrinsics.checkNotNullExpressionValue(avatarImage, "blastImage");

                final Function0 callback = new Function0() {
                    @Override
                    public Object invoke() {
                        binding.progressBar.setVisibility(View.GONE);
                        binding.contactAvatarImageView.setVisibility(View.VISIBLE);
                        return Unit.INSTANCE;
                    }
                };

                repo.loadImageWithTarget(mediaRef, avatarImage, StringIds.blastPlaceholder, callback);
            }

            binding.avatar.loadUserAvatar(blast.getBlasterId(), this.repository);
            binding.messageSenderTextView.setText(blast.getBlasterUsername());
            binding.messageTime.setText(ViewUtils.formatDateTime(blast.getCreatedAt()));
            binding.avatar.setOnClickListener((view) -> openProfile(holder, blast, view));
            binding.messageContainerLayout.setOnClickListener((view) -> editBlast(holder, blast, view));

            // Reblast attribution: the original blaster's name and attachmentImage show when the
            // blaster differs from the original blaster; otherwise attachmentImage is left to the
            // link preview, if there is one.
            if (!Intrinsics.areEqual(blast.getBlasterId(), blast.getOriginalBlasterId())) {
                binding.messageStatus.setText(blast.getOriginalBlasterUsername());
                binding.messageStatus.setVisibility(View.VISIBLE);
                binding.attachmentImage.setVisibility(View.VISIBLE);
            } else {
                binding.messageStatus.setVisibility(View.GONE);
                if (col == null || col.isEmpty()) {
                    binding.attachmentImage.setVisibility(View.GONE);
                }
            }

            // The popup needs a Context, taken from the row's root view.
            Context context = holder.getBinding().getRoot().getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");

            showBlastMenu(context, holder, blast);
        }

        @Override
        public BlastViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");

            MessageItemBinding binding = MessageItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");

            return new BlastViewHolder(binding, this.clickListener);
        }

        /**
         * The diff is computed before the held list is replaced, because BlastDiffCallback keeps a
         * reference to this.blasts rather than a copy; clearing first would make the old side
         * empty. Example: old [A, B] and new [B, C] dispatch a removal of A and an insertion of C,
         * and B is rebound only if it no longer equals its old value.
         */
        public final void setBlasts(List blasts, String filterKey) {
            Intrinsics.checkNotNullParameter(blasts, "blasts");

            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new BlastDiffCallback(this.blasts, blasts));
            Intrinsics.checkNotNullExpressionValue(diffResult, "calculateDiff(...)");

            this.blasts.clear();
            this.blasts.addAll((Collection) blasts);
            this.filterKey = filterKey;
            diffResult.dispatchUpdatesTo((RecyclerView.Adapter) this);
        }

        @Override
        public int getItemCount() {
            return this.blasts.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            this.bindBlast((BlastViewHolder) holder, position);
        }

        /**
         * Pairs the inflated row binding with the adapter's listener; the click handlers set in
         * bindBlast reach the listener through the holder.
         */
        public final class BlastViewHolder extends RecyclerView.ViewHolder {

                private final MessageItemBinding binding;

                private final BlastActionListener listener;

                public BlastViewHolder(MessageItemBinding binding, BlastActionListener clickListener) {
                    super(binding.getRoot());

                    Intrinsics.checkNotNullParameter(binding, "binding");
                    Intrinsics.checkNotNullParameter(clickListener, "clickListener");

                    this.binding = binding;
                    this.listener = clickListener;
                }

                public final MessageItemBinding getBinding() {
                    return this.binding;
                }

                public final BlastActionListener getListener() {
                    return this.listener;
                }
            }

        

            /**
             * User actions on a blast row: profile, delete and report receive ids as strings, URL
             * clicks a link string, and edit, reblast and share the whole Blast.
             */
            public interface BlastActionListener {
                void onProfileClick(String blasterId);
                void onUrlClick(String url);
                void onEdit(Blast blast);
                void onReblast(Blast blast);
                void onShare(Blast blast);
                void onReport(String blastId);
                void onDelete(String blastId);
            }

        

            /**
             * Items match on Blast id and contents match on Blast.equals, so a changed blast with
             * the same id is rebound in place rather than removed and reinserted.
             */
            public static final class BlastDiffCallback extends DiffUtil.Callback {

                private final List oldData;
                private final List newData;

                public BlastDiffCallback(List oldData, List newData) {
                    super();

                    Intrinsics.checkNotNullParameter(oldData, "oldData");
                    Intrinsics.checkNotNullParameter(newData, "newData");

                    this.oldData = oldData;
                    this.newData = newData;
                }

                @Override
                public int getOldListSize() {
                    return this.oldData.size();
                }

                @Override
                public int getNewListSize() {
                    return this.newData.size();
                }

                @Override
                public boolean areItemsTheSame(int oldPosition, int newPosition) {
                    return Intrinsics.areEqual(((Blast) this.oldData.get(oldPosition)).getId(), ((Blast) this.newData.get(newPosition)).getId());
                }

                @Override
                public boolean areContentsTheSame(int oldPosition, int newPosition) {
                    return Intrinsics.areEqual(this.oldData.get(oldPosition), this.newData.get(newPosition));
                }
            }
    }

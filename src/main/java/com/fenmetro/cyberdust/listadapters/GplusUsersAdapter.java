/*
 * Lists Google+ users with display name and avatar, loading avatars asynchronously through the
 * shared Resources cache. When an image arrives, onLoadedResource refreshes the whole list, so
 * getView runs again and picks up the now-cached drawable. UserFilter searches a private full copy
 * of the users, matching display names case-insensitively. It then replaces the adapter's contents
 * with the matches.
 */
package com.fenmetro.cyberdust.listadapters;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.common.dtos.GplusUser;
import com.fenmetro.cyberdust.utils.Resources;

import java.util.ArrayList;
import java.util.List;

public class GplusUsersAdapter extends ArrayAdapter<GplusUser> implements Resources.ResourceCallback {

    private ArrayList<GplusUser> allUsers;
    private ArrayList<GplusUser> displayedUsers;
    private Filter filter;

    public GplusUsersAdapter(Context context, List<GplusUser> userList) {
        super(context, R.layout.layout_twitter_list_item, userList);

        // allUsers is a separate full copy, so every filter pass starts from all users even after
        // publishResults has cleared and refilled the adapter.
        this.allUsers = new ArrayList<GplusUser>(userList);
        this.displayedUsers = new ArrayList<GplusUser>(userList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.layout_gplus_list_item, parent, false);

            holder = new ViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.name);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final GplusUser user = this.getItem(position);

        holder.nameText.setText(user.getDisplayName());
        // Passing false skips the scaling branch, so rows show the image at its loaded size.
        loadImage(user.getImageUrl(), holder.imageView, position, false);

        return convertView;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new UserFilter();
        }
        return filter;
    }

    private void loadImage(String imageUrl, ImageView imageView, Integer position, boolean setScaleType) {

        // A drawable comes back only if it is already available. Otherwise this returns null and
        // the cache later calls onLoadedResource with the position as token.
        Drawable image = Resources.getInstance().loadAsync(this, imageUrl, position);
        if (image != null) {
            View parent = (View) imageView.getParent();
            boolean scaled = Resources.getInstance().alreadyScaled(imageUrl);

            if (setScaleType) {
                // Scaling needs a laid-out parent; with width 0 the unscaled image is shown.
                if (!scaled && parent.getWidth() > 0) {
                    image = Resources.getInstance().scaleToCache(imageUrl, ((BitmapDrawable) image).getBitmap(), parent.getWidth(), parent.getHeight());
                } else if (scaled) {
                    image = Resources.getInstance().getScaled(imageUrl);
                }
            }

            imageView.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(image);

            imageView.setTag(imageUrl);
        } else {
            // Shows the placeholder until the async load completes and the list refreshes.
            imageView.setImageResource(R.drawable.gplus_default);
        }
    }

    @Override
    public void onLoadedResource(String url, Drawable result, Object token) {
        // Any Integer token refreshes every row, not just the one at that position.
        Integer id = token instanceof Integer ? (Integer) token : null;
        if (id != null) {
            notifyDataSetChanged();
        }
    }

    @Override
    public boolean isAvailableToReceive(Object token) {
        // Returns true for every token, so results are always delivered.
        if (token instanceof Integer) {
            Integer id = (Integer) token;
        }
        return true;
    }

    static class ViewHolder {
        TextView nameText;
        public ImageView imageView;
    }

    class UserFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence searchString) {
            FilterResults results = new FilterResults();

            String str = searchString.toString().toLowerCase();
            // An empty search gives back a copy of all users.
            if (str == null || str.length() == 0) {
                ArrayList<GplusUser> filterList = new ArrayList<GplusUser>(allUsers);
                results.values = filterList;
                results.count = filterList.size();
            } else {
                ArrayList<GplusUser> filterList = new ArrayList<GplusUser>(allUsers);
                ArrayList<GplusUser> nList = new ArrayList<GplusUser>();

                int total = filterList.size();

                for (int i = 0; i < total; i++) {
                    GplusUser user = filterList.get(i);
                    // A user matches when the lowercased search string appears anywhere in the
                    // lowercased display name.
                    if (user.getDisplayName().toLowerCase().contains(str)) {
                        nList.add(user);
                    }
                }
                results.values = nList;
                results.count = nList.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence searchText, FilterResults results) {
            displayedUsers = (ArrayList<GplusUser>) results.values;

            // By default ArrayAdapter notifies on clear and on each add, so the list may refresh
            // once per user.
            clear();
            final int size = displayedUsers.size();

            for (int i = 0; i < size; i++) {
                GplusUser user = displayedUsers.get(i);
                add(user);
            }
        }
    }
}

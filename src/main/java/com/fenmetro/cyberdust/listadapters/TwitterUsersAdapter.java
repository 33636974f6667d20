/*
 * Binds Twitter users to list rows, showing the name, the "@" screen name, the profile image and
 * an invite or invited label picked by the isChecked flag. Rows are reused through a view holder
 * kept in each row's tag. Profile images are requested from the shared Resources instance with the
 * row position as the callback object. Until the drawable is ready, a placeholder egg image is
 * shown; when a load finishes, onLoadedResource calls notifyDataSetChanged so the list redraws and
 * asks for the image again. Filtering matches the constraint against the name or screen name,
 * ignoring case.
 */
package com.fenmetro.cyberdust.listadapters;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.utils.Resources;

import java.util.List;

import twitter4j.User;

/**
 * Adapter for twitter users
 */
public class TwitterUsersAdapter extends AddFriendsBaseAdapter<User> implements Resources.ResourceCallback {

    public TwitterUsersAdapter(final Context context, final List<User> users) {
        super(context, users);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, boolean isChecked) {
        TwitterUserViewHolder holder;
        // No row to recycle, so one is inflated without attaching it, because the ListView adds it
        // itself. Its child views are looked up once and kept in the holder stored as the tag.
        if (convertView == null) {
            final LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.layout_twitter_list_item, parent, false);
            holder = new TwitterUserViewHolder();

            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.screenName = (TextView) convertView.findViewById(R.id.screen_name);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.invite = (TextView) convertView.findViewById(R.id.invite);

            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder, so no findViewById calls are needed here.
            holder = (TwitterUserViewHolder) convertView.getTag();
        }

        final User twitterUser = getItem(position);
        if (isChecked) {
            holder.invite.setText(R.string.uppercase_invited);
        } else {
            holder.invite.setText(R.string.uppercase_invite);
        }
        holder.name.setText(twitterUser.getName());
        // For example, a screen name of jack is shown as "@jack".
        holder.screenName.setText("@" + twitterUser.getScreenName());

        String imageUrl = twitterUser.getBiggerProfileImageURL();
        Integer positionInteger = Integer.valueOf(position);
        // bind is false here, so the loaded drawable is set as it is, without scaling to the
        // parent's size.
        loadImage(imageUrl, holder.image, positionInteger, false);

        return convertView;
    }

    @Override
    public long getItemId(final User user) {
        return user.getId();
    }

    @Override
    public long getItemId(final int position) {
        return getItem(position).getId();
    }

    /**
     * Checks whether the given item should be filtered or not, based on the given constraint
     *
     * @param element    The current element
     * @param constraint The search constraint
     * @return true if the element should be shown, false otherwise
     */
    @Override
    public boolean filterElement(final User element, final CharSequence constraint) {
        // Names and the constraint are both lowercased, so matching ignores case.
        final String lowerConstraint = constraint.toString().toLowerCase();
        // For example, the constraint "Ja" matches a user named "Jack" and also a screen name
        // "ninja", because "ninja" contains "ja".
        return element.getName().toLowerCase().contains(lowerConstraint) || element.getScreenName().toLowerCase().contains(lowerConstraint);
    }

    @Override
    protected String getElementText(final User element) {
        return null;
    }

    private void loadImage(String image, ImageView imageView, Integer position, boolean bind) {
        Resources rMgr = Resources.getInstance();

        // request resource which may be already cached or not
        Drawable loadedImage = rMgr.loadAsync(this, image, position);
        // A null result means the image is not available yet, so the placeholder is shown until
        // the load callback triggers a redraw.
        if (loadedImage != null) {
            View parent = (View) imageView.getParent();
            boolean alreadyScaled = rMgr.alreadyScaled(image);
            if (bind) {
                // Scaling needs a laid-out parent with a width above zero; an image that is
                // already scaled is fetched from the scaled cache instead.
                if (!alreadyScaled && parent.getWidth() > 0) {
                    loadedImage = rMgr.scaleToCache(image, ((BitmapDrawable) loadedImage).getBitmap(), parent.getWidth(), parent.getHeight());
                } else if (alreadyScaled) {
                    loadedImage = rMgr.getScaled(image);
                }
            }
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(loadedImage);
            // The view's tag holds the URL of the image it now shows.
            imageView.setTag(image);
        } else {
            imageView.setImageResource(R.drawable.twitter_egg);
        }
    }

    @Override
    public void onLoadedResource(String resourceName, Drawable drawable, Object callbackObject) {
        Integer position = null;

        // Only Integer callback objects, the positions that loadImage passes, lead to a refresh,
        // and that refresh redraws the whole list, not just one row.
        if (callbackObject instanceof Integer) {
            position = (Integer) callbackObject;
        }

        if (position != null) {
            notifyDataSetChanged();
        }
    }

    @Override
    public boolean isAvailableToReceive(final Object callbackObject) {
        // Returns true for any callback object.
        if (callbackObject instanceof Integer) {
            final Integer position = (Integer) callbackObject;
        }
        return true;
    }

    static class TwitterUserViewHolder {
        public TextView name;
        public TextView screenName;
        public ImageView image;

        public TextView invite;

        private TwitterUserViewHolder() {}
    }
}

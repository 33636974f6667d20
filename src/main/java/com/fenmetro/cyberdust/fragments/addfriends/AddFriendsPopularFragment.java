/*
 * Popular-users page of the add-friends pager; it only inflates its layout and does no work of its
 * own.
 */
package com.fenmetro.cyberdust.fragments.addfriends;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenmetro.cyberdust.R;

public class AddFriendsPopularFragment extends Fragment {

    /**
     * Public no-argument constructor, which the framework needs to recreate the fragment.
     */
    public AddFriendsPopularFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View addFriendPopularView = inflater.inflate(
                R.layout.add_friends_popular_fragment, container, false);
        return addFriendPopularView;
    }
}

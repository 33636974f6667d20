/*
 * Coach page that the parent AddFriendsFragment puts first in its pager. Each of the four links
 * moves the parent's ViewPager to a page by index through switchToPage. onHideAction forwards to
 * the listener set by setOnHideActionListener, if one was set.
 */
package com.fenmetro.cyberdust.fragments.addfriends;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.common.racomponents.RATextView;

import unnamed.CoachFindContactsClickListener;
import unnamed.CoachFindAddedMeClickListener;
import unnamed.CoachSearchUsersClickListener;
import unnamed.CoachPopularUsersClickListener;
import unnamed.CoachHideClickListener;

/**
 * Fragment coaching users on how to use Add Friends related actions.
 */

public class AddFriendsCoachFragment extends Fragment {
    /**
     * Implemented by AddFriendsFragment, which records that the coach was seen and moves past it.
     */
    public static interface OnHideActionListener {
        void onCoachViewHidden();
    }

    private OnHideActionListener hideListener;
    /**
     * Set only by newInstance; switchToPage dereferences it, so an instance made any other way has
     * no parent to move.
     */
    private AddFriendsFragment parentFragment;

    private View hideButton;

    // Accessor used by the coach click listeners
    public static void switchToPageOf(AddFriendsCoachFragment fragment, int position) {
        fragment.switchToPage(position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_friends_coach, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        hideButton = view.findViewById(R.id.action_hide);

        RATextView findContacts = (RATextView) view.findViewById(R.id.coach_find_contacts);
        RATextView findAddedMe = (RATextView) view.findViewById(R.id.coach_find_added_me);
        RATextView searchUsers = (RATextView) view.findViewById(R.id.coach_search_users);
        RATextView popularUsers = (RATextView) view.findViewById(R.id.coach_popular_users);

        findContacts.setOnClickListener(new CoachFindContactsClickListener(this));

        findAddedMe.setOnClickListener(new CoachFindAddedMeClickListener(this));

        searchUsers.setOnClickListener(new CoachSearchUsersClickListener(this));

        popularUsers.setOnClickListener(new CoachPopularUsersClickListener(this));

        hideButton.setOnClickListener(new CoachHideClickListener(this));
    }

    public void onHideAction(View view) {
        // Does nothing when no listener has been set.
        if (hideListener != null) {
            hideListener.onCoachViewHidden();
        }
    }

    public void setOnHideActionListener(OnHideActionListener listener) {
        hideListener = listener;
    }

    public static AddFriendsCoachFragment newInstance(AddFriendsFragment fragment) {
        AddFriendsCoachFragment instance = new AddFriendsCoachFragment();
        instance.parentFragment = fragment;
        return instance;
    }

    private void switchToPage(int position) {
        // Passing true gives an animated, smooth scroll to the target page.
        this.parentFragment.getViewPager().setCurrentItem(position, true);
    }
}

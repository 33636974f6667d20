/*
 * Supplies one invite tab's page by inflating a fixed layout, with no other state or behavior, and
 * logs each view creation at verbose level.
 */
package com.fenmetro.cyberdust.fragments.addfriends.invites;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenmetro.cyberdust.R;

/**
 * Invite tab for Google+.
 */
public class InviteFriendsGooglePlusFragment extends Fragment {

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    Log.v("InviteGoogle+Fragment", "onCreateView()");
    return inflater.inflate(R.layout.fragment_invite_friends_gplus, container, false);
  }
}

/*
 * Participants observer for the group settings screen. Each non-null list replaces the adapter's
 * data and updates the count label. Once more than one entry exists, it swaps the placeholder item
 * for the list.
 */
package com.fenmetro.dust.ui.chat;

import android.view.View;

import app.alerts.ParticipantAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.List;

final class ParticipantCountObserver extends Lambda implements Function1 {
    final ParticipantAdapter adapter;
    final int maxParticipants;
    final GroupSettingsFragment fragment;


    public final void onParticipantsChanged(List list) {
        if (list != null) {
            adapter.setParticipants(list);
            // Shows one less than the list size against the limit. For example, 4 entries with a
            // limit of 10 give "3 / 10", and an empty list gives "-1 / 10".
            String actionText = (list.size() - 1) + " / " + maxParticipants;
            GroupSettingsFragment.getBinding(fragment).actionText.setText(actionText);
            // With one entry or none, both views keep the visibility they had.
            if (list.size() > 1) {
                GroupSettingsFragment.getBinding(fragment).contentItem.getRoot().setVisibility(View.GONE);
                GroupSettingsFragment.getBinding(fragment).recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public Object invoke(Object object) {
        onParticipantsChanged((List) object);
        return Unit.INSTANCE;
    }

    ParticipantCountObserver(ParticipantAdapter participantAdapter, int maxParticipants, GroupSettingsFragment fragment) {
        super(1);
        adapter = participantAdapter;
        this.maxParticipants = maxParticipants;
        this.fragment = fragment;
    }
}

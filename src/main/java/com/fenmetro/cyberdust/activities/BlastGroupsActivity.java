/*
 * Rebuilds the list adapter from GroupStore on every onResume, and opens the editor in its own
 * container through the framework fragment manager. A new group starts with an empty editor; an
 * existing one is handed to the editor first.
 */
package com.fenmetro.cyberdust.activities;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.common.datastore.GroupStore;
import com.fenmetro.cyberdust.common.dtos.BlastGroup;
import com.fenmetro.cyberdust.common.racomponents.RABaseActivity;
import com.fenmetro.cyberdust.fragments.blast.groups.CreateEditBlastGroupFragment;
import com.fenmetro.cyberdust.listadapters.BlastGroupsListAdapter;
import com.fenmetro.cyberdust.lists.AnimatedExpandableListView;

/**
 * The blast groups with their members. A group's edit action, or the create button, opens
 * CreateEditBlastGroupFragment over the list.
 */
public class BlastGroupsActivity extends RABaseActivity implements BlastGroupsListAdapter.EditGroupClickListener {

    private AnimatedExpandableListView groupsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_blast_groups);
        // Found here because onResume, which always runs after onCreate, sets its adapter.
        groupsList = (AnimatedExpandableListView) findViewById(R.id.blast_groups_list);
        findViewById(R.id.blast_groups_create_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGroupEditor(new CreateEditBlastGroupFragment());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new adapter on each resume rereads GroupStore, so groups changed while the activity
        // was away appear when it returns.
        groupsList.setAdapter(new BlastGroupsListAdapter(this, GroupStore.getInstance().getGroups(), this));
    }

    @Override
    public void editGroup(BlastGroup group) {
        CreateEditBlastGroupFragment fragment = new CreateEditBlastGroupFragment();
        // The group is handed over before the transaction, so the editor already has it when it
        // starts.
        fragment.setGroup(group);
        showGroupEditor(fragment);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showGroupEditor(CreateEditBlastGroupFragment fragment) {
        // Uses the framework fragment manager, not the support one, so the editor passed in must
        // be an android.app.Fragment.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.blast_groups_container, fragment);
        // Always pushed on the back stack, so back closes the editor and shows the list again.
        transaction.addToBackStack(null);
        // Unlike commitAllowingStateLoss, commit throws IllegalStateException if called after the
        // activity's state is saved.
        transaction.commit();
    }
}

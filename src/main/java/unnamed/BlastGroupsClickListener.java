/*
 * Delegates each click to the static openBlastGroups helper of the dust blast view it was built
 * with; the clicked view is ignored.
 */
package unnamed;

import android.view.View;

import com.fenmetro.cyberdust.views.home.DustBlastView;

/**
 * Opens the blast groups.
 */
public class BlastGroupsClickListener implements View.OnClickListener {

    private final DustBlastView blastView;

    public BlastGroupsClickListener(DustBlastView blastView) {
        this.blastView = blastView;
    }

    @Override
    public void onClick(View view) {
        DustBlastView.openBlastGroups(blastView);
    }
}

package unnamed;

import android.database.DataSetObserver;

import com.fenmetro.cyberdust.listadapters.BlastSelectorAdapter;

/**
 * Passes changes of the friends or groups adapter on to the merged list.
 */
public class SelectorDataObserver extends DataSetObserver {

    private final BlastSelectorAdapter adapter;

    public SelectorDataObserver(BlastSelectorAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onInvalidated() {
        adapter.notifyDataSetInvalidated();
    }
}

package unnamed;

import android.widget.Filter;

import com.fenmetro.cyberdust.listadapters.AddFriendsBaseAdapter;

/**
 * The adapter's filter listener while nobody else listens: the filter has already refreshed the
 * list, so there is nothing left to do.
 */
public class AdapterFilterListener implements Filter.FilterListener {

    private final AddFriendsBaseAdapter<?> adapter;

    public AdapterFilterListener(AddFriendsBaseAdapter<?> adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onFilterComplete(int count) {
    }
}

package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.fenmetro.cyberdust.activities.MessagingActivity;
import com.fenmetro.cyberdust.utils.common.helpers.PixelHelper;

/**
 * Notes whether the soft keyboard is open: it is taken to be when it takes more than 100 dp of the
 * window from the fragment container.
 */
public class FragmentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final MessagingActivity activity;
    private final View activityRootView;

    public FragmentLayoutListener(MessagingActivity activity, View activityRootView) {
        this.activity = activity;
        this.activityRootView = activityRootView;
    }

    @Override
    public void onGlobalLayout() {
        int heightDifference = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
        MessagingActivity.setSoftKeyboardOpen(heightDifference > PixelHelper.convertDpToPixel(100, activity));
    }
}

/*
 * Recolours the pagination dots whenever the intro pager settles on a page; only the selection
 * matters, so the two scroll callbacks are left empty.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.fragments.login.SplashScreenFragment;

/**
 * Marks the dot of the current intro page in the brand colour and the others in gray.
 */
public class SplashPageChangeListener implements ViewPager.OnPageChangeListener {

    private final SplashScreenFragment fragment;

    public SplashPageChangeListener(SplashScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        LinearLayout paginationLayout = SplashScreenFragment.getPaginationLayout(fragment);
        // Every dot is repainted, so the one selected before turns gray again; with three dots and
        // position 1, dot 1 is red and dots 0 and 2 are gray.
        for (int i = 0; i < paginationLayout.getChildCount(); i++) {
            int color = i == position ? R.color.color_cyberdust_brand_red : R.color.color_medium_gray_background;
            // getColor turns the resource id into the colour value that setBackgroundColor
            // expects.
            paginationLayout.getChildAt(i).setBackgroundColor(fragment.getResources().getColor(color));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

/*
 * Shows one intro image chosen by its page index. setPage stores the index before the view is
 * built, and onSaveInstanceState writes it to the bundle. When saved state exists, onCreateView
 * reads the index back, then compares it with the PageType ordinals to pick the drawable.
 */
package com.fenmetro.cyberdust.fragments.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.activities.LauncherActivity;

public class SplashScreenPageFragment extends Fragment
{
    public static final String TAG = "CyberDust - SplashScreenPageFragment";

    private LauncherActivity activity;

    private View rootView;

    private ImageView pageImage;

    private int page;

    private static final String STATE_PAGE = "page";

    /**
     * The order of the constants fixes their ordinals 0 to 3, which are compared with page, so
     * reordering them changes which image each position shows.
     */
    enum PageType
    {
        Logo,
        GoneForever,
        FastAndSimple,
        Welcome
    }

    public SplashScreenPageFragment()
    {

    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState )
    {
        super.onActivityCreated( savedInstanceState );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        activity = (LauncherActivity)getActivity();

        if ( savedInstanceState != null )
        {
            // Restores the saved index, keeping the current value if the key is absent.
            page = savedInstanceState.getInt( STATE_PAGE, page );
        }

        rootView = activity.getLayoutInflater().inflate( R.layout.splash_screen_page_fragment_layout, null );

        pageImage = (ImageView)rootView.findViewById( R.id.splash_screen_page_image );

        // An index outside 0 to 3 matches no branch and leaves the image as the layout defines it.
        if ( page == PageType.Logo.ordinal() )
        {
            pageImage.setImageResource( R.drawable.btn_intro_welcome );
        }

        else if ( page == PageType.GoneForever.ordinal() )
        {
            pageImage.setImageResource( R.drawable.btn_intro_bubble );
        }

        else if ( page == PageType.FastAndSimple.ordinal() )
        {
            pageImage.setImageResource( R.drawable.btn_intro_clock );
        }

        else if ( page == PageType.Welcome.ordinal() )
        {
            pageImage.setImageResource( R.drawable.btn_intro_phone );
        }

        return rootView;
    }

    public void setPage( int page )
    {
        this.page = page;
    }

    @Override
    public void onSaveInstanceState( Bundle outState )
    {
        super.onSaveInstanceState( outState );
        // Saves the index so a recreated page shows the same image.
        outState.putInt( STATE_PAGE, page );
    }
}

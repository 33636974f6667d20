/*
 * Shows the first launcher screen: a four-page intro pager, a row of pagination dots, and login
 * and signup text links. onCreateView builds the dots with the first one in the selected color and
 * attaches a page-change listener and two click listeners, each given this fragment. The static
 * accessors expose the texts, the dot row and the host activity. Pages come from the nested
 * adapter, which makes one SplashScreenPageFragment per position. onStart closes a soft keyboard
 * reported open, and onResume re-enables the links and clears the action bar's home, title, logo
 * and custom views.
 */
package com.fenmetro.cyberdust.fragments.login;

import android.app.ActionBar;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.activities.LauncherActivity;

import unnamed.LoginClickListener;
import unnamed.SignupClickListener;
import unnamed.SplashPageChangeListener;

public class SplashScreenFragment extends Fragment
{
    public static final String TAG = "CyberDust - SplashScreenFragment";

    private LauncherActivity activity;
    private ActionBar actionBar;

    private View rootView;
    private TextView loginText;
    private TextView signupText;
    private ViewPager pager;
    private SplashPagerAdapter pagerAdapter;
    private LinearLayout paginationLayout;

    private InputMethodManager inputMethodManager;

    //region Getters/Setters

    public static TextView getLoginText( SplashScreenFragment splashScreenFragment )
    {
        return splashScreenFragment.loginText;
    }

    public static TextView getSignupText( SplashScreenFragment splashScreenFragment )
    {
        return splashScreenFragment.signupText;
    }

    public static LauncherActivity getHostActivity( SplashScreenFragment splashScreenFragment )
    {
        return splashScreenFragment.activity;
    }

    public static LinearLayout getPaginationLayout( SplashScreenFragment splashScreenFragment )
    {
        return splashScreenFragment.paginationLayout;
    }

    //endregion

    //region Lifecycle

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        inputMethodManager = (InputMethodManager)getActivity().getSystemService( Context.INPUT_METHOD_SERVICE );

        rootView = inflater.inflate( R.layout.splash_screen_fragment_layout, null );

        //wire up the inner layout elements of login and signup
        loginText = (TextView)rootView.findViewById( R.id.splash_screen_login_text );

        signupText = (TextView)rootView.findViewById( R.id.splash_screen_signup_text );

        // Turn off home buttons for the action bar
        activity = (LauncherActivity)getActivity();

        actionBar = activity.getActionBar();

        if ( actionBar != null )
        {
            actionBar.setHomeButtonEnabled( false );
            actionBar.setDisplayHomeAsUpEnabled( false );
            actionBar.setDisplayUseLogoEnabled( false );
        }

        loginText.setOnClickListener( new LoginClickListener( this ) );

        signupText.setOnClickListener( new SignupClickListener( this ) );

        //Set up the pagination slider
        paginationLayout = (LinearLayout)rootView.findViewById( R.id.splash_pager_pagination_layout );

        // These are raw pixels passed straight to LayoutParams, not dp. Each dot is 16px square
        // with 8px on every side, so it takes 32px along the row.
        int paginationDotSize = 16;
        int paginationMargin = 8;

        // The count 4 matches getCount in the adapter, one dot per page. Dot 0 starts in the brand
        // color because the pager opens on page 0.
        for ( int i = 0; i < 4; i++ )
        {
            View dot = new View( rootView.getContext() );

            if ( i == 0 )
            {
                dot.setBackgroundColor( getResources().getColor( R.color.color_cyberdust_brand_red ) );
            }

            else
            {
                dot.setBackgroundColor( getResources().getColor( R.color.color_medium_gray_background ) );
            }

            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams( paginationDotSize, paginationDotSize );

            dotParams.setMargins( paginationMargin, paginationMargin, paginationMargin, paginationMargin );

            dot.setLayoutParams( dotParams );

            paginationLayout.addView( dot );
        }

        //Now set up the splash pager
        pager = (ViewPager)rootView.findViewById( R.id.splash_pager );

        // Pages are nested inside this fragment, so they are managed by its child fragment
        // manager.
        pagerAdapter = new SplashPagerAdapter( getChildFragmentManager() );

        pager.setAdapter( pagerAdapter );

        pager.setOnPageChangeListener( new SplashPageChangeListener( this ) );

        return rootView;
    }

    @Override
    public void onStart()
    {
        super.onStart();

        if ( LauncherActivity.isSoftKeyboardOpen() )
        {
            // toggleSoftInput flips the keyboard's state, so when the launcher reports it open
            // this call closes it.
            inputMethodManager.toggleSoftInput( InputMethodManager.SHOW_IMPLICIT, 0 );
        }
    }

    @Override
    public void onResume()
    {
        loginText.setEnabled( true );
        signupText.setEnabled( true );

        if ( actionBar != null )
        {
            actionBar.setDisplayShowHomeEnabled( false );
            actionBar.setDisplayShowTitleEnabled( false );
            actionBar.setDisplayUseLogoEnabled( false );
            // Clears the custom title view, so no title shows on this screen.
            actionBar.setDisplayShowCustomEnabled( false );
        }

        super.onResume();
    }
    //endregion

    //region SplashPagerAdapter Implementation
    class SplashPagerAdapter extends FragmentStatePagerAdapter
    {
        public SplashPagerAdapter(FragmentManager fm)
        {
            super( fm );
        }

        @Override
        public Fragment getItem(int i)
        {
            // The index is passed with setPage rather than fragment arguments, so after recreation
            // the page relies on its own saved state to keep it.
            SplashScreenPageFragment page = new SplashScreenPageFragment();

            page.setPage( i );

            return page;
        }

        @Override
        public int getCount()
        {
            // Must match the number of dots built in onCreateView and the four PageType values.
            return 4;
        }
    }
    //endregion
}

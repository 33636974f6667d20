/*
 * Inflates the no-friends layout into this view and attaches a NoFriendsClickListener, built with
 * this view, to its icon; that listener reaches the hosting Activity through the static
 * getActivity. The constructing context must be an Activity because init casts it.
 */
package com.fenmetro.cyberdust.views.home;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.common.racomponents.RATextView;

import unnamed.NoFriendsClickListener;

public class NoFriendsView extends RelativeLayout {

    public final static String TAG = "NoFriendsView";

	private Activity activity;

	// Accessor used by the click listener
	public static Activity getActivity(NoFriendsView view) {
		return view.activity;
	}

    public NoFriendsView(Context context) {
		super(context);
		init(context);
	}

	public NoFriendsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public NoFriendsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.activity = (Activity) context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = null;
        if (null != inflater) {
            view = inflater.inflate(R.layout.no_friends_view, this);
        }

        // The view is non-null only when an inflater was available, so the listener is attached
        // only after the layout exists.
        if (null != view) {
            // The layout must hold this id as an RATextView, because both the cast and the call
            // below depend on it.
            RATextView rei = (RATextView) view.findViewById(R.id.no_friend_icon);
            rei.setOnClickListener(new NoFriendsClickListener(this));
        }
	}
}

/*
 * Inflates a layout of blast actions into this view, attaches click listeners to the text, photo
 * and groups views, and can paint a dimmed snapshot of another view behind them. Each listener is
 * built with this view, and the static accessors give it the hosting MessagingActivity, the
 * fragment stored by setFragment, and a way to open the blast groups screen. The constructing
 * context must be a MessagingActivity because init casts it.
 */
package com.fenmetro.cyberdust.views.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.activities.BlastGroupsActivity;
import com.fenmetro.cyberdust.activities.MessagingActivity;

import unnamed.BlastGroupsClickListener;
import unnamed.BlastPhotoClickListener;
import unnamed.BlastTextClickListener;

public class DustBlastView extends RelativeLayout {

	private MessagingActivity activity;
	private Fragment fragment;
	private View inflatedView;
	private View actionBlastGroupsView;

	// Accessors used by the click listeners
	public static MessagingActivity getMessagingActivity(DustBlastView view) {
		return view.activity;
	}

	public static Fragment getFragment(DustBlastView view) {
		return view.fragment;
	}

	public static void openBlastGroups(DustBlastView view) {
		view.startBlastGroupsActivity();
	}
	
	public DustBlastView(Context context) {
		super(context);
		init(context);
	}

	public DustBlastView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DustBlastView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// The cast throws ClassCastException when the view is created with any other kind of
		// context.
		this.activity = (MessagingActivity) context;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (null != inflater) {
			// With this view as root, inflate attaches the layout as children and returns the
			// root, so inflatedView refers to this view.
			inflatedView = inflater.inflate(R.layout.dust_blast_layout, this);
			actionBlastGroupsView = inflatedView.findViewById(R.id.action_blast_groups);

			// Text Blast Image
			View blastTextImageView = inflatedView.findViewById(R.id.blast_text_imageview);
			blastTextImageView.setOnClickListener(new BlastTextClickListener(this));

			// Photo Blast Image
			View blastPhotoImageView = (View) (inflatedView.findViewById(R.id.blast_photo_imageview));
			blastPhotoImageView.setOnClickListener(new BlastPhotoClickListener(this));

			// Blast Group Action
			actionBlastGroupsView.setOnClickListener(new BlastGroupsClickListener(this));
		}
		
	}

	private void startBlastGroupsActivity() {
		// An explicit intent started from the stored activity, so the groups screen opens on top
		// of it.
		Intent intent = new Intent(activity, BlastGroupsActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * Shows the given content, dimmed, behind the blast actions.
	 */
	public void setContent(View content) {
		// A view that has not been laid out yet reports zero size, and createBitmap rejects zero
		// dimensions, so in that case the background is left unchanged.
		if (content.getWidth() > 0 && content.getHeight() > 0) {
			Bitmap snapshot = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
			content.draw(new Canvas(snapshot));
			BitmapDrawable background = new BitmapDrawable(getResources(), snapshot);
			// SRC_ATOP tints only the pixels the snapshot already has, so transparent areas stay
			// transparent while drawn areas are darkened by the translucent black.
			background.setColorFilter(0x99000000, PorterDuff.Mode.SRC_ATOP);
			setBackground(background);
		}
	}

	public void setFragment(Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true consumes every touch that reaches this view, so touches on empty areas
		// are not passed to views behind it.
		return true;
	}
}

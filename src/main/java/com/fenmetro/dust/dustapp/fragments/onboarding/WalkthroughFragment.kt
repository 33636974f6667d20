/*
 * Shows one page of an onboarding walkthrough. It picks the page's two images from the "position"
 * argument and passes any tap on the page to the hosting activity through IWalkthroughListener.
 * onCreateView only inflates the layout. onViewCreated then wires the tap handling and sets the
 * images, so both are applied again each time the view is recreated.
 */
package com.fenmetro.dust.dustapp.fragments.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.fenmetro.cyberdust.R
import com.fenmetro.dust.dustcore.components.RABaseFragment

import com.fenmetro.dust.utils.Log

class WalkthroughFragment : RABaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_walkthrough, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.setOnClickListener { performTouch() }
        // Returning false leaves the event to the click listener above, so performTouch runs
        // once per tap.
        view.setOnTouchListener { _, _ -> false }

        // With no arguments, the images and visibility stay as the layout defines them.
        arguments?.let {
            // The title icon is made visible first because only page 0 hides it. Positions 1 to 3
            // replace both images, while any other value keeps the layout's images with the title
            // icon shown.
            requireView().findViewById<ImageView>(R.id.title_icon).setVisibility(View.VISIBLE)
            when (it.getInt("position")) {
                0 -> {
                    requireView().findViewById<ImageView>(R.id.title_icon).setVisibility(View.INVISIBLE)
                    requireView().findViewById<ImageView>(R.id.walkthrough_icon).setImageResource(R.drawable.ic_screen_1)
                }
                1 -> {
                    requireView().findViewById<ImageView>(R.id.title_icon).setImageResource(R.drawable.ic_screen2_a)
                    requireView().findViewById<ImageView>(R.id.walkthrough_icon).setImageResource(R.drawable.ic_screen2_b)
                }
                2 -> {
                    requireView().findViewById<ImageView>(R.id.title_icon).setImageResource(R.drawable.ic_screen3_a)
                    requireView().findViewById<ImageView>(R.id.walkthrough_icon).setImageResource(R.drawable.ic_screen3_b)
                }
                3 -> {
                    requireView().findViewById<ImageView>(R.id.title_icon).setImageResource(R.drawable.ic_screen4_a)
                    requireView().findViewById<ImageView>(R.id.walkthrough_icon).setImageResource(R.drawable.ic_screen4_b)
                }
            }
        }
    }

    private fun performTouch() {
        try {
            // If the host activity does not implement the interface, the ClassCastException is
            // logged and the tap has no effect.
            val listener = activity as IWalkthroughListener
            listener.onWalkthroughClicked()
        } catch (e: ClassCastException) {
            Log.logException(e)
        }

    }

    /**
     * Implemented by the hosting activity so it learns of taps on any walkthrough page.
     */
    interface IWalkthroughListener {
        fun onWalkthroughClicked()
    }
}

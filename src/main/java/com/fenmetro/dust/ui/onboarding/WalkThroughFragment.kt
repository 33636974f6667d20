/*
 * Shows one page of a walkthrough as a pair of images picked by the "position" argument, and turns
 * a tap on the page into a call to the host activity's IWalkthroughListener. The view binding
 * exists only between onCreateView and onDestroyView, and binding throws if it is read outside
 * that span.
 */
package com.fenmetro.dust.ui.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import app.analytics.Logger
import app.base.BaseFragment
import app.res.ColorIds
import app.ui.binding.OverlayPairBinding

class WalkThroughFragment : BaseFragment() {

    /**
     * Host activities implement this to learn when the user taps through a page; notifyFinished
     * reaches it by casting the activity.
     */
    interface IWalkthroughListener {
        fun onWalkthroughNext()
    }

    private var _binding: OverlayPairBinding? = null
    /**
     * Non-null view of _binding; it throws a NullPointerException if used before onCreateView or
     * after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = OverlayPairBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the fragment holds no reference to the destroyed view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.setOnClickListener(::onContinueClicked)
        // Both listeners call notifyFinished. The touch handler returns true, which consumes the
        // touch, and notifies once a tap ends.
        view.setOnTouchListener(::onContinueTouched)
        arguments?.let {
            // firstImage is made visible first so that only position 0 ends with it hidden. A
            // position outside 0 to 3 keeps the images from the layout, and without arguments
            // neither image is changed.
            binding.firstImage.visibility = View.VISIBLE
            when(it.getInt("position")) {
                0 -> {
                    binding.firstImage.visibility = View.INVISIBLE
                    binding.secondImage.setImageResource(ColorIds.walkthrough_0_second)
                }
                1 -> {
                    binding.firstImage.setImageResource(ColorIds.walkthrough_1_first)
                    binding.secondImage.setImageResource(ColorIds.walkthrough_1_second)
                }
                2 -> {
                    binding.firstImage.setImageResource(ColorIds.walkthrough_2_first)
                    binding.secondImage.setImageResource(ColorIds.walkthrough_2_second)
                }
                3 -> {
                    binding.firstImage.setImageResource(ColorIds.walkthrough_3_first)
                    binding.secondImage.setImageResource(ColorIds.walkthrough_3_second)
                }
            }
        }
    }

    private fun onContinueClicked(v: View) {
        notifyFinished()
    }
    private fun onContinueTouched(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) notifyFinished()
        return true
    }

    private fun notifyFinished() {
        try {
            // If the activity does not implement IWalkthroughListener, the cast throws a
            // ClassCastException, which is only logged, so the tap then has no effect.
            val listener = activity as IWalkthroughListener
            listener.onWalkthroughNext()
        } catch (cce: ClassCastException) {
            Logger.logException(cce)
        }
    }
}

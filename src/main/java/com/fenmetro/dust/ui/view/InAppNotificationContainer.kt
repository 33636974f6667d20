/*
 * A FrameLayout that inflates a recycler list into itself and shows the entries of a view model as
 * rows, newest first, with the list kept above any child added later. observeViewModel must be
 * called after construction. It gives the view model to the adapter and enables swipe-to-delete.
 * It also observes two LiveData values with the hosting activity as lifecycle owner. The chat
 * observer passes a selected chat to the navigation callback, then clears the value so each
 * selection is handled once.
 */
package com.fenmetro.dust.ui.view

import app.alerts.RecipientAdapter
import app.alerts.SwipeDeleteCallback
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.PlainRecyclerBinding
import app.blasts.BaseViewModel
import com.fenmetro.dust.model.Chat
import res.R
import app.ui.LiveDataUtils

class InAppNotificationContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Inflating into this container makes the list one of its own children.
     */
    private val binding: PlainRecyclerBinding =
        PlainRecyclerBinding.inflateInto(LayoutInflater.from(context), this)

    private val adapter: RecipientAdapter = RecipientAdapter(context)

    init {
        // Only the top margin is replaced; when the attribute is absent the default 0f sets the
        // top margin to 0, while left, right and bottom keep their layout values.
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.InAppNotificationContainer,
            /* defStyleAttr= */ 0,
            /* defStyleRes= */ 0
        ).apply {
            try {
                val topMargin = getDimension(R.styleable.InAppNotificationContainer_containerTopMargin, 0f)

                with(binding.itemList) {
                    (layoutParams as LayoutParams).apply {
                        // The dimension is a float in pixels and toInt truncates it, so 12.7
                        // becomes 12.
                        setMargins(leftMargin, topMargin.toInt(), rightMargin, bottomMargin)
                    }.let {
                        // Assigning layoutParams again makes the view request a new layout, so the
                        // changed margin takes effect.
                        layoutParams = it
                    }
                }
            } finally {
                // The TypedArray must be recycled even when reading an attribute throws, hence the
                // finally block.
                recycle()
            }
        }

        with(binding.itemList) {
            // Inside with(itemList), a bare adapter is the RecyclerView's property, so the
            // container's field needs the qualified this.
            adapter = this@InAppNotificationContainer.adapter
            layoutManager = LinearLayoutManager(context)
        }
    }

    // Views are added while the layout is inflated, before binding is assigned.
    override fun addView(child: View) {
        super.addView(child)
        // bringToFront moves the list to the end of the child order, so it draws above the child
        // just added; every addView overload does the same.
        binding?.itemList?.bringToFront()
    }

    override fun addView(child: View, index: Int) {
        super.addView(child, index)
        binding?.itemList?.bringToFront()
    }

    override fun addView(child: View, index: Int, width: Int) {
        super.addView(child, index, width)
        binding?.itemList?.bringToFront()
    }

    override fun addView(child: View, params: ViewGroup.LayoutParams) {
        super.addView(child, params)
        binding?.itemList?.bringToFront()
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        super.addView(child, index, params)
        binding?.itemList?.bringToFront()
    }

    fun observeViewModel(viewModel: BaseViewModel, navigation: (Chat) -> Unit) {
        adapter.setViewModel(viewModel)

        ItemTouchHelper(SwipeDeleteCallback(viewModel)).attachToRecyclerView(binding.itemList)

        // The cast throws ClassCastException unless this view's context is an AppCompatActivity.
        val activity = context as AppCompatActivity

        viewModel.entries.observe(activity) {
            // A null value is skipped, so the adapter keeps its previous rows.
            if (it != null) {
                // Newest first, so that the banners a change adds are the top rows.
                adapter.setItems(it.entries.sortedByDescending { entry -> entry.value.receivedTime })
            }
        }

        viewModel.chat.observe(activity) {
            if (it != null) {
                navigation.invoke(it)
                // Resetting to null means a later observer callback does not navigate again, and
                // the null it delivers fails the check above.
                LiveDataUtils.setValue(viewModel.chat, null)
            }
        }
    }
}

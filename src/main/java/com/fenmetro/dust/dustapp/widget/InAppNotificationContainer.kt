/*
 * Hosts a RecyclerView of in-app notification banners, layered above any other children of this
 * FrameLayout. The init block inflates the holder layout, applies the optional containerTopMargin,
 * and wires the adapter and a vertical layout manager. setViewModel then connects the adapter,
 * swipe-to-delete and two observers to the view model. Every addView override raises the list
 * again after the child is added, so later children do not cover the banners.
 */
package com.fenmetro.dust.dustapp.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.dustapp.adapters.InAppNotificationsAdapter
import com.fenmetro.dust.dustapp.adapters.SwipeToDeleteHandler
import dust.app.viewmodel.InAppNotificationsViewModel
import dust.domain.data.Chat
import dust.domain.viewmodel.accept

class InAppNotificationContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {

    private val adapter: InAppNotificationsAdapter

    init {
        LayoutInflater.from(context).inflate(R.layout.view_in_app_notification_holder, this, true)
        // containerTopMargin is read in pixels and defaults to 0, and only the top margin changes;
        // for example, 56dp at density 3.0 gives 168 px. recycle() sits in finally so the
        // TypedArray is released even if the cast throws.
        context.theme.obtainStyledAttributes(attrs, R.styleable.InAppNotificationContainer, 0, 0).apply {
            try {
                val topMargin = getDimension(R.styleable.InAppNotificationContainer_containerTopMargin, 0f).toInt()
                val layoutParams = findViewById<RecyclerView>(R.id.notification_recycler).layoutParams as FrameLayout.LayoutParams
                layoutParams.setMargins(layoutParams.leftMargin, topMargin, layoutParams.rightMargin, layoutParams.bottomMargin)
                findViewById<RecyclerView>(R.id.notification_recycler).layoutParams = layoutParams
            } finally {
                recycle()
            }
        }
        // The adapter is created after inflation, so the addView overrides that run during that
        // inflation touch only the list, never the adapter.
        adapter = InAppNotificationsAdapter(context)
        findViewById<RecyclerView>(R.id.notification_recycler).adapter = adapter
        findViewById<RecyclerView>(R.id.notification_recycler).layoutManager = LinearLayoutManager(context)
    }

    /**
     * FrameLayout draws later children on top, so bringToFront moves the list to the end of the
     * child order after each add.
     */
    override fun addView(child: View?) {
        super.addView(child)
        findViewById<RecyclerView>(R.id.notification_recycler).bringToFront()
    }

    override fun addView(child: View?, index: Int) {
        super.addView(child, index)
        findViewById<RecyclerView>(R.id.notification_recycler).bringToFront()
    }

    override fun addView(child: View?, width: Int, height: Int) {
        super.addView(child, width, height)
        findViewById<RecyclerView>(R.id.notification_recycler).bringToFront()
    }

    override fun addView(child: View?, params: ViewGroup.LayoutParams?) {
        super.addView(child, params)
        findViewById<RecyclerView>(R.id.notification_recycler).bringToFront()
    }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        super.addView(child, index, params)
        findViewById<RecyclerView>(R.id.notification_recycler).bringToFront()
    }

    /**
     * Call once per view, because each call attaches another ItemTouchHelper and registers two
     * more observers. The context must be an AppCompatActivity or the casts below throw, and both
     * observers are bound to that activity's lifecycle.
     */
    fun setViewModel(viewModel: InAppNotificationsViewModel, navigation: (Chat) -> Unit){
        adapter.setViewModel(viewModel)
        // Swipes on a row are handed to SwipeToDeleteHandler together with this view model.
        ItemTouchHelper(SwipeToDeleteHandler(viewModel)).attachToRecyclerView(findViewById<RecyclerView>(R.id.notification_recycler))


        viewModel.notifications.observe(context as AppCompatActivity) {
            // Newest first, so that the banners a change adds are the top rows. A null map leaves
            // the current list in place.
            val listItem = it?.entries?.sortedByDescending { entry -> entry.value.receivedTime }
            if (listItem != null)
                adapter.setData(listItem)
        }

        // Navigation is one-shot: after the callback runs, the value is reset to null through
        // accept, so the null check skips any later delivery of it.
        viewModel.navigation.observe(context as AppCompatActivity) {
            if (it != null) {
                navigation(it)
                viewModel.navigation.accept (null)
            }
        }
    }
}

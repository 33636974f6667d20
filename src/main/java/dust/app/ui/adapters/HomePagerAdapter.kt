/*
 * Supplies one ViewPager page per Feature, each showing the feature's title and image and
 * reporting taps to clickCallback by position. instantiateItem and destroyItem store the pager
 * container in viewGroup. onInstantiated fires whenever the container holds at least as many
 * children as there are features. The title position and color helpers reach pages through that
 * container by child index, and they do nothing when the container or the child is absent.
 */
package dust.app.ui.adapters

import android.animation.AnimatorInflater
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.dustapp.widget.getColorFromAttr

class HomePagerAdapter(
    val context: Context,
    private val clickCallback: (Int) -> Unit,
    private val onInstantiated: (() -> Unit)? = null
) : PagerAdapter() {
    /**
     * Declaration order sets the page order and the count, so position 0 is Watchdog.
     */
    enum class Feature(
        val titleText: String,
        val imageId: Int
    ) {
        Watchdog("Watchdog", R.drawable.ic_hack_alert),
        Messenger("Private Messenger", R.drawable.ic_private_messenger),
        Search("Stealth Search", R.drawable.ic_private_search)
    }

    /**
     * The helpers look pages up here by child index, treating the child index as the page
     * position.
     */
    private var viewGroup: ViewGroup? = null

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view =
            LayoutInflater.from(context).inflate(R.layout.listitem_feature_pager, container, false)
        val title = view.findViewById<TextView>(R.id.feature_title)
        val image = view.findViewById<ImageView>(R.id.feature_card)
        val pageInfo = Feature.values()[position]
        title.text = pageInfo.titleText
        // Disk and memory caching are both turned off, so every instantiation decodes the drawable
        // again.
        Glide.with(context)
            .load(pageInfo.imageId)
            .apply(
                RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
            )
            .into(image)

        view.setOnClickListener { clickCallback(position) }

        container.addView(view)
        // With three features this fires when the third child is added, and it fires again if
        // pages are destroyed and later re-added back up to three.
        if (container.childCount >= this.count) {
            viewGroup = container
            onInstantiated?.invoke()
        }
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
        viewGroup = container
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun getCount(): Int {
        return Feature.values().size
    }

    override fun getItemPosition(obj: Any): Int {
        //return POSITION_NONE so that views are automatically refreshed.
        return POSITION_NONE
    }

    /**
     * Example: with pos 1 and offset 10, title 1 moves to 10, title 0 to 130 and title 2 to -110.
     * A neighbour index such as -1 finds no child and is skipped.
     */
    fun updateTitlePosition(pos: Int, offset: Float) {
        setTitlePosition(pos, offset)
        setTitlePosition(pos - 1, offset + 120f)
        setTitlePosition(pos + 1, offset + -120f)
    }

    /**
     * The current page's title fades to green and its image tint fades in; both neighbours get the
     * reverse animations.
     */
    fun updateTitleColor(pos: Int) {
        setTitleColor(
            pos,
            R.animator.text_grey_to_green,
            R.animator.tint_fade_in
        )
        setTitleColor(
            pos - 1,
            R.animator.text_green_to_grey,
            R.animator.tint_fade_out
        )
        setTitleColor(
            pos + 1,
            R.animator.text_green_to_grey,
            R.animator.tint_fade_out
        )

    }

    fun setTitlePosition(pos: Int, offset: Float) {
        viewGroup?.getChildAt(pos)
            ?.findViewById<TextView>(R.id.feature_title)
            ?.let {
                it.translationX = offset
            }
    }

    private fun setTitleColor(pos: Int, textAnimator: Int, imageAnimator: Int) {
        val page = viewGroup?.getChildAt(pos)
        val title = page?.findViewById<TextView>(R.id.feature_title)
        val image = page?.findViewById<ImageView>(R.id.feature_card)

        // A neighbour whose title already has the secondary text color is skipped, so its
        // fade-out, including the image fade-out, does not replay.
        if (title?.currentTextColor == context.getColorFromAttr(R.attr.textSecondaryColor) &&
            textAnimator == R.animator.text_green_to_grey
        ) {
            return
        }
        with(AnimatorInflater.loadAnimator(context, textAnimator)) {
            setTarget(title)
            start()
        }
        with(AnimatorInflater.loadAnimator(context, imageAnimator)) {
            setTarget(image)
            start()
        }
    }
}

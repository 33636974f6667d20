/*
 * A check indicator: setChecked stores the state and shows one of two inflated child views while
 * hiding the other.
 */
package dust.app.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.fenmetro.cyberdust.R

import kotlinx.android.synthetic.main.layout_check_box_view.view.*

class MessageCheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_check_box_view, this, true)
    }

    private var checkState: Boolean = false

    fun setChecked(checkState: Boolean) {
        this.checkState = checkState
        // GONE rather than INVISIBLE, so the hidden view takes no layout space.
        if (checkState) {
            unchecked.visibility = View.GONE
            checked.visibility = View.VISIBLE
        } else {
            checked.visibility = View.GONE
            unchecked.visibility = View.VISIBLE
        }
    }
}

/*
 * Shows the selected recipients as checkable chips beside a text input, and turns taps and
 * backspace into selection changes. A touch on the wrapper focuses the input and opens the soft
 * keyboard. Backspace either reports the checked chip's item to the select callback with false, or
 * checks the last chip. updateSelectedItems compares the new set with the previous one, adds and
 * removes only the chips that differ, then clears the input without notifying the
 * after-text-changed listeners. setSelectItemCallback must be called before a backspace arrives
 * while a chip is checked, because that callback is lateinit.
 */
package dust.app.ui.views

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.dustapp.widget.getColorFromAttr
import com.fenmetro.dust.dustcore.utils.helpers.ViewHelper

import dust.domain.data.Displayable

import kotlinx.android.synthetic.main.view_compose_recipient_layout.view.*

class ComposeRecipientView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // Gates the afterTextChanged listeners; updateSelectedItems lowers it around its own setText
    // so clearing the input is not reported as typing.
    private var sendTextChangedEvent = true

    // Item of the chip currently checked, or null; backspace reads it to choose between reporting
    // that item and checking the last chip.
    private var checkedItemTag: Displayable? = null

    // These colours are resolved once at construction and shared by every chip that buildChip
    // creates.
    private val chipBackgroundSelector = ContextCompat.getColorStateList(context, R.color.chip_background_selector)
    private val chipStrokeSelector = ContextCompat.getColorStateList(context, R.color.chip_stroke_selector)
    private val accentColor = context.getColorFromAttr(dust.e2ee.R.attr.colorAccent)
    private val whiteColor = ContextCompat.getColor(context, R.color.white)

    init {
        LayoutInflater.from(context).inflate(R.layout.view_compose_recipient_layout, this, true)
        // Returning false after focusing lets the touch continue on to the wrapped views.
        findViewById<FrameLayout>(R.id.clickWrapper).setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                editText.requestFocus()
                ViewHelper.showSoftKeyboard(editText)
            }
            false
        }

        // Backspace deselects the checked chip, otherwise it checks the last chip
        editText.setKeyPressedListener { event ->
            if (event?.keyCode == KeyEvent.KEYCODE_DEL && event?.action == KeyEvent.ACTION_DOWN) {
                // When this is null the elvis branch runs instead; for example, with three chips
                // and none checked, backspace checks the chip at index 2 and records its tag.
                checkedItemTag?.let {
                    selectItemCallback(it, false)
                    // Clearing the tag means the next backspace goes back to checking the last
                    // chip.
                    checkedItemTag = null
                } ?: findViewById<ChipGroup>(R.id.selectedItemsHolder).getChildAt(
                    selectedItemsHolder.childCount - 1
                )?.let { view ->
                    (view as Chip).apply {
                        isChecked = true
                        // The safe cast leaves the tag null if a chip's tag is not a Displayable.
                        checkedItemTag = (tag as? Displayable)
                    }
                }
            }
        }
    }

    fun addAfterTextChangedListener(listener: (Editable?) -> Unit) {
        editText.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {
                if (sendTextChangedEvent) {
                    listener.invoke(s)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })
    }

    // lateinit: backspace while a chip is checked throws UninitializedPropertyAccessException if
    // no callback has been set yet.
    private lateinit var selectItemCallback: (Displayable, Boolean) -> Unit

    fun setSelectItemCallback(selectItemCallback: (Displayable, Boolean) -> Unit) {
        this.selectItemCallback = selectItemCallback
    }

    // The set from the last updateSelectedItems call, used as the baseline for the next
    // comparison.
    private var selectedItems: Set<Displayable> = mutableSetOf()

    fun updateSelectedItems(selectedItems: Set<Displayable>) {
        // Example: previous {A, B} and new {B, C} give removedSet {A} and newSet {C}, so A's chip
        // is removed, C's chip is appended and B's chip stays in place.
        val removedSet = this.selectedItems.minus(selectedItems)
        val newSet = selectedItems.minus(this.selectedItems)

        removedSet.forEach { deletedTag ->
            selectedItemsHolder.childCount.takeIf { it > 0 }?.let { size ->
                for (i in 0 until size) {
                    // Chips are matched by tag equality. The break removes at most one chip per
                    // item and stops the loop before it reads an index shifted by the removal.
                    if (deletedTag == selectedItemsHolder.getChildAt(i).tag) {
                        selectedItemsHolder.removeViewAt(i)
                        break
                    }
                }
            }
        }

        // New chips go after the existing ones, in the set's iteration order.
        newSet.forEach { item ->
            selectedItemsHolder.addView(buildChip(item.displayName, item))
        }

        this.selectedItems = selectedItems
        // setText runs afterTextChanged synchronously, so the flag only needs to be down for this
        // one call.
        sendTextChangedEvent = false
        editText.setText("")
        sendTextChangedEvent = true
    }

    // Builds a checkable chip whose tag carries the item, so the backspace code and
    // updateSelectedItems can map the view back to its Displayable.
    private fun buildChip(text: String, tag: Displayable): Chip {
        return Chip(context).apply {
            this.tag = tag
            this.text = text
            chipBackgroundColor = chipBackgroundSelector
            chipStrokeColor = chipStrokeSelector
            setChipStrokeWidthResource(R.dimen.chip_stroke_width)
            setTextColor(accentColor)
            textAlignment = View.TEXT_ALIGNMENT_CENTER
            // With no checked icon, the checked state shows only through the colour selectors and
            // the text colour switch below.
            checkedIcon = null
            isClickable = true
            isCheckable = true
            // CompoundButton toggles before it calls the click listener, so isChecked here is
            // already the new state; a tap records the tag when the chip is checked and clears it
            // when unchecked.
            setOnClickListener { view ->
                checkedItemTag = if (!(view as Chip).isChecked) null else tag
            }
            // This fires for taps and also when backspace sets isChecked, so the text turns white
            // whenever a chip is checked and returns to the accent colour when unchecked.
            setOnCheckedChangeListener { compoundButton, value ->
                if (value) {
                    compoundButton.setTextColor(whiteColor)
                } else {
                    compoundButton.setTextColor(accentColor)
                }
            }
        }
    }
}

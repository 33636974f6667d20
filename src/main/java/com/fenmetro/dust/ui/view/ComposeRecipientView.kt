/*
 * A recipient field that shows the chosen Displayable items as checkable chips in a tag group next
 * to a text input. The owner pushes the full selection through setSelectedItems, which diffs it
 * against the previous set and adds or removes only the chips that changed. Removals requested
 * from the keyboard are reported through selectItemCallback. Delete on the input works in two
 * steps: the first press checks the last chip, and the second reports the marked item as
 * deselected. Typing reaches the listener from setTextChangedListener, except while
 * setSelectedItems clears the input.
 */
package com.fenmetro.dust.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.analytics.KeyboardHelper
import app.res.DimenIds
import app.res.LayoutIds
import app.res.StringIds
import app.ui.ViewUtils
import app.ui.binding.TagInputBinding
import com.google.android.material.chip.Chip
import com.fenmetro.dust.model.Displayable

@SuppressLint("ClickableViewAccessibility")
class ComposeRecipientView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet ?= null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = TagInputBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Read once in init; every chip created later shares these colors.
     */
    private val chipBackgroundColor : ColorStateList?
    private val chipStrokeColor : ColorStateList?
    private val chipTextColor : Int
    private val chipCheckedTextColor : Int
    /**
     * False only while setSelectedItems clears the input, so that the clearing is not passed to
     * the text listener.
     */
    private var textListenerEnabled = true

    /**
     * The last set given to setSelectedItems, used as the base for the next diff.
     */
    private var selectedItems : Set<Displayable> = mutableSetOf()
    /**
     * The item whose chip is marked for removal, either by Delete or by a tap that checks it; null
     * when no chip is marked.
     */
    private var selectedItem : Displayable? = null

    init {
        chipBackgroundColor = ContextCompat.getColorStateList(context, StringIds.chip_background)
        chipStrokeColor = ContextCompat.getColorStateList(context, StringIds.chip_stroke)
        chipTextColor = ViewUtils.getThemeColor(context, LayoutIds.chip_text_color)
        chipCheckedTextColor = ContextCompat.getColor(context, StringIds.chip_checked_text)
        binding.tagContainer.setOnTouchListener(this::onInputTouched)

        binding.tagInput.setKeyPressedListener { keyEvent ->
            keyEvent?.let { event ->
                if (event.keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
                    // Second Delete press: reports the marked item as deselected.
                    // selectItemCallback must be assigned by then or this throws. The chip is not
                    // removed here; it goes only when a later setSelectedItems call leaves that
                    // item out.
                    selectedItem?.let {
                        selectItemCallback(it, false)
                        selectedItem = null
                    } ?: run {
                        // With no chips, lastIndex is -1 and getChildAt returns null, so the press
                        // does nothing. Otherwise selectedItem is set only if the chip's tag is a
                        // Displayable.
                        val lastIndex = binding.tagGroup.childCount - 1
                        binding.tagGroup.getChildAt(lastIndex)?.let {
                            (it as Chip).isChecked = true
                            selectedItem = it.tag as? Displayable
                        }
                    }
                }
            }
        }
    }

    private fun onInputTouched(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            binding.tagInput.requestFocus()
            KeyboardHelper.showKeyboard(binding.tagInput)
        }
        // After focusing the input and showing the keyboard, returning false leaves the touch to
        // the container's own handling.
        return false
    }

    private fun createChip(text: String, item: Displayable) : Chip {
        return Chip(context).apply {
            // The tag holds the item, so setSelectedItems and the Delete handler can map a chip
            // back to its item.
            tag = item
            setText(text)
            setChipBackgroundColor(this@ComposeRecipientView.chipBackgroundColor)
            chipStrokeColor = this@ComposeRecipientView.chipStrokeColor
            setChipStrokeWidthResource(DimenIds.chip_stroke_width)
            setTextColor(chipTextColor)
            textAlignment = View.TEXT_ALIGNMENT_CENTER
            checkedIcon = null
            isClickable = true
            isCheckable = true
            setOnClickListener { v -> onChipClicked(item, v) }
            setOnCheckedChangeListener(this@ComposeRecipientView::onChipCheckedChanged)
        }
    }

    private fun onChipClicked(item: Displayable, v: View) {
        // A tap toggles the checked state before this runs. A chip that is now checked becomes the
        // marked item, and unchecking any chip clears the mark.
        selectedItem = if(!(v as Chip).isChecked) null else item
    }

    private fun onChipCheckedChanged(v: CompoundButton, isChecked: Boolean) {
        if(isChecked) {
            v.setTextColor(chipCheckedTextColor)
        } else {
            v.setTextColor(chipTextColor)
        }
    }

    fun setTextChangedListener(listener: (text: Editable?) -> Unit) {
        binding.tagInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // do nothing
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // do nothing
            }
            override fun afterTextChanged(s: Editable?) {
                if(textListenerEnabled) {
                    listener(s)
                }
            }
        })
    }

    lateinit var selectItemCallback : (item: Displayable, selected : Boolean) -> Unit

    fun setSelectedItems(selectedItems : Set<Displayable>) {
        // Set differences: going from {A, B} to {B, C} removes A's chip and appends a chip for C
        // after B.
        val removeItems = this.selectedItems.subtract(selectedItems)
        val addItems = selectedItems.subtract(this.selectedItems)

        removeItems.forEach {  userData ->
            for(i in 0 until binding.tagGroup.childCount) {
                // Compares each chip's tag with equals and removes only the first match.
                if(userData == binding.tagGroup.getChildAt(i).tag) {
                    binding.tagGroup.removeViewAt(i)
                    break
                }
            }
        }

        addItems.forEach {
            val chip = createChip(it.displayName, it)
            binding.tagGroup.addView(chip)
        }

        this.selectedItems = selectedItems

        // setText("") would otherwise fire afterTextChanged and pass the cleared text to the
        // listener.
        textListenerEnabled = false
        binding.tagInput.setText("")
        textListenerEnabled = true
    }
}

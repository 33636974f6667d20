/*
 * Shows the texts of a message's reactions as a plain item list, with a null text becoming an
 * empty line. The texts are kept in the saved instance state, so a recreated dialog shows the same
 * lines.
 */
package app.chat.screen

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.chat.ContactRepository
import com.fenmetro.dust.model.Reaction
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * Lists the reactions on one message, one line per reaction text.
 */
class ReactionsDialog(private val reactions: List<Reaction> = emptyList()) : DialogFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var contactRepository: ContactRepository

    private lateinit var reactionTexts: Array<String>

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The guard skips saving when onCreateDialog has not run yet, because reading an unset
        // lateinit property throws.
        if (::reactionTexts.isInitialized) outState.putStringArray("reaction_texts", reactionTexts)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Saved texts take precedence, because a recreated dialog is built with the default empty
        // reactions list.
        reactionTexts = savedInstanceState?.getStringArray("reaction_texts")
            ?: reactions.map { it.reactionText ?: "" }.toTypedArray()
        return AlertDialog.Builder(requireContext())
            .setItems(reactionTexts, null)
            .create()
    }
}

/*
 * Holds the rows of a user picker, each wrapped in AddUserDisplayable inside a LiveData list, and
 * binds them through AddUserViewHolder with the media repository. setExistingUsers fills the list
 * with the participants already present, sorted by display name. toggleNewParticipant then adds a
 * picked item at the top or takes it out again, and it refuses items that are already existing
 * participants. newUsers and hasNewUsers read back only the picked rows. Each change calls
 * notifyDataSetChanged, and binding and counting both read the list's current value.
 */
package com.fenmetro.dust.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.data.repository.MediaRepository
import com.fenmetro.dust.model.Displayable
import com.fenmetro.dust.model.Participant
import com.fenmetro.dust.ui.viewholder.AddUserViewHolder
import com.fenmetro.dust.utils.extensions.accept

class AddUserAdapter (private val mediaRepository: MediaRepository,
                      private val clickListener: (Displayable)->Unit): RecyclerView.Adapter<AddUserViewHolder>(){

    val users: MutableLiveData<List<AddUserDisplayable>> = MutableLiveData()

    init {
        users.accept(mutableListOf())
    }

    override fun onCreateViewHolder(parent: ViewGroup, itemType: Int): AddUserViewHolder {

        val v = LayoutInflater.from(parent.context).inflate(R.layout.listitem_add_user, parent, false)
        return AddUserViewHolder(v, clickListener)
    }

    /**
     * A list that has not been set counts as zero rows.
     */
    override fun getItemCount() = users.value?.let { it.size}?:0

    override fun onBindViewHolder(holder: AddUserViewHolder, position: Int) {
        users.value?.let {
            val p = it[position]
            holder.bind(p, mediaRepository)
        }
    }

    fun setExistingUsers(participants: List<Participant>) {
        // This replaces the whole list, so any picks toggled in earlier are dropped.
        users.accept(participants.sortedBy { it.displayName }.map { AddUserDisplayable(it) })
        notifyDataSetChanged()
    }

    /**
     * Method to toggle the status of a user
     * @param displayable: the object to toggle
     * @return whether displayable was added (true) or removed (false). If the user is an existing user (we don't need to add, null will be returned
     *
     */
    fun toggleNewParticipant(displayable: Displayable): Boolean? {

        // A new list is built and handed over, so the list object held before the call is not
        // changed in place.
        val newList = mutableListOf<AddUserDisplayable>()
        users.value?.let { newList.addAll(it) }

        // An id that matches an existing participant leaves the list unchanged.
        val existingAdded = newList.filter { it.displayable.id == displayable.id && !it.isNewUser }
        if (existingAdded.isNotEmpty()) {
            return null
        }

        var added: Boolean
        // Every picked entry with this id is collected, and all of them are removed together.
        val userAdded = newList.filter { it.displayable.id == displayable.id && it.isNewUser }
        if (userAdded.isEmpty()) {
            // New picks go to index 0, so the latest sits on top. With [Ann, Bob], toggling Cy and
            // then Dee gives [Dee, Cy, Ann, Bob], and toggling Cy again gives [Dee, Ann, Bob].
            newList.add(0, AddUserDisplayable(displayable, true))
            added = true
        } else {
            added = false
            newList.removeAll(userAdded)
        }

        users.accept(newList)
        notifyDataSetChanged()

        return added
    }

    fun hasNewUsers(): Boolean {
        // A null list counts as no new users.
        return (newUsers()?.size?:0) > 0
    }

    fun newUsers(): List<AddUserDisplayable>?  {
        return users.value?.filter { it.isNewUser }
    }
}

/*
 * Shows a list of users for adding to a conversation, where existing participants sit alongside
 * newly picked ones flagged as new. The users LiveData is the single source for counting and
 * binding rows. setExistingUsers seeds it with participants sorted by display name.
 * toggleNewParticipant adds or drops a picked user at the top, and newUsers and hasNewUsers read
 * back the flagged entries. Every change builds a fresh list, pushes it with accept and then calls
 * notifyDataSetChanged, so rows rebind from the new value.
 */
package com.fenmetro.dust.dustapp.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView

import com.fenmetro.cyberdust.R
import com.fenmetro.dust.dustapp.adapters.holders.AddUserViewHolder

import dust.domain.data.Displayable
import dust.domain.data.Participant
import dust.domain.repositories.MediaRepository
import dust.domain.viewmodel.accept

class AddUserAdapter(
  private val mediaRepository: MediaRepository,
  private val clickListener: (Displayable) -> Unit
) : RecyclerView.Adapter<AddUserViewHolder>() {

    val users = MutableLiveData<List<AddUserDisplayable>>()

    /**
     * Starting from an empty list means the later copy-and-modify steps begin with an empty list
     * rather than nothing.
     */
    init {
        users.accept(mutableListOf())
    }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    itemType: Int
  ): AddUserViewHolder {
    return AddUserViewHolder(
      LayoutInflater.from(parent.context).inflate(R.layout.listitem_add_user, parent, false),
      clickListener = clickListener
    )
  }

  override fun getItemCount(): Int {
    return users.value?.size ?: 0
  }

  override fun onBindViewHolder(
    holder: AddUserViewHolder,
    position: Int
  ) {
    users.value?.get(position)?.apply {
      holder.bind(this, mediaRepository)
    }
  }

  fun setExistingUsers(participants: List<Participant>) {
    val list = mutableListOf<AddUserDisplayable>()
    list.addAll(
      participants.asSequence().sortedBy { it.displayName }.map { AddUserDisplayable(it, false) }
    )
    this.users.accept(list)
    notifyDataSetChanged()
  }

  /**
   * Returns null when the user is already an existing participant, true when it was added as new,
   * and false when a new entry was removed. For example, toggling the same contact twice yields
   * true, then false.
   */
  fun toggleNewParticipant(displayable: Displayable): Boolean? {
    val list = mutableListOf<AddUserDisplayable>()
    users.value?.apply { list.addAll(this) }

    val original = list.filter { it.displayable.id == displayable.id && !it.isNewUser }
    if (original.isNotEmpty()) return null

    val existing = list.filter { it.displayable.id == displayable.id && it.isNewUser }
    val pending = if (existing.isEmpty()) {
      list.add(0, AddUserDisplayable(displayable, true))
      true
    } else {
      // removeAll drops entries equal to those found, and equality comes from the data class's
      // displayable and flag.
      list.removeAll(existing)
      false
    }

    users.accept(list)
    notifyDataSetChanged()

    return pending
  }

  /**
   * The elvis operator binds tighter than the comparison, so a null list counts as size 0 and
   * gives false.
   */
  fun hasNewUsers(): Boolean = newUsers()?.size ?: 0 > 0

  fun newUsers(): List<AddUserDisplayable>? {
    return users.value?.filter { it.isNewUser }
  }
}

data class AddUserDisplayable(
  val displayable: Displayable,
  val isNewUser: Boolean = false
)

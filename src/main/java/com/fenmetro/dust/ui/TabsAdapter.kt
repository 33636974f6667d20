/*
 * Pager adapter for four fixed tabs, each backed by one fragment instance that is created with the
 * adapter and reused. Permission results are first stored with handlePermissionsResult and then
 * forwarded to the contacts fragment whenever the pager asks getItemPosition, so the fields must
 * be set before that call. Only the visible tab is resumed; the others are held at the started
 * state.
 */
package com.fenmetro.dust.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.fenmetro.dust.ui.chat.ChatsFragment
import com.fenmetro.dust.ui.main.BlastsFragment
import com.fenmetro.dust.ui.main.ContactsFragment
import com.fenmetro.dust.ui.profile.SelfProfileFragment

internal class TabsAdapter(fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * The array order sets the tab positions: 0 people, 1 chats, 2 blasts, 3 profile.
     */
    private val fragments = arrayOf(
        Fragments.PEOPLE,
        Fragments.CHAT_LIST,
        Fragments.BLASTS,
        Fragments.PROFILE
    )

    private val contactsFragments = ContactsFragment()
    private val chatsFragment = ChatsFragment()
    private val blastsFragment = BlastsFragment()
    private val profileFragment = SelfProfileFragment()

    private var requestCode: Int = 0
    private lateinit var permissions: Array<String>
    private lateinit var grantResults: IntArray

    override fun getItem(position: Int): Fragment {
        // Position 2 maps to BLASTS and so returns the single blastsFragment instance.
        val tab = fragments[position]
        return when (tab) {
            Fragments.PEOPLE -> contactsFragments
            Fragments.CHAT_LIST -> chatsFragment
            Fragments.BLASTS -> blastsFragment
            Fragments.PROFILE -> profileFragment
        }
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItemPosition(`object`: Any): Int {
        // The pager calls this for each page when it rechecks positions, such as on
        // notifyDataSetChanged, which is how the stored result reaches ContactsFragment.
        if (`object` is ContactsFragment) {
            `object`.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
        // The superclass returns POSITION_UNCHANGED, so no page is recreated.
        return super.getItemPosition(`object`)
    }

    fun handlePermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        this.requestCode = requestCode
        this.permissions = permissions
        this.grantResults = grantResults
    }
}

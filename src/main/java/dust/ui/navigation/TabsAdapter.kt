/*
 * Supplies the four tab pages to the pager in Fragments order, so each enum ordinal equals its
 * page position. It also keeps the last permission result and passes it to the contacts page
 * whenever the data set is refreshed.
 */
package dust.ui.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.fenmetro.dust.dustapp.fragments.main.BlastsFragment
import com.fenmetro.dust.dustapp.fragments.main.ChatsFragment
import com.fenmetro.dust.dustapp.fragments.main.ContactsFragment
import dust.app.ui.fragments.SelfProfileFragment

internal class TabsAdapter(fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val fragments: Array<Fragments> =
        arrayOf(
            Fragments.PEOPLE,
            Fragments.CHAT_LIST,
            Fragments.BLASTS,
            Fragments.PROFILE
        )

    private lateinit var permissions: Array<out String>
    private lateinit var grantResults: IntArray
    private var requestCode: Int = 0

    /**
     * FragmentPagerAdapter calls this only when no fragment for the position exists yet, so each
     * call builds a new page.
     */
    override fun getItem(position: Int): Fragment {
        return when (fragments[position]) {
            Fragments.PEOPLE -> ContactsFragment()
            Fragments.CHAT_LIST -> ChatsFragment()
            Fragments.BLASTS -> BlastsFragment()
            Fragments.PROFILE -> SelfProfileFragment()
        }
    }

    override fun getCount(): Int {
        return fragments.size
    }

    /**
     * Called on notifyDataSetChanged; passes the stored permission result
     * on to the contacts fragment.
     */
    override fun getItemPosition(obj: Any): Int {
        // This runs only for its side effect: super returns POSITION_UNCHANGED, so pages are kept,
        // not rebuilt. Reading the lateinit fields throws if handlePermissionsResult has not run
        // first.
        if (obj is ContactsFragment) {
            obj.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
        return super.getItemPosition(obj)
    }

    fun handlePermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // save data to load them later when fragments are loaded
        this.requestCode = requestCode
        this.permissions = permissions
        this.grantResults = grantResults
    }
}

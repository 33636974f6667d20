/*
 * Runs the program's start in Robolectric on a 360 by 640 dp screen and checks where each launch
 * ends up. Without an account, the launcher's "Skip" leads to OnboardingActivity on the
 * walkthrough page. With a signed-in account, the same tap leads to MainActivity on the chat list
 * with the Chats tab checked. The shared setup runs once before all tests, and each test first
 * signs out of FirebaseAuth so no user carries over from an earlier test.
 */
package start

import app.chat.screen.ChatListFragment
import com.fenmetro.dust.ui.LauncherActivity
import com.fenmetro.dust.ui.main.MainActivity
import com.fenmetro.dust.ui.onboarding.OnboardingActivity
import com.fenmetro.dust.ui.onboarding.WalkThroughFragment
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The program's start, from the manifest's launcher, on the stand-ins and the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class StartTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun prepare() = Screens.prepare()
    }

    @Before
    fun signOut() = FirebaseAuth.getInstance().signOut()

    @Test
    fun newInstallReachesTheWalkthrough() {
        val launcher = Screens.launch()
        assertTrue(launcher is LauncherActivity)
        Screens.click(launcher, "Skip")
        val next = Screens.next()
        assertTrue("$next", next is OnboardingActivity)
        // Waits for the activity to report a page, because the page can still be null right after
        // the activity opens.
        Screens.until { Screens.currentPage(next) != null }
        assertTrue(Screens.currentPage(next) is WalkThroughFragment)
    }

    @Test
    fun signedInAccountReachesTheChatsTab() {
        // Sets up the account before the launch, so the launcher takes the signed-in path.
        Screens.signedInAccount("+14155550177", "grace")
        val launcher = Screens.launch()
        Screens.click(launcher, "Skip")
        val home = Screens.next()
        assertTrue("$home", home is MainActivity)
        Screens.until { Screens.currentPage(home) != null }
        assertTrue(Screens.currentPage(home) is ChatListFragment)
        assertEquals("Chats", Screens.checkedTab(home))
    }
}

package blasts

import chats.Home
import chats.Peer
import com.fenmetro.dust.component.DustAndroidApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.Screens
import java.io.File

/**
 * Blast expiry, against a backend stand-in of its own whose blasts live 20 seconds (the program
 * reads the backend's address as it starts, so it is set before the first test).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class BlastExpiryTest {
    companion object {
        private lateinit var restoreBackend: () -> Unit

        @BeforeClass @JvmStatic fun prepare() {
            Screens.prepare()
            restoreBackend = Screens.ownBackend("dust.server.blastLifetimeMs" to "20000")
        }

        @AfterClass @JvmStatic fun restore() {
            restoreBackend()
            FirebaseAuth.getInstance().signOut()
        }
    }

    @Before fun signOut() = FirebaseAuth.getInstance().signOut()

    /**
     * Blasts as old as Remote Config's blast_expiration_time leave the cache, and the feed's
     * refresh does not bring them back from the backend, whose blasts live as long.
     */
    @Test
    fun expiredBlastsLeaveTheCacheAndStayAwayOnRefresh() {
        val bob = Peer("blastbob7x")
        Feed.following("+15550107002", "blastann7x", bob)
        val a = Home.open("+15550107002", "blastann7x")
        Feed.open(a)
        val old = Feed.blast(bob, "old")
        Thread.sleep(10000)
        Feed.blast(bob, "new")
        Feed.refresh(a)
        Feed.until { Feed.shown(a) == listOf("new", "old") }
        Thread.sleep(maxOf(0, old + 21500 - System.currentTimeMillis()))
        val remote = File.createTempFile("remote-config", ".properties")
        remote.writeText("blast_expiration_time=20000\n")
        System.setProperty(FirebaseRemoteConfig.REMOTE_VALUES_PROPERTY, remote.path)
        try {
            val app = DustAndroidApp.getInstance()!!.get()!!
            app.remoteConfigPort.fetchConfig()
            app.analyticsTracker.loadBlastsFromCache().blockingGet()
            Feed.until { Feed.shown(a) == listOf("new") }
            Feed.blast(bob, "newest")
            Feed.refresh(a)
            Feed.until { Feed.shown(a, limit = 1) == listOf("newest") }
            assertEquals(listOf("newest", "new"), Feed.shown(a))
        } finally {
            remote.writeText("")
            FirebaseRemoteConfig.getInstance().fetchAndActivate()
            System.clearProperty(FirebaseRemoteConfig.REMOTE_VALUES_PROPERTY)
        }
    }
}

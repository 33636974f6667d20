/*
 * Checks that a message one party seals for another party's uploaded key opens for that party and
 * for no one else. Each party is a coordinator built over one shared KeyServer, which records
 * every bundle uploaded. The test expects initialize() to have uploaded exactly one bundle per
 * account, and reads each party's public keys from those uploads. So party() must run for every
 * account before its keys are looked up. The crypto providers are registered before each test,
 * ahead of any coordinator being built.
 */
package dust.e2ee

import dust.e2ee.android.ReceiptStoragePortAdapter
import dust.e2ee.config.DefaultConfigPortAdapter
import dust.e2ee.config.RemoteConfigAdapter
import dust.e2ee.data.D2DEKeyPairIdentified
import dust.e2ee.data.DownloadBundle
import dust.e2ee.data.UploadBundle
import dust.e2ee.service.ServicePort
import dust.e2ee.storage.KeyBundleStorage
import io.reactivex.Single
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.keystore.AndroidKeyStoreProvider
import java.security.Security

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class E2eeCoordinatorTest {

    /** Keeps what each party uploads, as the key server would, and answers with a receipt. */
    private class KeyServer : ServicePort {
        /**
         * Every bundle uploaded, in arrival order. The receipt is numbered by the list's size
         * after the add, so the first upload is answered with "receipt-1" and the second with
         * "receipt-2".
         */
        val uploads = mutableListOf<UploadBundle>()
        override fun uploadBundle(uploadBundle: UploadBundle, callback: (error: Throwable?, success: String?) -> Unit) {
            uploads += uploadBundle
            callback(null, "receipt-${uploads.size}")
        }
        /**
         * Calls outside uploading and the refill question throw UnsupportedOperationException if
         * the coordinator reaches them.
         */
        override fun getBundles(uniqueIdentifier: String, callback: (throwable: Throwable?, bundles: Array<DownloadBundle>?) -> Unit) = throw UnsupportedOperationException()
        /**
         * Answers with no error and false, so the coordinator is told that no more message keys
         * are needed.
         */
        override fun shouldGenerateMoreMessageKeys(uniqueIdentifier: String, callback: (error: Throwable?, shouldGeneratePrekeys: Boolean?) -> Unit) = callback(null, false)
        override fun uploadBundle(uniqueIdentifier: String, deviceIdentifier: String, prekeys: Array<String>, callback: (error: Throwable?, success: Boolean?) -> Unit) = throw UnsupportedOperationException()
        override fun loadMessageKeys(): Single<List<D2DEKeyPairIdentified>> = throw UnsupportedOperationException()
        override fun storeMessageKeys(prekeys: Array<D2DEKeyPairIdentified>) = throw UnsupportedOperationException()
        override fun loadMessageKey(identifier: String): Single<D2DEKeyPairIdentified> = throw UnsupportedOperationException()
        override fun storeMessageKey(prekey: D2DEKeyPairIdentified) = throw UnsupportedOperationException()
        override fun removeMessageKey(identifier: String) = throw UnsupportedOperationException()
        override fun removeAllMessageKeys() = throw UnsupportedOperationException()
        override fun containsMessageKey(identifier: String): Single<Boolean> = throw UnsupportedOperationException()
        override fun loadBackupKey(): Single<D2DEKeyPairIdentified> = throw UnsupportedOperationException()
    }

    /**
     * JUnit 4 builds a new instance for each test method, so every test starts with an empty
     * upload list, which all of its parties then share.
     */
    private val server = KeyServer()

    @Before
    fun registerProviders() {
        // Security.addProvider returns -1 and changes nothing when a provider of the same name is
        // already installed. Running this before every test therefore does not stack duplicates.
        Security.addProvider(BouncyCastleProvider())
        Security.addProvider(AndroidKeyStoreProvider())
    }

    /**
     * The session identifier is set inside apply, before initialize() runs, so the bundle that
     * initialize uploads carries the user's name as its accountId. The lookups below depend on
     * that.
     */
    private fun party(user: String): E2eeCoordinator {
        val context = RuntimeEnvironment.getApplication()
        return E2eeCoordinator(server, KeyBundleStorage(context), DefaultConfigPortAdapter(),
            ReceiptStoragePortAdapter(context), RemoteConfigAdapter()).apply {
            sessionIdentifier = SessionIdentifier(user, "$user-device")
            initialize()
        }
    }

    @Test
    fun messageForOnePartyDecryptsThereAndNowhereElse() {
        val alice = party("alice")
        val bob = party("bob")
        val carol = party("carol")
        // single fails unless the account uploaded exactly one bundle, so these lookups also check
        // for one upload per party. The backup key record's key seals the message, and its id is
        // what decrypt is given later.
        val bobKey = server.uploads.single { it.accountId == "bob" }.e2eeKeyBundle.backupKeyRecord
        val carolKey = server.uploads.single { it.accountId == "carol" }.e2eeKeyBundle.backupKeyRecord

        // Sealing takes only the recipient's public key and uses no state from the recipient's
        // coordinator.
        val sealed = alice.encrypt("meet at noon", bobKey.key)

        assertNotEquals("meet at noon", sealed.cipher)
        val aliceIdentity = server.uploads.single { it.accountId == "alice" }.e2eeKeyBundle.publicIdentityKey
        // The signature is checked against the sender's identity key as uploaded to the server,
        // not against a key taken from the sender's coordinator.
        assertTrue(bob.verifySignature(aliceIdentity, sealed.cipher, sealed.signature))
        assertEquals("meet at noon", bob.decrypt(sealed.publicMessageKey, sealed.cipher, sealed.iv, bobKey.id))
        // Carol holds none of Bob's keys, and her own key gives no plaintext.
        assertTrue(runCatching { carol.decrypt(sealed.publicMessageKey, sealed.cipher, sealed.iv, bobKey.id) }.isFailure)
        // The test passes if this throws or returns anything but the plaintext; only recovering
        // the exact text fails it.
        val withHerKey = runCatching { carol.decrypt(sealed.publicMessageKey, sealed.cipher, sealed.iv, carolKey.id) }
        assertTrue(withHerKey.isFailure || withHerKey.getOrNull() != "meet at noon")
    }
}

/*
 * Creates, stores and tracks per-user Curve25519 key bundles. A caller checks
 * shouldGenerateKeyBundle and builds a bundle with generateKeyBundle. After upload it calls
 * synchronize, which saves the remote receipt in shared preferences and the bundle in
 * KeyBundleStorage, both keyed by the session's user identifier.
 */
package com.fenmetro.dust.e2ee.manager

import com.fenmetro.dust.data.adapter.RemoteConfigPort
import com.fenmetro.dust.e2ee.KeyBundleStorage
import com.fenmetro.dust.model.D2DEKeyPair
import com.fenmetro.dust.model.D2DEKeyPairIdentified
import com.fenmetro.dust.model.KeyBundle
import com.fenmetro.dust.model.SessionIdentifier
import com.fenmetro.dust.utils.SharedPreferenceHelper
import java.util.UUID
import org.whispersystems.curve25519.Curve25519
import org.whispersystems.curve25519.Curve25519KeyPair

class KeyBundleManager(private val keyBundleStorage: KeyBundleStorage,
    private val remoteConfigPort: RemoteConfigPort,
    private val sharedPrefs: SharedPreferenceHelper
) {
    fun shouldGenerateKeyBundle(sessionIdentifier: SessionIdentifier): Boolean {
        return !keyBundleStorage.bundleExists(sessionIdentifier.userIdentifier)
    }

    fun getReceipt(sessionIdentifier: SessionIdentifier): String {
        // This preference key must match the one built in synchronize, or the stored receipt will
        // not be found.
        val key = "${sessionIdentifier.userIdentifier}.dust.e2ee.upload.receipt.key"
        return sharedPrefs.e2eeGetString(key)
    }

    fun synchronize(sessionIdentifier: SessionIdentifier, bundle: KeyBundle, remoteReceipt: String) {
        val key = "${sessionIdentifier.userIdentifier}.dust.e2ee.upload.receipt.key"
        sharedPrefs.e2eePutString(key, remoteReceipt)
        keyBundleStorage.storeBundle(sessionIdentifier.userIdentifier, bundle)
    }

    fun generateKeyBundle(): KeyBundle {
        val identityKeyPair = generateKeyPair()

        // The identified pair gets a random UUID and the flag true, while every message pair gets
        // false.
        val identifiedSignature = D2DEKeyPairIdentified(UUID.randomUUID().toString(), generateKeyPair(), true)
        val messageKeyPairs = generateMessageKeyPairs()

        return KeyBundle(identityKeyPair, identifiedSignature, messageKeyPairs)
    }

    fun generateMessageKeyPairs(): List<D2DEKeyPairIdentified> = buildList {
        // A count of 0 or less yields an empty list, and a count of 3 gives three pairs, each with
        // its own UUID.
        val messageKeyUploadCount = remoteConfigPort.getMessageKeyUploadCount()
        (0 until messageKeyUploadCount).forEach { _ ->
            add(D2DEKeyPairIdentified(UUID.randomUUID().toString(), generateKeyPair(), false))
        }
    }

    fun getKeyBundleFromStorage(id: String): KeyBundle {
        return keyBundleStorage.getBundle(id)
    }

    fun deleteBundle() {
        // Takes no user identifier, unlike storeBundle and getBundle.
        keyBundleStorage.clearKeyStorage()
    }

    private fun generateKeyPair(): D2DEKeyPair {
        // Each call draws a fresh pair, so the identity, identified and message pairs in a bundle
        // are independent of each other.
        val curve25519 = Curve25519.getInstance(Curve25519.BEST)
        val keyPair = curve25519.generateKeyPair()

        return curveToD2de(keyPair)
    }

    private fun curveToD2de(curve25519: Curve25519KeyPair): D2DEKeyPair {
        val publicKey = curve25519.publicKey
        val privateKey = curve25519.privateKey
        return D2DEKeyPair(publicKey, privateKey)
    }
}

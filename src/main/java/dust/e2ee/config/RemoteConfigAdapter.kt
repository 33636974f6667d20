/*
 * Reads the message key upload count from Firebase Remote Config through one shared Firebase
 * instance held by this singleton.
 */
package dust.e2ee.config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RemoteConfigAdapter @Inject constructor() : RemoteConfigPort {
    private val firebaseConfig = FirebaseRemoteConfig.getInstance()

    /**
     * Read again on each access, so it follows the instance's current value; toInt keeps only the
     * low 32 bits of larger values.
     */
    override val messageKeyUploadCount: Int
        get() = firebaseConfig.getLong("message_key_upload_count").toInt()
}

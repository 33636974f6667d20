package app.ui

import com.fenmetro.dust.utils.extensions.e2eeDecode
import com.fenmetro.dust.utils.extensions.e2eeEncode

/**
 * Base64 without line breaks, as keys, media and payloads travel.
 */
object Base64Codec {

    @JvmStatic
    fun encode(bytes: ByteArray): String = bytes.e2eeEncode()

    @JvmStatic
    fun decode(text: String): ByteArray = text.e2eeDecode()
}

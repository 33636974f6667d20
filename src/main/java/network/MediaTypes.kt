package network

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType

/**
 * Media types of the files the program uploads.
 */
object MediaTypes {
    val jsonMediaType: MediaType = "application/json".toMediaType()
}

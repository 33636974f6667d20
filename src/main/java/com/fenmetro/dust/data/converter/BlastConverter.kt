/*
 * Turns a list of URL metadata into Gson JSON and parses it back.
 */
package com.fenmetro.dust.data.converter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fenmetro.dust.model.UrlMetadata
import java.lang.reflect.Type

class BlastConverter {

    fun urlMetadataToString(urlMetadata: List<UrlMetadata>?): String = Gson().toJson(urlMetadata)

    fun stringToUrlMetadata(s: String?): List<UrlMetadata>? {
        // The TypeToken keeps the UrlMetadata element type; parsing with a raw List would produce
        // untyped maps.
        val type: Type = object : TypeToken<List<UrlMetadata>>() {}.type
        return Gson().fromJson(s, type)
    }

}

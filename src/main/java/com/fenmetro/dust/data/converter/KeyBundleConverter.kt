/*
 * Round-trips a map of recipient key models, keyed by string, through Gson JSON.
 */
package com.fenmetro.dust.data.converter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fenmetro.dust.model.RecipientKeyModel
import java.lang.reflect.Type
import java.util.LinkedHashMap

class KeyBundleConverter {

    fun keyModelsToString(recipientKeyModels: Map<String, RecipientKeyModel>): String = Gson().toJson(recipientKeyModels)

    fun stringToKeyModels(s: String): Map<String, RecipientKeyModel> {
        // Parsing into a LinkedHashMap keeps the entries in the order they appear in the JSON.
        val type: Type = object : TypeToken<LinkedHashMap<String, RecipientKeyModel>>() {}.type
        return Gson().fromJson(s, type)
    }

}

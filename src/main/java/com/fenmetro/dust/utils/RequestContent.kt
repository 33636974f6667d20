/*
 * Builds an org.json object from key/value pairs and renders it as JSON text through toString,
 * turning object and primitive arrays into JSON arrays. Each JSONException is rethrown unchecked
 * as a RuntimeException. The companion helper serializes any object with Gson instead.
 */
package com.fenmetro.dust.utils

import com.google.gson.Gson
import java.util.Arrays
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class RequestContent {

    /**
     * Both constructors assign this, so later uses of it are never null.
     */
    var jsonObject:JSONObject? = null
        private set

    constructor (key:String, value:Any) {
        try {
            jsonObject = JSONObject()
            jsonObject!!.put(key, value)
        } catch (e:JSONException) {
            throw RuntimeException(e)
        }
    }

    // Arguments alternate key, value; an odd count leaves the object empty.
    constructor (vararg keysAndValues:Any) {
        jsonObject = JSONObject()
        if (keysAndValues.count() % 2 == 0) {
            var i = 0
            while (i < keysAndValues.count()) {
                val value = keysAndValues[i+1]
                val key = keysAndValues[i]
                // Object arrays such as Array<String> land here and become a JSONArray of their
                // elements.
                if (value is Array<*>) {
                    putArr(key.toString(), value as Array<Any>)
                } else if (value.javaClass.isArray) {
                    put(key.toString(), JSONArray(value))
                } else {
                    put(key.toString(), value)
                }
                i+=2
            }
        }
    }

    private fun put(key: String, value: Any) {
        try {
            jsonObject!!.put(key, value)
        } catch (e: JSONException) {
            throw RuntimeException(e)
        }
    }

    private fun putArr(key:String, value:Array<Any>) {
        try {
            val jsonArray = JSONArray(Arrays.asList(*value))
            jsonObject!!.put(key, jsonArray)

        } catch (e: JSONException) {
            throw RuntimeException(e)
        }
    }

    override fun toString(): String {
        return jsonObject!!.toString()
    }

    companion object {
        /**
         * Works apart from jsonObject; no RequestContent instance is needed.
         */
        fun getJsonFromObject(`object`:Any):String {
            return Gson().toJson(`object`)
        }
    }
}

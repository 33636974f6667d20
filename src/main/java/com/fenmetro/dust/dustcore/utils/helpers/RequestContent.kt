/*
 * Builds a JSON request body, either from one key and value or from alternating key and value
 * arguments, and keeps it in one JSONObject that getJsonObject and toString expose. Array values
 * are stored as JSONArray entries, and JSON errors are rethrown unchecked. The companion helper
 * serializes any object with Gson instead.
 */
package com.fenmetro.dust.dustcore.utils.helpers

import com.google.gson.Gson
import java.util.Arrays
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class RequestContent {
    private var jsonObject: JSONObject? = null

    constructor(key: String, value: Any) {
        try {
            jsonObject = JSONObject()
            jsonObject?.put(key, value)
        } catch (jsonEx: JSONException) {
            throw RuntimeException(jsonEx)
        }
    }

    constructor(vararg params: Any) {
        jsonObject = JSONObject()
        // An odd argument count is not rejected: the object just stays empty, so ("a", 1, "b")
        // yields {}.
        if ((params.size) % 2 == 0)
            for (i in 0 until (params.size) step 2) {
                // Object arrays go through putArr as a list, while primitive arrays such as
                // IntArray fall to the JSONArray constructor that reads a Java array reflectively.
                if (!params[1 + i].javaClass.isArray)
                    put(params[i].toString(), params[1 + i])
                else if (params[1 + i] is Array<*>)
                    putArr(params[i].toString(), params[1 + i] as Array<Any>)
                else
                    put(params[i].toString(), JSONArray(params[1 + i]))

            }
    }

    private fun put(key: String, value: Any) {
        try {
            jsonObject?.put(key, value)
        } catch (jsonEx: JSONException) {
            throw RuntimeException(jsonEx)
        }
    }

    private fun putArr(key: String, value: Array<Any>) {
        try {
            var arr = JSONArray(Arrays.asList(*value))
            jsonObject?.put(key, arr)
        } catch (jsonEx: JSONException) {
            throw RuntimeException(jsonEx)
        }
    }

    fun getJsonObject(): JSONObject? {
        return jsonObject
    }

    override fun toString(): String {
        return jsonObject?.toString()!!
    }

    companion object {
        fun getJsonFromObject(obj: Any): String {
            return Gson().toJson(obj)
        }
    }
}

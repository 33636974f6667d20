package dust.e2ee.android

import android.content.Context
import android.content.SharedPreferences

import dust.e2ee.storage.ReceiptStoragePort

import javax.inject.Inject

class ReceiptStoragePortAdapter @Inject constructor(
        context: Context
) : ReceiptStoragePort {

    /**
     * MODE_PRIVATE keeps the preferences file readable only by this app.
     */
    private val preferences: SharedPreferences = context.getSharedPreferences(
            "dust.e2ee.android.preferences",
            Context.MODE_PRIVATE
    )

    /**
     * A single editor is reused for every write; each method commits right after its edit.
     */
    private val editor = preferences.edit()

    override fun put(key: String, value: String): Boolean {
        // Commit writes synchronously and returns whether it succeeded
        editor.putString(key, value)
        return editor.commit()
    }

    override fun get(key: String): String? {
        // Null when the key was never stored.
        return preferences.getString(key, null)
    }

    override fun contains(key: String): Boolean {
        return preferences.contains(key)
    }

    override fun remove(key: String) {
        // Commit writes synchronously and returns whether it succeeded
        editor.remove(key)
        editor.commit()
    }

    internal fun removeAll() {
        // Commit writes synchronously and returns whether it succeeded
        editor.clear()
        editor.commit()
    }
}

/*
 * Supplies a main-looper dispatcher backed by an async Handler, together with the factory that
 * builds such handlers for any looper.
 */
package app.util.thread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

abstract class MainThread {

    companion object {

        @JvmField
        val mainDispatcher: MainDispatcher? = runCatching {
            HandlerDispatcher(createHandler(Looper.getMainLooper(), true))
        }.getOrNull()

        @Volatile
        private var choreographer: Choreographer? = null

        // Async handlers come from a public factory on API 28+ and a hidden constructor before that.
        @JvmStatic
        fun createHandler(looper: Looper, async: Boolean): Handler {
            // Messages from async handlers are not held by sync barriers, while false gives an
            // ordinary Handler.
            if (!async) {
                return Handler(looper)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
            }
            return try {
                Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType).newInstance(looper, null, true)
            } catch (ignore: NoSuchMethodException) {
                Handler(looper)
            }
        }
    }
}

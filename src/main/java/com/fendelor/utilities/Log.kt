package com.fendelor.utilities

import android.util.Log as AndroidLog

/** The app's logger: every level writes to logcat under the caller's tag. */
class Log {
    companion object {
        @JvmOverloads fun d(tag: String, message: String, throwable: Throwable? = null) { AndroidLog.d(tag, message, throwable) }
        @JvmOverloads fun debug(tag: String, message: String, throwable: Throwable? = null) = d(tag, message, throwable)
        @JvmOverloads fun debugLog(tag: String, message: String, throwable: Throwable? = null) = d(tag, message, throwable)
        @JvmOverloads fun log(tag: String, message: String, throwable: Throwable? = null) = d(tag, message, throwable)
        @JvmOverloads fun print(tag: String, message: String, throwable: Throwable? = null) = d(tag, message, throwable)
        @JvmOverloads fun v(tag: String, message: String, throwable: Throwable? = null) { AndroidLog.v(tag, message, throwable) }
        @JvmOverloads fun verbose(tag: String, message: String, throwable: Throwable? = null) = v(tag, message, throwable)
        @JvmOverloads fun i(tag: String, message: String, throwable: Throwable? = null) { AndroidLog.i(tag, message, throwable) }
        @JvmOverloads fun info(tag: String, message: String, throwable: Throwable? = null) = i(tag, message, throwable)
        @JvmOverloads fun w(tag: String, message: String, throwable: Throwable? = null) { AndroidLog.w(tag, message, throwable) }
        @JvmOverloads fun warning(tag: String, message: String, throwable: Throwable? = null) = w(tag, message, throwable)
        @JvmOverloads fun e(tag: String, message: String, throwable: Throwable? = null) { AndroidLog.e(tag, message, throwable) }
        @JvmOverloads fun error(tag: String, message: String, throwable: Throwable? = null) = e(tag, message, throwable)
    }
}

package com.fendelor.data.state.call

/**
 * Where the creator's current call was opened from, kept by the call manager as a name.
 * An unknown or missing name is the app itself.
 */
enum class CallOrigin {
    APP,
    NOTIFICATION,
    OVERLAY;

    companion object {
        fun fromName(name: String?): CallOrigin = entries.firstOrNull { it.name == name } ?: APP
    }
}

package com.prirador.v2.android.sdk.utils

import android.content.SharedPreferences

/**
 * Key-value store of the SDK (installation id, uid, state) over the given SharedPreferences.
 */
internal class PriradorSecurePreferencesHelper {
    lateinit var sharedPreferences: SharedPreferences

    fun get(key: String): String? = sharedPreferences.getString(key, null)

    fun put(key: String, value: String) {
        sharedPreferences.edit().putString(key, value).apply()
    }
}

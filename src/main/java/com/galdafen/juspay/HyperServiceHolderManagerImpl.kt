package com.galdafen.juspay

import androidx.fragment.app.FragmentActivity
import `in`.juspay.hyperinteg.HyperServiceHolder

/** Keeps one SDK holder for the app's current activity. */
class HyperServiceHolderManagerImpl(private val currentActivity: () -> FragmentActivity?) {
    private var holder: HyperServiceHolder? = null

    /** The holder, made on the current activity the first time; null while no activity is set. */
    fun getOrCreate(): HyperServiceHolder? {
        holder?.let { return it }
        val activity = currentActivity() ?: return null
        return HyperServiceHolder(activity).also { holder = it }
    }

    /** Points the holder at the current activity (after the activity was recreated). */
    fun resetActivity() {
        val activity = currentActivity() ?: return
        holder?.resetActivity(activity)
    }

    fun terminate() {
        holder?.terminate()
        holder = null
    }
}

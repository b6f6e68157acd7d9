/*
 * Base class for call services, with DataStoreManager injected by Hilt. onBind returns null, so it
 * can only be started, never bound. It gives subclasses a coroutine scope on the IO dispatcher.
 */
package com.fendelor.agoraaudiocall.service

import android.app.Service

import android.content.Intent
import android.os.IBinder

import com.fendelor.utilities.Log
import com.fendelor.utilities.manager.DataStoreManager

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

private const val TAG = "BaseCallService"

@AndroidEntryPoint(Service::class)
open class BaseCallService : Hilt_BaseCallService() {

    @Inject
    lateinit var dataStoreManager: DataStoreManager

    /**
     * The scope is created on first access. Because it is internal, subclasses in this module can
     * launch IO work on it.
     */
    internal val serviceScope by lazy { CoroutineScope(Dispatchers.IO) }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        Log.d(TAG, "onCreate: ")
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "onDestroy: ")
    }

    companion object {
        const val INITIAL_STATE = 0
    }

}

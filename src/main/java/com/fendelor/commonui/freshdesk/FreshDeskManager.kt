/*
 * Wraps the Freshchat SDK as one app-wide support chat entry point. initialiseFreshchat sets the
 * notification config, starts the SDK and registers a local broadcast receiver for restore-id
 * generation. It then launches a main-thread coroutine that picks a restore id, identifies the
 * user with it and fills in profile fields. showConversations runs that setup on first use.
 * identifyUser and retrieveRestoredId share getFreshchat's cached instance and data store key 13.
 */
package com.fendelor.commonui.freshdesk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.fendelor.data.remote.freshdesk.PostRestoreid
import com.fendelor.domain.useCase.freshdesk.FreshDeskUseCase
import com.fendelor.utilities.linkProvider.CFileLinkProvider
import com.fendelor.utilities.manager.DataStoreManager
import com.fendelor.utilities.manager.DataStoreManagerKeys
import com.freshchat.consumer.sdk.ConversationOptions
import com.freshchat.consumer.sdk.Freshchat
import com.freshchat.consumer.sdk.FreshchatConfig
import com.freshchat.consumer.sdk.FreshchatNotificationConfig

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Singleton
class FreshDeskManager
@Inject
constructor(
    val context: Context,
    val dataStoreManager: DataStoreManager,
    val freshDeskUseCase: FreshDeskUseCase,
    val cFileLinkProvider: CFileLinkProvider,
) {

    // Created on first launch; because it uses the Main dispatcher, every coroutine here runs on
    // the main thread.
    val scope = lazy { CoroutineScope(Dispatchers.Main) }
    // Kept in a field so its own onReceive can unregister it; it stays null until
    // initialiseFreshchat runs.
    var freshchatReceiver: BroadcastReceiver? = null
    private var freshchat: Freshchat? = null
    // Set before any setup step, so the flag is already true even if a later step throws.
    private var initialised = false

    val config = lazy {
        FreshchatConfig(
            "YOUR_FRESHCHAT_APP_ID",
            "YOUR_FRESHCHAT_APP_KEY"
        ).apply {
            domain = "msdk.freshchat.com"
        }
    }

    fun initialiseFreshchat() {
        initialised = true
        getFreshchat().setNotificationConfig(
            FreshchatNotificationConfig()
                .setNotificationSoundEnabled(true)
                .setPriority(4)
                .setImportance(5)
        )

        freshchatReceiver = object : BroadcastReceiver() {
            override fun onReceive(context : Context, intent : Intent) {
                // The id is read from the SDK user, not from the intent.
                val restoreId = getFreshchat().user.restoreId
                Log.v("FreshDesk", "onReceive: $restoreId")
                if (!restoreId.isNullOrEmpty()) {
                    // Posting to the backend and storing under key 13 happen in a coroutine, so
                    // the unregistration below runs without waiting for them.
                    scope.value.launch {
                        freshDeskUseCase.postRestoreId(PostRestoreid(restoreId))
                        dataStoreManager.setData(
                            13,
                            restoreId,
                        )
                    }
                    // The receiver is one-shot: it removes itself after the first non-empty id,
                    // while empty ids leave it registered.
                    try {
                        freshchatReceiver?.let {
                            LocalBroadcastManager.getInstance(this@FreshDeskManager.context).unregisterReceiver(it)
                        }
                    }catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

        // Registration comes after init, and a broadcast sent before registration is not delivered
        // to this receiver.
        getFreshchat().init(config.value)
        val filter : IntentFilter = IntentFilter(Freshchat.FRESHCHAT_USER_RESTORE_ID_GENERATED)

        freshchatReceiver?.let {
            LocalBroadcastManager.getInstance(context)
                .registerReceiver(it, filter)
        }
        scope.value.launch {
            // Key 13 holds the locally stored restore id
            val restoreIdLocal = dataStoreManager.getData(
                13,
                "",
            )
            // Precedence is the stored id, then the backend id (cached locally), then the SDK
            // user's id; for example, an empty stored id and a successful backend reply of "" fall
            // through to retrieveRestoredId.
            if (restoreIdLocal.isNotEmpty()) {
                identifyUser(restoreIdLocal)
            } else {
                val getRestoredId = freshDeskUseCase.getRestoredId()
                if (getRestoredId.isSuccess) {
                    val restoreId = getRestoredId.getOrNull()?.restoreId
                    if (!restoreId.isNullOrEmpty()) {
                        dataStoreManager.setData(
                            13,
                            restoreId,
                        )
                        identifyUser(restoreId)
                    } else {
                        retrieveRestoredId()
                    }
                } else {
                    retrieveRestoredId()
                }
            }

            // Runs after identification in the same coroutine; errors are only printed, so they do
            // not cancel the scope.
            try {
                val freshchatUser = Freshchat.getInstance(context).user
                val name = dataStoreManager.getData(
                    9,
                    "",
                )
                val mobileNumber = dataStoreManager.getData(
                    6,
                    0L,
                )
                val countryCode = dataStoreManager.getData(
                    7,
                    "",
                )
                freshchatUser.firstName = name
                freshchatUser.lastName = mobileNumber.toString()
                freshchatUser.setPhone("+91", countryCode)
                getFreshchat().setUser(freshchatUser)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    // Support chat for the given role tag ("user" or "host").
    fun openSupport(tag: String) = showConversations(tag)

    // The vararg lets openSupport pass a single tag, while other callers can pass several.
    fun showConversations(vararg tags : String) {
        // Initialises only if that has not already happened.
        if (!initialised) initialiseFreshchat()
        val options = ConversationOptions().apply {
            filterByTags(tags.toList(), "")
        }
        Freshchat.showConversations(context, options)
    }

    // The external id comes from key 0 and defaults to "0". A null restoreId is passed as null.
    fun identifyUser(restoreId: String?) {
        val userId = dataStoreManager.getData(
            DataStoreManagerKeys.USER_ID,
            0L,
        )
        val externalId = userId.toString()
        // Errors are printed rather than rethrown, so the calling coroutine goes on to the profile
        // step.
        try {
            getFreshchat().identifyUser(externalId, restoreId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // The whole check is synchronized, so concurrent callers all get the first instance cached in
    // freshchat.
    fun getFreshchat(): Freshchat {
        return synchronized(this) {
            freshchat ?: Freshchat.getInstance(context).also { freshchat = it }
        }
    }

    // Falls back to the SDK's own id: a non-empty id is stored, posted and used; otherwise the
    // empty or null value is still passed to identifyUser.
    suspend fun retrieveRestoredId() {

        val restoreId = getFreshchat().user.restoreId
        if (!restoreId.isNullOrEmpty()) {
            dataStoreManager.setData(
                13,
                restoreId,
            )
            freshDeskUseCase.postRestoreId(PostRestoreid(restoreId))
            identifyUser(restoreId)
        } else {
            identifyUser(restoreId)
        }
    }
}

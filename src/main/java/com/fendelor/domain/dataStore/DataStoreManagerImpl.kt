/*
 * Keeps user preferences in one protobuf DataStore file and serves them through integer keys. A
 * collector started in init mirrors each DataStore value into an in-memory cache, which getData
 * reads synchronously. setData and clearData write through DataStore, so their results reach
 * getData only once that collector has run. dataLoadedFlow replays the first loaded value, and
 * globalTrigger carries the integer signals from triggerForeceAppUpdate and clearData.
 */
package com.fendelor.domain.dataStore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import com.fendelor.generatedProto.UserPreferences
import com.fendelor.utilities.Log
import com.fendelor.utilities.manager.DataStoreManager
import com.fendelor.utilities.manager.DataStoreManagerKeys
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.properties.ReadOnlyProperty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

/**
 * As a singleton it owns one collector and one cache for the whole process, so every caller reads
 * the same preferences.
 */
@Singleton
class DataStoreManagerImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    userPreferencesSerializer: UserPreferencesSerializer
) : DataStoreManager {

    /**
     * The dataStore delegate hands back the same DataStore instance on every getValue call, so the
     * collector and all writers share one file handle.
     */
    private val userProfileDataStore: ReadOnlyProperty<Context, DataStore<UserPreferences>>

    /**
     * With replay = 1, a subscriber that arrives after loading still receives the initial
     * preferences at once.
     */
    private val _dataLoadedEvent = MutableSharedFlow<UserPreferences>(replay = 1)
    /**
     * Stays null until the collector delivers the first value, so getData falls back to its
     * default until then.
     */
    private var userPreferences: UserPreferences? = null
    /**
     * The scope is created lazily on its first use, which happens in init, and runs on IO threads
     * so file reads stay off the caller's thread.
     */
    private val ioScope by lazy { CoroutineScope(Dispatchers.IO + Job()) }

    override val globalTrigger = MutableSharedFlow<Int>(replay = 0)

    init {
        // Builds the delegate before launching the collector, because getUserProfileDataStore
        // reads this field.
        userProfileDataStore = dataStore(
            fileName = "user_preferences.pb",
            serializer = userPreferencesSerializer
        )

        // Start observing changes in the DataStore
        Log.log("DataStoreManagerImpl", "Launching IO Scope: ")
        // Runs asynchronously, so the constructor returns before any data is cached.
        ioScope.launch {
            // One collection: its first value is the initial data, then every later write. This
            // keeps the cache in step with setData and clearData.
            getUserProfileDataStore(context).data.collectLatest { preferences ->
                Log.log("DataStoreManagerImpl", "DataStore Collect: $preferences")
                // Written from the IO thread and read by getData from any thread.
                userPreferences = preferences
                // Emit the initial data to the loaded event
                if (_dataLoadedEvent.replayCache.isEmpty()) _dataLoadedEvent.emit(preferences)
            }
        }

    }


    /**
     * Resolves the delegate through its property reference, as a by-delegated property would.
     */
    private fun getUserProfileDataStore(context: Context): DataStore<UserPreferences> {
        return userProfileDataStore.getValue(context, ::userProfileDataStore)
    }

    // Keys are field ids of UserPreferences; unknown keys and missing values return the default
    @Suppress("UNCHECKED_CAST")
    override fun <T> getData(keyId: Int, defaultValue: T): T = userPreferences?.let {
        // Each branch must return the field type that callers pass as T. A mismatch surfaces as a
        // ClassCastException where the caller uses the result, not here.
        when (keyId) {
            DataStoreManagerKeys.USER_ID -> it.userId
            1 -> it.userRole
            2 -> it.jwtToken
            3 -> it.showTraining
            4 -> it.refreshToken
            5 -> it.userOnboardingStatus
            6 -> it.callSessionId
            7 -> it.mobileNumber
            8 -> it.userAvatar
            9 -> it.userName
            10 -> it.showVerifiedOnce
            11 -> it.advertisementId
            13 -> it.restoreIdFreshDesk
            14 -> it.showCoachMark
            15 -> it.triggerAppInstall
            16 -> it.primaryLanguageId
            17 -> it.secondaryLanguageId
            18 -> it.campaignName
            19 -> it.campaignId
            20 -> it.languageSelected
            21 -> it.fcmTokenSent
            22 -> it.fcmToken
            23 -> it.afData
            24 -> it.showLanguageChange
            25 -> it.appsflyerLanguage
            26 -> it.showPlayStoreRating
            27 -> it.showNameStatusMessage
            28 -> it.showChatInterest
            29 -> it.chatId
            30 -> it.chatCallId
            31 -> it.freeCashOfferId
            32 -> it.showRedDotOnWallet
            33 -> it.appInsatnceId
            34 -> it.showChatVerifiedOnce
            35 -> it.showWalletCoachMark
            36 -> it.countryCode
            37 -> it.countryCodeText
            38 -> it.currencyCode
            39 -> it.showOnceCurrencyBottomSheet
            40 -> it.creatorOnboardingState
            41 -> it.creatorOnbordingStartCallTime
            42 -> it.showNotifyTooltip
            43 -> it.audioVerificationRecorderTooltip
            44 -> it.checkAndGoHome
            45 -> it.appsflyerCountryCode
            else -> null
        }
    } as T? ?: defaultValue


    /**
     * Exposed read-only, so only the collector can emit the initial value.
     */
    override val dataLoadedFlow: SharedFlow<UserPreferences> = _dataLoadedEvent

    override suspend fun <T> setData(keyId: Int, value: T) {
        // The write goes through DataStore and reaches getData only after the collector above
        // updates the cache. It waits for the initial data: a collection DataStore starts while a
        // write runs can read the old file under the write's version and then skip the write.
        _dataLoadedEvent.first()
        // DataStore runs the transform on the latest stored value and serialises concurrent
        // writes, so two setData calls with different keys both persist.
        getUserProfileDataStore(context).updateData { preferences ->
            preferences.toBuilder().updateData(keyId, value).build()
        }
    }

    /**
     * Maps a key to the matching builder setter. Unmatched keys return the builder unchanged,
     * which makes the write a no-op.
     */
    private fun <T> UserPreferences.Builder.updateData(keyId: Int, value: T): UserPreferences.Builder =
        run {
            when (keyId) {
                // Each cast must match the setter's type. For example, USER_ID needs a Long, so
                // passing the Int 5 throws a ClassCastException, updateData fails, and the file
                // keeps its previous contents.
                DataStoreManagerKeys.USER_ID -> setUserId(value as Long)
                1 -> setUserRole(value as Int)
                2 -> setJwtToken(value as String)
                3 -> setShowTraining(value as Boolean)
                4 -> setRefreshToken(value as String)
                5 -> setUserOnboardingStatus(value as Int)
                6 -> setCallSessionId(value as Long)
                7 -> setMobileNumber(value as String)
                8 -> setUserAvatar(value as String)
                9 -> setUserName(value as String)
                10 -> setShowVerifiedOnce(value as Boolean)
                11 -> setAdvertisementId(value as String)
                13 -> setRestoreIdFreshDesk(value as String)
                14 -> setShowCoachMark(value as Boolean)
                15 -> setTriggerAppInstall(value as Boolean)
                16 -> setPrimaryLanguageId(value as Long)
                17 -> setSecondaryLanguageId(value as Long)
                18 -> setCampaignName(value as String)
                19 -> setCampaignId(value as String)
                20 -> setLanguageSelected(value as String)
                21 -> setFcmTokenSent(value as Boolean)
                22 -> setFcmToken(value as String)
                23 -> setAfData(value as String)
                24 -> setShowLanguageChange(value as String)
                25 -> setAppsflyerLanguage(value as String)
                26 -> setShowPlayStoreRating(value as Int)
                27 -> setShowNameStatusMessage(value as Boolean)
                28 -> setShowChatInterest(value as Boolean)
                29 -> setChatId(value as String)
                30 -> setChatCallId(value as Long)
                31 -> setFreeCashOfferId(value as Long)
                32 -> setShowRedDotOnWallet(value as Boolean)
                33 -> setAppInsatnceId(value as String)
                34 -> setShowChatVerifiedOnce(value as Boolean)
                35 -> setShowWalletCoachMark(value as Boolean)
                36 -> setCountryCode(value as String)
                37 -> setCountryCodeText(value as String)
                38 -> setCurrencyCode(value as String)
                39 -> setShowOnceCurrencyBottomSheet(value as Boolean)
                40 -> setCreatorOnboardingState(value as Int)
                41 -> setCreatorOnbordingStartCallTime(value as Long)
                42 -> setShowNotifyTooltip(value as Boolean)
                43 -> setAudioVerificationRecorderTooltip(value as Boolean)
                44 -> setCheckAndGoHome(value as Boolean)
                45 -> setAppsflyerCountryCode(value as String)
                else -> this
            }
        }

    /**
     * Launches the emit so the caller does not wait on subscribers. With replay = 0, the value is
     * lost if nobody is collecting.
     */
    override fun triggerForeceAppUpdate() {
        ioScope.launch { globalTrigger.emit(-2) }
    }

    /**
     * Blocks the calling thread until the write completes.
     */
    override fun clearData() {
        runBlocking {
            // Reads the cache, so if preferences have not loaded yet, 0L comes back and nothing is
            // cleared.
            if (getData(DataStoreManagerKeys.USER_ID, 0L) != 0L) {
                // clear() resets every field to its protobuf default, USER_ID included, so a
                // second clearData finds 0L and skips the write.
                getUserProfileDataStore(context).updateData { current ->
                    val preferences = current.toBuilder().clear().build()
                    // Emitted inside the transform, so subscribers hear -1 before the cleared
                    // value is written and before the collector updates the cache.
                    globalTrigger.emit(-1)
                    preferences
                }
            }
        }
    }

}

private const val TAG = "DataStoreManagerImpl"

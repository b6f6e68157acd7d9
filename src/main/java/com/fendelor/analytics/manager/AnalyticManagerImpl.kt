/*
 * Collects events for several analytics back ends: trackEvent merges caller parameters with user,
 * device, campaign and attribution values read from the data store, then a numeric event type
 * picks which receivers get the merged map. Attribution data lives in afData, which is set through
 * setAfData or decoded from the store and cached. setUserId pushes the id to Firebase, Mixpanel
 * and Neuronet. flush resets and nulls the Mixpanel client and calls NeuronetSdk.vaporize; after
 * that, every Mixpanel step is skipped through the null-safe calls.
 */
package com.fendelor.analytics.manager

import android.content.Context
import android.os.Build
import android.provider.Settings
import com.fendelor.analytics.sdk.ConnectoAppsFlyer
import com.fendelor.data.util.RuntimeConstants
import com.fendelor.utilities.Log
import com.fendelor.utilities.helper.AfDataForDataStore
import com.fendelor.utilities.helper.addAttributionParams
import com.fendelor.utilities.helper.getJson
import com.fendelor.utilities.manager.DataStoreManager
import com.fendelor.utilities.manager.DataStoreManagerKeys
import com.google.firebase.analytics.FirebaseAnalytics
import com.lorrilin.neuronet.NeuronetSdk
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.serialization.serializer
import org.json.JSONObject
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AnalyticManagerImpl @Inject constructor(
    @ApplicationContext appContext: Context,
    private val appsFlyer: ConnectoAppsFlyer,
    private val mixPanelManager: MixPanelManager,
    private val firebaseAnalyticsManager: FirebaseAnalyticsManager,
    private val neuronetManager: NeuronetManager,
    private val dataStoreManager: DataStoreManager,
) : AnalyticManager {
    /**
     * Read once when the singleton is built, then sent as device_id on every event.
     */
    private val deviceId =
        Settings.Secure.getString(appContext.contentResolver, Settings.Secure.ANDROID_ID)
    /**
     * Null until setAfData supplies a value or trackEvent decodes one from the store; while it is
     * non-null the stored copy is not read again.
     */
    private var afData: AfDataForDataStore? = null

    /**
     * The Mixpanel step runs only when a distinct id exists and differs from userId, so repeating
     * the same id does nothing there. Neuronet is called directly when NeuronetSdk.neuronet is
     * set; otherwise the call is handed to NeuronetSdk.queueOperation.
     */
    override fun setUserId(userId: String) {
        FirebaseAnalytics.getInstance(firebaseAnalyticsManager.context).setUserId(userId)
        mixPanelManager.apply {
            Log.d("MixPanelManager", "setUserId: $userId ${mixpanelApi?.distinctId}")
            val distinctId = mixpanelApi?.distinctId
            if (distinctId != null && distinctId != userId) {
                mixpanelApi?.identify(userId, true)
                // A stored value of 1 maps to M and anything else to F; 1 is also the default when
                // nothing is stored. trackEvent uses the same check to choose male/female and
                // user/host.
                val gender = if (this.dataStoreManager.getData(1, 1) == 1) "M" else "F"
                val language = this.dataStoreManager.getData(20, "")
                mixpanelApi?.people?.let {
                    it.set("gender_selected", gender)
                    it.set("language_selected", language)
                }
            }
        }
        if (NeuronetSdk.neuronet != null) {
            NeuronetSdk.requireNeuronet().updateUserId(userId)
            return
        }
        NeuronetSdk.queueOperation("updateUserId($userId)") { NeuronetSdk.requireNeuronet().updateUserId(userId) }
    }

    override fun setAfData(afData: AfDataForDataStore?) {
        this.afData = afData
    }

    /**
     * Passes straight through to trackEvent, so it follows the same routing by eventType.
     */
    override fun logEvent(eventType: Int, eventName: String, properties: Map<String, Any?>) {
        trackEvent(eventType, eventName, properties)
    }

    override fun flush() {
        mixPanelManager.apply {
            // mixpanelApi is nulled after the reset, so later setUserId calls and type 2 events
            // skip Mixpanel until something assigns it again.
            mixpanelApi?.reset()
            Log.d("MixPanelManager", "reset: calling reset ${mixpanelApi?.distinctId}")
            mixpanelApi = null
        }
        NeuronetSdk.vaporize()

    }

    override fun trackEvent(eventType: Int, eventName: String, params: Map<String, Any?>) {
        val userId = dataStoreManager.getData(DataStoreManagerKeys.USER_ID, -1L)
        val campaignName = dataStoreManager.getData(18, "")
        val languageSelected = dataStoreManager.getData(20, "")
        val campaignId = dataStoreManager.getData(19, "")
        val advertisementId = dataStoreManager.getData(11, "")

        // Caller params are copied first and the puts below overwrite them, so the caller's value
        // for keys such as user_id or platform is replaced; only language_selected and
        // gender_selected keep the caller's value. Example: params {platform=web,
        // gender_selected=F} ends with platform=android and gender_selected=F.
        val allEventParams = LinkedHashMap<String, Any?>(params).apply {
            // USER_ID defaults to -1L, so a missing id is sent as the string -1.
            put("user_id", userId.toString())
            put("platform", "android")
            put("device_id", deviceId)
            put("source", RuntimeConstants.CURRENT_SOURCE)
            put("user_name", dataStoreManager.getData(9, ""))
            put("campaign_name", campaignName)
            if (!params.containsKey("language_selected")) {
                put("language_selected", languageSelected)
            }
            put("campaign_id", campaignId)
            put("advertisement_id", advertisementId)
            put("user_type", if (dataStoreManager.getData(1, 1) == 1) "user" else "host")
            if (!containsKey("gender_selected")) {
                put(
                    "gender_selected",
                    if (dataStoreManager.getData(1, 1) == 1) "male" else "female"
                )
            }
            // Read before it is known to be needed; only the fallback below uses it, and only when
            // afData is null.
            val storedAfData = dataStoreManager.getData(23, "")
            afData?.let {
                it.addAttributionParams(this)
            }
            Log.d("AnalyticManager", "triggerEvent: store $afData")
            // Fallback when no attribution is held in memory: the stored JSON is decoded. Any
            // exception leaves storeData null, and the event then goes out without attribution. A
            // successful result is cached in afData, so later events skip this step.
            if (afData == null) {
                val storeData = try {
                    val json = getJson()
                    val decoded = json.decodeFromString(
                        json.serializersModule.serializer<AfDataForDataStore>(),
                        storedAfData
                    )
                    Log.d("JsonDeserialization", "decodeFromString: $decoded -> $storedAfData")
                    decoded
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.d("JsonDeserialization", "decodeFromString: error ${e.message} $storedAfData")
                    null
                }
                if (storeData != null) {
                    Log.d("AnalyticManager", "triggerEvent: $storedAfData $storeData")
                    afData = storeData
                    afData?.let {
                        it.addAttributionParams(this)
                    }
                }
            }
            // Added only when the AppsFlyer wrapper returns a non-null id.
            appsFlyer.getAppsFlyerUid()?.let { put("appsfler_id", it) }
            val appSubSource = RuntimeConstants.appSubSource
            if (!appSubSource.isNullOrEmpty()) {
                // Keeps the text before the first '%': promo%abc gives promo, and a value without
                // '%' is sent whole.
                put("app_sub_source", RuntimeConstants.appSubSource?.substringBefore('%') ?: "")
            }

            if (RuntimeConstants.notificationClass.isNotEmpty()) {
                put("notification_class", RuntimeConstants.notificationClass)
            }

            // Country and currency codes are added only when a non-empty value is stored.
            val country = dataStoreManager.getData(36, "")
            val currency = dataStoreManager.getData(38, "")

            if (country.isNotEmpty()) {
                put("country_code", country)
            }
            if (currency.isNotEmpty()) {
                put("currency_code", currency)
            }
        }

        // Routing: 1 goes to AppsFlyer and Firebase, 2 to Mixpanel, Firebase and Neuronet, 3 to
        // Firebase only, and 4 to Neuronet only. Any other value builds the map and sends nothing.
        when (eventType) {
            3 -> {
                Log.d("AnalyticManager", "triggerEvent: FIRE_BASE $eventName $allEventParams")
                firebaseAnalyticsManager.trackEvent(eventName, allEventParams)
            }

            2 -> {
                Log.d("AnalyticManager", "triggerEvent: MIXPANEL $eventName $allEventParams")
                Log.d("MixPanelManager", "trackEvent: $eventName -> $allEventParams")
                mixPanelManager.mixpanelApi?.let { api ->
                    val properties = JSONObject()
                    // The try wraps the whole loop, so an exception from JSONObject.put stops
                    // copying at that entry and the event is tracked with only the properties
                    // already copied.
                    try {
                        for ((key, value) in allEventParams) {
                            properties.put(key, value)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // The event is dropped here when the user has opted out of Mixpanel tracking;
                    // Firebase and Neuronet below are still called.
                    if (!api.hasOptedOutTracking()) {
                        api.track(eventName, properties)
                    }
                }
                firebaseAnalyticsManager.trackEvent(eventName, allEventParams)
                // The build, version and device entries sit on the right of the plus, so they win
                // over any same-named key in allEventParams. The result is wrapped in
                // LinkedHashMap because NeuronetManager.trackEvent takes that type.
                val mixpanelParams =
                    LinkedHashMap<String, Any?>(
                        allEventParams + mapOf(
                            "app_build_number" to "20250172",
                            "app_version" to "1.5.3",
                            "brand" to Build.BRAND,
                            "model" to Build.MODEL,
                            "manufacturer" to Build.MANUFACTURER,
                        )
                    )
                neuronetManager.trackEvent(eventName, mixpanelParams)
            }

            4 -> {
                Log.d("AnalyticManager", "triggerEvent: NEURONET $eventName $allEventParams")
                // Adds the same build and device entries as type 2, but Neuronet is the only
                // receiver.
                val mixpanelParams =
                    LinkedHashMap<String, Any?>(
                        allEventParams + mapOf(
                            "app_build_number" to "20250172",
                            "app_version" to "1.5.3",
                            "brand" to Build.BRAND,
                            "model" to Build.MODEL,
                            "manufacturer" to Build.MANUFACTURER,
                        )
                    )
                neuronetManager.trackEvent(eventName, mixpanelParams)
            }

            1 -> {
                Log.d("AnalyticManager", "triggerEvent: APPSFLYER $eventName $allEventParams")
                appsFlyer.trackEvent(eventName, allEventParams)
                firebaseAnalyticsManager.trackEvent(eventName, allEventParams)
            }
        }
    }
}

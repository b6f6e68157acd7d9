/*
 * Receives AppsFlyer install-conversion, app-open attribution and deep-link callbacks, decodes
 * each payload, and keeps language, campaign name, source and country code in memory, where the
 * first non-null value found wins. Each successful callback then launches a coroutine that merges
 * attribution fields into one JSON record under data store key 23, serialized by a mutex, and
 * writes the in-memory values to their own keys. The conversion and deep-link paths also publish a
 * deeplink name, parsed from the af_dp link path, through redirectionState. appsFlyerLib stays
 * null until set from outside, and until then getAppsFlyerUid returns null and trackEvent sends
 * nothing.
 */
package com.fendelor.analytics.sdk

import android.content.Context
import android.net.Uri
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.deeplink.DeepLinkResult
import com.fendelor.utilities.Log
import com.fendelor.utilities.helper.AfDataForDataStore
import com.fendelor.utilities.helper.AppsFlyerAttributionData
import com.fendelor.utilities.helper.AppsFlyerConversionData
import com.fendelor.utilities.helper.getJson
import com.fendelor.utilities.helper.toJsonElement
import com.fendelor.utilities.linkProvider.CFileLinkProvider
import com.fendelor.utilities.manager.DataStoreManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.decodeFromJsonElement

@Singleton
class ConnectoAppsFlyer @Inject constructor(
    @ApplicationContext val context: Context,
    val cFileLinkProvider: CFileLinkProvider,
    val dataStoreManager: DataStoreManager
) : AppsFlyerConversionListener, DeepLinkListener {

    /**
     * Public and nullable; the shown code only reads it, in getAppsFlyerUid and trackEvent.
     */
    var appsFlyerLib: AppsFlyerLib? = null
    /**
     * Readable from outside but set only by the callbacks, once per instance;
     * handleCampaignAndLanguage stores it under key 25.
     */
    var language: String? = null
        private set
    /**
     * Persisted under key 19, campaignName under 18 and countryCode under 45.
     */
    private var source: String? = null
    private var campaignName: String? = null
    private var countryCode: String? = null

    /**
     * Starts with an empty deeplink, and each emit copies the current value with only deeplink
     * replaced. StateFlow ignores a value equal to the current one, so the same deeplink emitted
     * twice reaches collectors once.
     */
    private val redirectionFlow = MutableStateFlow(AppsFlyerRedirectionData(""))
    val redirectionState = redirectionFlow.asStateFlow()

    /**
     * Each callback hands its data store work to this scope, so it runs off the callback's thread
     * on the Default dispatcher.
     */
    private val scope by lazy { CoroutineScope(Dispatchers.Default) }

    /**
     * Makes each read-merge-write of the key 23 record atomic, so two callbacks arriving together
     * cannot both start from the same old record and drop each other's fields.
     */
    private val afDataMutex = Mutex()
    // The record last written under the lock: the store's getData shows a write only a moment later.
    private var savedAfData: AfDataForDataStore? = null

    init {
        // Built before the app starts AppsFlyer: its requests go to the host the settings name, not its own
        AppsFlyerLib.getInstance().setHost(cFileLinkProvider.appsFlyerHostPrefix, cFileLinkProvider.appsFlyerHost)
    }

    /**
     * Decodes the key 23 record. Any decoding failure is logged and returns null, so the merge
     * functions then treat the record as absent and keep only the new fields.
     */
    fun getStoredAfData(): AfDataForDataStore? {
        val stored = dataStoreManager.getData(23, "")
        return try {
            val json = getJson()
            val result = json.decodeFromString<AfDataForDataStore>(stored ?: "").also {
                Log.d("JsonDeserialization", "decodeFromString: $it -> $stored")
            }
            result
        } catch (e: Exception) {
            e.printStackTrace()
            Log.d("JsonDeserialization", "decodeFromString: error ${e.message} $stored")
            null
        }
    }

    /**
     * Exceptions from the merge are printed and swallowed, so the calling coroutine still goes on
     * to persist language, campaign and source.
     */
    private suspend fun saveAfDataToDataStore(data: AppsFlyerConversionData) {
        try {
            afDataMutex.withLock { mergeAndSaveAfDataToDataStore(data) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * For each field the new conversion value wins and the stored one fills a null. For example,
     * stored campaign "A" with a null incoming campaign stays "A", while an incoming "B" replaces
     * it. adId and adType can only be carried over.
     */
    private suspend fun mergeAndSaveAfDataToDataStore(data: AppsFlyerConversionData) {
        val stored = savedAfData ?: getStoredAfData()
        val merged = AfDataForDataStore(
            mediaSource = data.mediaSource ?: stored?.mediaSource,
            campaign = data.campaign ?: stored?.campaign,
            campaignId = data.campaignId ?: stored?.campaignId,
            adset = data.adset ?: stored?.adset,
            adsetId = data.adsetId ?: stored?.adsetId,
            ad = data.afAd ?: stored?.ad,
            adId = stored?.adId,
            adType = stored?.adType,
            siteId = data.afSiteId ?: stored?.siteId,
            installTime = data.installTime ?: stored?.installTime
        )
        val encoded = try {
            val json = getJson()
            json.encodeToString(merged).also {
            Log.d("JsonDeserialization", "encodeToString: $it $merged")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.d("JsonDeserialization", "encodeToString: error ${e.message} $merged")
            ""
        }
        Log.d("ConnectoAppsFlyer", "mergeAndSaveAfDataToDataStore: $merged")
        savedAfData = merged
        dataStoreManager.setData(23, encoded)
    }

    /**
     * App-open data can set only mediaSource, campaign (campaign first, then campaignShort) and
     * installTime; every other field is copied from the previous record.
     */
    private suspend fun mergeAndSaveAfDataToDataStore(data: AppsFlyerAttributionData) {
        val stored = savedAfData ?: getStoredAfData()
        val merged = AfDataForDataStore(
            mediaSource = data.mediaSource ?: stored?.mediaSource,
            campaign = data.campaign ?: data.campaignShort ?: stored?.campaign,
            campaignId = stored?.campaignId,
            adset = stored?.adset,
            adsetId = stored?.adsetId,
            ad = stored?.ad,
            adId = stored?.adId,
            adType = stored?.adType,
            siteId = stored?.siteId,
            installTime = data.installTime ?: stored?.installTime
        )
        val encoded = try {
            val json = getJson()
            json.encodeToString(merged).also {
                Log.d("JsonDeserialization", "encodeToString: $it $merged")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.d("JsonDeserialization", "encodeToString: error ${e.message} $merged")
            ""
        }
        Log.d("ConnectoAppsFlyer", "mergeAndSaveAfDataToDataStore: $merged")
        savedAfData = merged
        dataStoreManager.setData(23, encoded)
    }

    /**
     * A null map or a payload that does not decode leaves conversionData null. af_dp is then
     * empty, nothing is saved and no deeplink is emitted.
     */
    override fun onConversionDataSuccess(data: Map<String, Any?>?) {
        val conversionData = data?.let {
            val jsonElement = toJsonElement(it)
            jsonElement?.let { jsonElement ->
                try {
                    val json = getJson()
                    json.decodeFromJsonElement<AppsFlyerConversionData>(jsonElement).also {
                        Log.d(
                            "JsonDeserialization",
                            "decodeFromJsonElement: $it -> $jsonElement"
                        )
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                   Log.d("JsonDeserialization", "decodeFromJsonElement: error ${e.message} $jsonElement")
                    null
                }

            }
        }
        val af_dp = getAfData(conversionData?.afDp)
        // Fields already set are kept; otherwise the decoded field is tried first and then the
        // part of the af_dp path.
        language = language ?: conversionData?.afLanguage ?: af_dp["language"]
        source = source ?: conversionData?.campaignId
        campaignName = campaignName ?: (conversionData?.campaign ?: af_dp["campaign_name"])
        countryCode = countryCode ?: af_dp["af_country_code"]

        conversionData?.let {
            scope.launch {
                // The record is saved before the other keys are written. handleCampaignAndLanguage
                // starts its own coroutines, so its writes are not ordered against the key 19
                // write.
                saveAfDataToDataStore(it)
                handleCampaignAndLanguage()
                source?.let { dataStoreManager.setData(19, it) }
                // This path emits a deeplink only on the first launch; onDeepLinking emits on
                // every call.
                if (it.isFirstLaunch) {
                    af_dp["deeplink"]?.let {
                        redirectionFlow.emit(redirectionFlow.value.copy(deeplink = it))
                    }
                }

            }

        }
        Log.d("ConnectoAppsFlyer", "onConversionDataSuccess: $data")
    }

    /**
     * A conversion failure is ignored: no state changes and nothing is logged.
     */
    override fun onConversionDataFail(error: String?) {

    }

    /**
     * Unlike the other callbacks, this one sets no source or country code and emits no deeplink.
     * Its language and campaignName assignments run inside the launched coroutine, not on the
     * callback thread.
     */
    override fun onAppOpenAttribution(data: Map<String, String?>?) {
        val attribution = data?.let {
            val jsonElement = toJsonElement(it)
            jsonElement?.let {
               try {
                   val json = getJson()
                   json.decodeFromJsonElement<AppsFlyerAttributionData>(it).also {
                       Log.d("JsonDeserialization", "decodeFromJsonElement: $it -> $jsonElement")
                   }
               } catch (e: Exception) {
                   e.printStackTrace()
                   Log.d("JsonDeserialization", "decodeFromJsonElement: error ${e.message} $jsonElement")
                   null
               }

            }
        }

        val af_dp = attribution?.let {
            getAfData(it.afDp)
        }
        attribution?.let {
            scope.launch {
            language = language ?: it.afLanguage ?: af_dp?.get("language")
            campaignName = campaignName ?: it.campaign ?: af_dp?.get("campaign_name")
            afDataMutex.withLock { mergeAndSaveAfDataToDataStore(it) }
            handleCampaignAndLanguage()
            }
        }

        Log.d("ConnectoAppsFlyer", "onAppOpenAttribution: $data")
    }

    override fun onAttributionFailure(error: String?) {
        Log.d("ConnectoAppsFlyer", "onAttributionFailure: $error")
    }


    /**
     * deepLinkValue takes the place of af_dp, so its path parts give language, deeplink and
     * country code, while the link's own "af_dp" string is kept as afAd.
     */
    override fun onDeepLinking(result: DeepLinkResult) {
        val deepData = result.deepLink?.let {
            AppsFlyerConversionData(
                mediaSource = it.mediaSource,
                campaign = it.campaign,
                campaignId = it.campaignId,
                afDp = it.deepLinkValue,
                afAd = it.getStringValue("af_dp")
            )
        }
        Log.d("ConnectoAppsFlyer", "onDeepLinking: $deepData")
        // A result with no deep link leaves deepData null; then nothing is saved or emitted, and
        // the in-memory fields keep their values.
        val afDpKeys = deepData?.afDp?.let { getAfData(it) }
        language = language ?: afDpKeys?.get("language") ?: deepData?.afLanguage
        source = source ?: deepData?.campaignId
        campaignName = campaignName ?: afDpKeys?.get("campaign_name") ?: deepData?.campaign
        countryCode = countryCode ?: afDpKeys?.get("af_country_code")

        deepData?.let {
            scope.launch {
                saveAfDataToDataStore(it)

                handleCampaignAndLanguage()
                source?.let { dataStoreManager.setData(19, it) }
                // Emits whenever the path has a second part, without the first-launch check that
                // onConversionDataSuccess applies.
                afDpKeys?.get("deeplink")?.let {
                    redirectionFlow.emit(redirectionFlow.value.copy(deeplink = it))
                }
            }
        }
        Log.d("ConnectoAppsFlyer", "onDeepLinking: ${result.deepLink}")
    }


    /**
     * Every non-null value is written in a separate coroutine, so this returns before the writes
     * finish and they may finish in any order. Each callback writes them again even when they are
     * unchanged.
     */
    private fun ConnectoAppsFlyer.handleCampaignAndLanguage() {
        language?.let { lang ->
            scope.launch {
                dataStoreManager.setData(25, lang)
            }
        }
        campaignName?.let { campaignName ->
            scope.launch {
                dataStoreManager.setData(18, campaignName)
            }
        }
        countryCode?.let { countryCode ->
            scope.launch {
                dataStoreManager.setData(45, countryCode)
            }
        }
    }

    // Maps the parts of the link path to language, deeplink and country code.
    private fun getAfData(data: String?): Map<String, String> {
        val afData = try {
            val afDpKeys = data?.let { Uri.parse(it) }?.path?.replace("/", "")?.run {
                split(DELIMITER)
            }.also {
                Log.d("ConnectoAppsFlyer", "getAfData: $it")
            }
            val keys = listOf("language", "deeplink", "af_country_code")
            val values = afDpKeys?.map {
                it.replace("/", "")
            }
            // zip stops at the shorter list: a path "/en" gives only language=en, and parts beyond
            // the third are dropped. A null input or any exception gives an empty map.
            keys.zip(values ?: emptyList()).toMap()
        } catch (e: Exception) {
            emptyMap()
        }
        Log.d("ConnectoAppsFlyer", "getAfData: $afData")
        return afData
    }

    /**
     * Null until appsFlyerLib has been assigned.
     */
    fun getAppsFlyerUid(): String? {
        return appsFlyerLib?.getAppsFlyerUID(context)
    }

    /**
     * Sends the event through the started AppsFlyer instance; before ConnectoApp assigns
     * appsFlyerLib nothing is sent.
     */
    fun trackEvent(eventName: String, params: LinkedHashMap<String, Any?>) {
        appsFlyerLib?.logEvent(context, eventName, params, TrackEventListener(eventName, params))
    }

    companion object {
        /**
         * Separates the parts of the af_dp link path that getAfData splits on.
         */
        private const val DELIMITER = "__\$\$"
    }
}

/*
 * Feeds ConnectoAppsFlyer a first-launch conversion payload and checks both results. One is the
 * deep link it publishes on redirectionState; the other is the attribution it writes to a
 * DataStoreManager kept in a map. The redirection is awaited with a timeout. The writes land
 * asynchronously, so they are polled for before the stored values are read.
 */
package com.fendelor.analytics.sdk

import android.app.Application
import com.fendelor.generatedProto.UserPreferences
import com.fendelor.utilities.helper.AfDataForDataStore
import com.fendelor.utilities.helper.getJson
import com.fendelor.utilities.linkProvider.CFileLinkProvider
import com.fendelor.utilities.manager.DataStoreManager
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConnectoAppsFlyerTest {

    /** In-memory DataStoreManager: the keys ConnectoAppsFlyer writes, by id. */
    private class MemoryStore : DataStoreManager {
        /**
         * The map is concurrent because the test reads it while writes may still be arriving on
         * another thread.
         */
        val values = ConcurrentHashMap<Int, Any>()
        override val globalTrigger: SharedFlow<Int> = MutableSharedFlow()
        override val dataLoadedFlow: SharedFlow<UserPreferences> = MutableSharedFlow()
        @Suppress("UNCHECKED_CAST")
        override fun <T> getData(keyId: Int, defaultValue: T): T = (values[keyId] ?: defaultValue) as T
        /**
         * A null value would throw here, since ConcurrentHashMap accepts no nulls.
         */
        override suspend fun <T> setData(keyId: Int, value: T) { values[keyId] = value as Any }
        override fun triggerForeceAppUpdate() = Unit
        override fun clearData() = values.clear()
    }

    @Test
    fun firstLaunchConversionStoresAttributionAndRedirectsToTheDeferredDeepLink() {
        val store = MemoryStore()
        val flyer = ConnectoAppsFlyer(RuntimeEnvironment.getApplication(), CFileLinkProvider(), store)

        flyer.onConversionDataSuccess(
            mapOf(
                "is_first_launch" to true,
                "media_source" to "meta",
                "campaign" to "diwali",
                "af_dp" to "connecto://open/en__\$\$wallet__\$\$IN",
            )
        )

        // Waits at most 5000 ms for the first state with a non-empty deeplink; after that
        // withTimeout throws and the test fails.
        val redirection = runBlocking { withTimeout(5000) { flyer.redirectionState.first { it.deeplink.isNotEmpty() } } }
        // From the af_dp value en__$$wallet__$$IN, the middle segment, wallet, is the redirection;
        // en and IN are checked at keys 25 and 45 below.
        assertEquals("wallet", redirection.deeplink)
        // Makes up to 50 waits of 50 ms, about 2.5 s in total, until four keys exist. It stops
        // early once they do and never fails by itself, leaving that to the assertions below.
        repeat(50) { if (store.values.size < 4) Thread.sleep(50) }
        // Key 23 holds the attribution as JSON text, decoded with the app's own Json instance.
        val stored = getJson().decodeFromString(AfDataForDataStore.serializer(), store.values[23] as String)
        assertEquals("meta" to "diwali", stored.mediaSource to stored.campaign)
        // Key 18 receives the campaign, the same diwali that appears in the decoded attribution.
        assertEquals(listOf("en", "diwali", "IN"), listOf(store.values[25], store.values[18], store.values[45]))
    }
}

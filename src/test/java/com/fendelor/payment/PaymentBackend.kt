/*
 * Sets up, per test, a StubServer with one user and a Ktor OkHttp client whose default request
 * targets that server with the user's bearer token and a JSON content type. The app's
 * PaymentRepositoryImpl runs over that client. The constructor also installs an entry point on the
 * application that serves the same GenericApi, NetworkManager and DataStore manager, and the
 * companion keeps one DataStore manager per application instance. quietAnalytics and
 * rupeeFormatter are file-level objects for places where the app expects analytics and currency
 * formatting.
 */
package com.fendelor.payment

import android.content.Context
import com.fendelor.analytics.manager.AnalyticManager
import com.fendelor.commonui.freshdesk.FreshDeskManager
import com.fendelor.data.format.CurrencyFormatter
import com.fendelor.domain.apiService.call.CallApiFresh
import com.fendelor.domain.repository.impl.call.CallFreshDeskRepoImpl
import com.fendelor.domain.useCase.freshdesk.FreshDeskUseCase
import com.fendelor.utilities.helper.AfDataForDataStore
import com.fendelor.utilities.linkProvider.CFileLinkProvider
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.fendelor.domain.apiService.GenericApi
import com.fendelor.domain.apiService.payment.PaymentApi
import com.fendelor.domain.dataStore.DataStoreManagerImpl
import com.fendelor.domain.dataStore.UserPreferencesSerializer
import com.fendelor.domain.di.EntryPointInstanceProvider
import com.fendelor.domain.repository.EntryPointTestApp
import com.fendelor.domain.repository.impl.PaymentRepositoryImpl
import com.fendelor.stubserver.StubServer
import com.fendelor.stubserver.User
import com.fendelor.utilities.manager.DataStoreManager
import com.fendelor.utilities.network.NetworkManager
import dagger.hilt.internal.GeneratedComponent
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.header
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The backend stand-in with one signed-in user, and the app's payment repository talking to it. */
class PaymentBackend {
    val server = StubServer().apply { start(0) }
    /**
     * Created at construction; its jwt goes into the client's Authorization header below, so
     * requests act as this user.
     */
    val user: User = server.createUser("9000000001")
    val repository: PaymentRepositoryImpl
    val client: HttpClient
    val dataStore: DataStoreManager

    init {
        val app = RuntimeEnvironment.getApplication() as EntryPointTestApp
        client = HttpClient(OkHttp) {
            defaultRequest {
                url(server.baseUrl)
                header("Authorization", "Bearer ${user.jwt}")
                contentType(ContentType.Application.Json)
            }
            // Unknown response fields are skipped, and nulls or unknown enum values for fields
            // with defaults take the default.
            install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true; coerceInputValues = true }) }
        }
        val networkManager = NetworkManager(app)
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Only the Wi-Fi transport is added, with no internet or validated capability, unlike
        // OnboardingTestGraph.online.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
        NetworkManager::class.java.getDeclaredField("connectivityManager").apply { isAccessible = true }
            .set(networkManager, connectivity)
        // Reuses the cached manager only for the same application instance: two PaymentBackends in
        // one test share it, while the next test's new application gets a new manager, which then
        // becomes the cache.
        dataStore = store?.takeIf { storeApp === app } ?: DataStoreManagerImpl(app, UserPreferencesSerializer()).also { store = it; storeApp = app }
        val genericApi = GenericApi(app, client)
        // Unlike OnboardingTestGraph's entry point, this one does not implement
        // AnalyticsEntryPoint.
        app.entryPoint = object : EntryPointInstanceProvider, GeneratedComponent {
            override fun provideGenericApi() = genericApi
            override fun provideNetworkManager() = networkManager
            override fun provideDataStoreManager(): DataStoreManager = dataStore
        }
        repository = PaymentRepositoryImpl(PaymentApi(app, client))
    }

    /** The app's support chat manager over this backend. */
    fun supportChat(): FreshDeskManager {
        val app = RuntimeEnvironment.getApplication()
        // Each call builds a new manager that shares this backend's client and DataStore manager.
        return FreshDeskManager(app, dataStore, FreshDeskUseCase(CallFreshDeskRepoImpl(CallApiFresh(app, client))), CFileLinkProvider())
    }

    fun stop() = server.stop()

    companion object {
        // DataStore allows one manager per file, as in the app; each test's app has its own data directory.
        private var store: DataStoreManagerImpl? = null
        private var storeApp: Any? = null
    }
}

/** An analytics manager that records nothing. */
val quietAnalytics = object : AnalyticManager {
    override fun setUserId(userUniqueId: String) {}
    override fun flush() {}
    override fun setAfData(data: AfDataForDataStore?) {}
    override fun trackEvent(eventType: Int, eventName: String, properties: Map<String, Any?>) {}
    override fun logEvent(eventType: Int, eventName: String, properties: Map<String, Any?>) {}
}

/** Amounts in rupees, as an Indian account sees them. */
val rupeeFormatter = object : CurrencyFormatter {
    // A null amount formats as the symbol alone: null gives "₹".
    override suspend fun format(amount: String?) = "₹${amount.orEmpty()}"
    override fun formatSync(symbol: String, amount: String?) = "$symbol${amount.orEmpty()}"
    override suspend fun getSymbol() = "₹"
    // Always true, so any check on the country takes its India branch.
    override suspend fun isCountryIndia() = true
}

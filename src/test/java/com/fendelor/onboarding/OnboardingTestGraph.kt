/*
 * Builds the app's network, storage and analytics objects by hand for each Robolectric test,
 * against a StubServer started on construction. It installs them as the application's entry point,
 * so app code and the test share the same instances. Construction order matters: the server starts
 * first, its base URL goes into a system property, and only then are the link provider, HTTP
 * client and repositories built. RecordingAnalytics collects event names for assertions. The
 * companion's pumpUntil moves the Robolectric main looper's clock while wall time passes, pump
 * runs suspend work on a worker thread on top of it, and session uses pump to write a signed-in
 * user into DataStore.
 */
package com.fendelor.onboarding

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import com.fendelor.analytics.di.AnalyticsEntryPoint
import com.fendelor.analytics.events.onboarding.AudioVerificationEventsBridgeImpl
import com.fendelor.analytics.events.onboarding.OnBoardingEvents
import com.fendelor.analytics.manager.AnalyticManager
import com.fendelor.analytics.manager.NeuronetManager
import com.fendelor.analytics.sdk.ConnectoAppsFlyer
import com.fendelor.domain.apiService.AuthApi
import com.fendelor.domain.apiService.GenericApi
import com.fendelor.domain.apiService.onboarding.OnboardingApi
import com.fendelor.domain.dataStore.DataStoreManagerImpl
import com.fendelor.domain.dataStore.UserPreferencesSerializer
import com.fendelor.domain.di.EntryPointInstanceProvider
import com.fendelor.domain.di.KtorClientProvider
import com.fendelor.domain.di.OtherDependencies
import com.fendelor.domain.interceptors.KtorHelpers
import com.fendelor.domain.repository.EntryPointTestApp
import com.fendelor.domain.repository.impl.GenericRepoImpl
import com.fendelor.domain.repository.impl.OnboardingRepoImpl
import com.fendelor.domain.useCase.GenericUseCase
import com.fendelor.domain.webSocket.SocketDeserialiser
import com.fendelor.domain.webSocket.SocketManager
import com.fendelor.stubserver.StubServer
import com.fendelor.utilities.helper.AfDataForDataStore
import com.fendelor.utilities.linkProvider.CFileLinkProvider
import com.fendelor.utilities.manager.DataStoreManager
import com.fendelor.utilities.network.NetworkManager
import dagger.hilt.internal.GeneratedComponent
import io.ktor.client.engine.cio.CIO
import io.ktor.client.HttpClient
import io.ktor.client.plugins.websocket.WebSockets
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/** Analytics that only records the event names (the app's own managers send them to the SDKs). */
class RecordingAnalytics : AnalyticManager {
    /**
     * Names only, in call order: trackEvent and logEvent both append, and event types and
     * properties are dropped.
     */
    val events = mutableListOf<String>()
    override fun setUserId(userUniqueId: String) {}
    override fun flush() {}
    override fun setAfData(data: AfDataForDataStore?) {}
    override fun trackEvent(eventType: Int, eventName: String, properties: Map<String, Any?>) { events += eventName }
    override fun logEvent(eventType: Int, eventName: String, properties: Map<String, Any?>) { events += eventName }
}

/**
 * The app's singletons wired by hand the way its Hilt modules wire them, against the backend
 * stand-in on a loopback port (the Robolectric application is [EntryPointTestApp]).
 */
class OnboardingTestGraph {
    val server = StubServer().also { it.start() }
    /**
     * The cast fails unless the test class configures EntryPointTestApp as its application.
     */
    val app = RuntimeEnvironment.getApplication() as EntryPointTestApp
    val analytics = RecordingAnalytics()

    /**
     * Kotlin runs initializers and init blocks top to bottom, so the property already holds the
     * server's URL when every object declared below is constructed.
     */
    init {
        System.setProperty("connecto.server.url", server.baseUrl)
    }

    val linkProvider = CFileLinkProvider()
    val json = OtherDependencies.provideJsoninstance()
    val dataStore: DataStoreManager = DataStoreManagerImpl(app, UserPreferencesSerializer())
    val networkManager = NetworkManager(app).also { online(it) }
    /**
     * Built on first read only; ktorHelpers gets a lambda rather than the manager, so building the
     * HTTP client does not construct the SocketManager.
     */
    val socketManager: SocketManager by lazy {
        SocketManager(HttpClient(CIO) { install(WebSockets) }, linkProvider, dataStore, networkManager, SocketDeserialiser(json))
    }
    private val ktorHelpers = KtorHelpers(dataStore, json, linkProvider, { socketManager }, NeuronetManager(app, linkProvider))
    val httpClient = KtorClientProvider.provideHttpClient(ktorHelpers, linkProvider)
    val genericApi = GenericApi(app, httpClient)
    val genericRepo = GenericRepoImpl(genericApi, AuthApi(app, httpClient), linkProvider)
    val genericUseCase = GenericUseCase(genericRepo)
    val onboardingRepo = OnboardingRepoImpl(OnboardingApi(app, httpClient), dataStore)
    val onBoardingEvents = OnBoardingEvents(analytics)
    val audioEvents = AudioVerificationEventsBridgeImpl(analytics)
    val appsFlyer = ConnectoAppsFlyer(app, linkProvider, dataStore)

    init {
        // Each method returns the graph's own instance, so app code resolved through the entry
        // point reads and writes the same DataStore and network state the test inspects.
        app.entryPoint = object : EntryPointInstanceProvider, AnalyticsEntryPoint, GeneratedComponent {
            override fun provideGenericApi() = genericApi
            override fun provideNetworkManager() = networkManager
            override fun provideDataStoreManager() = dataStore
            override fun getConnectoAppsFlyer() = appsFlyer
            override fun getAudioVerificationEventsBridge() = audioEvents
        }
    }

    /** A user known to the backend by [mobile], holding a session (not signed up yet). */
    fun session(mobile: String): Long {
        // Looking the user up and issuing tokens under the store's lock makes them one step for
        // other threads that use the store; jwt and refreshToken are asserted non-null below, so
        // issueTokens must set both.
        val user = synchronized(server.store) { server.store.userByMobile(mobile).also { server.store.issueTokens(it) } }
        // DataStore writes suspend, so they run through pump while the main looper keeps turning.
        pump { dataStore.setData(0, user.id); dataStore.setData(2, user.jwt!!); dataStore.setData(4, user.refreshToken!!) }
        return user.id
    }

    fun stop() = server.stop()

    companion object {
        /** The device is on a validated Wi-Fi network (NetworkManager reads it through its manager, WorkManager through the system). */
        fun online(networkManager: NetworkManager) {
            val connectivity = networkManager.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // The active network gets Wi-Fi transport with the internet, validated,
            // not-restricted, trusted and not-VPN capabilities.
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
                ShadowNetworkCapabilities.newInstance().also { caps ->
                    shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    listOf(NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED,
                        NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED, NetworkCapabilities.NET_CAPABILITY_TRUSTED,
                        NetworkCapabilities.NET_CAPABILITY_NOT_VPN).forEach { shadowOf(caps).addCapability(it) }
                })
            // Reflection swaps NetworkManager's private connectivityManager for this shadowed one;
            // if that field is renamed, this throws NoSuchFieldException.
            NetworkManager::class.java.getDeclaredField("connectivityManager").apply { isAccessible = true }
                .set(networkManager, connectivity)
        }

        /** Runs [block] off the main thread while the main looper keeps running. */
        fun <T> pump(timeoutMs: Long = 60_000, block: suspend () -> T): T {
            // Written by the worker thread and polled on the caller's thread; runCatching keeps a
            // thrown exception so getOrThrow rethrows it here.
            var result: Result<T>? = null
            Thread { result = runCatching { kotlinx.coroutines.runBlocking { block() } } }.start()
            // If the timeout passes first, check throws and the worker thread is left running.
            check(pumpUntil(timeoutMs) { result != null }) { "did not finish" }
            return result!!.getOrThrow()
        }

        /** Lets the main looper run until [done] or the timeout. */
        fun pumpUntil(timeoutMs: Long = 60_000, done: () -> Boolean): Boolean {
            // Each pass advances the main looper's clock by 20 ms, then sleeps 20 ms of wall time,
            // so a 60_000 ms timeout allows at most about 3,000 passes and moves the looper clock
            // by at most about 60 s.
            val end = System.currentTimeMillis() + timeoutMs
            while (System.currentTimeMillis() < end) {
                // The main clock moves with the wait, so delays in the app's main-thread coroutines pass.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                if (done()) return true
                // The wall-clock sleep gives the server and worker threads time to answer between
                // checks.
                Thread.sleep(20)
            }
            // One last check after the deadline, so a condition met during the final sleep still
            // counts; pumpUntil(ms) { false } is thus a plain wait that returns false.
            return done()
        }
    }
}

/*
 * Builds, for one test, the home and profile APIs, repositories and use cases. They share one Ktor
 * client, which talks to a started StubServer as a newly created user, and the network and
 * data-store helpers are registered on EntryPointTestApp. A test creates one instance, drives view
 * models or repositories with it, waits with await or settle while the main looper runs, and calls
 * stop at the end. inert supplies proxies for interfaces the work under test does not rely on.
 */
package com.fendelor.home

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import com.fendelor.domain.apiService.AuthApi
import com.fendelor.domain.apiService.GenericApi
import com.fendelor.domain.apiService.call.CallApi
import com.fendelor.domain.apiService.call.UserCallApi
import com.fendelor.domain.apiService.home.HomeApi
import com.fendelor.domain.apiService.profile.CreatorProfileApi
import com.fendelor.domain.apiService.profile.ProfileApi
import com.fendelor.domain.apiService.profile.UserProfileApi
import com.fendelor.domain.dataStore.DataStoreManagerImpl
import com.fendelor.domain.dataStore.UserPreferencesSerializer
import com.fendelor.domain.di.EntryPointInstanceProvider
import com.fendelor.domain.di.RepoProvider
import com.fendelor.domain.repository.EntryPointTestApp
import com.fendelor.domain.repository.impl.GenericRepoImpl
import com.fendelor.domain.repository.impl.HomeRepoImpl
import com.fendelor.domain.repository.impl.call.UserCallDelegateImpl
import com.fendelor.domain.repository.impl.profile.CreatorProfileDelegateImpl
import com.fendelor.domain.repository.impl.profile.ProfileRepoImpl
import com.fendelor.domain.repository.impl.profile.UserProfileDelegateImpl
import com.fendelor.domain.useCase.GenericUseCase
import com.fendelor.domain.useCase.call.UserCallUseCase
import com.fendelor.domain.useCase.profile.ProfileUseCase
import com.fendelor.stubserver.StubServer
import com.fendelor.stubserver.User
import com.fendelor.utilities.linkProvider.CFileLinkProvider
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
import java.lang.reflect.Proxy

/**
 * The app's APIs, repositories and use cases of the home and profile parts, wired the way Hilt wires
 * them, against the backend stand-in, signed in as a fresh user. Run under
 * `@Config(application = EntryPointTestApp::class)`.
 */
class HomeBackend {
    /**
     * The server is started during construction, so the user below can be created on it straight
     * away.
     */
    val server = StubServer().also { it.start() }
    /**
     * A random suffix makes it unlikely that the phone number clashes with an earlier user's.
     */
    val user: User = server.createUser("98765" + (10000..99999).random(), name = "Asha", balance = 100)
    val app = RuntimeEnvironment.getApplication() as EntryPointTestApp

    val client = HttpClient(OkHttp) {
        defaultRequest {
            url(server.baseUrl)
            contentType(ContentType.Application.Json)
            // Every request carries the new user's token, so the server treats each call as coming
            // from that user.
            header("Authorization", "Bearer ${user.jwt}")
        }
        install(ContentNegotiation) { json(Json { isLenient = true; ignoreUnknownKeys = true; coerceInputValues = true }) }
    }

    /**
     * Read once per construction; sharedDataStore decides whether this is a new manager or a
     * reused one.
     */
    val dataStore: DataStoreManager = sharedDataStore
    val genericApi = GenericApi(app, client)
    val homeRepo = HomeRepoImpl(HomeApi(app, client))
    val genericUseCase = GenericUseCase(GenericRepoImpl(genericApi, AuthApi(app, client), CFileLinkProvider()))
    val profileUseCase = ProfileUseCase(
        ProfileRepoImpl(ProfileApi(app, client), UserProfileDelegateImpl(UserProfileApi(app, client)),
            CreatorProfileDelegateImpl(CreatorProfileApi(app, client)))
    )
    /**
     * The fourth collaborator is an inert proxy, and its type is inferred from the parameter.
     */
    val userCallUseCase = UserCallUseCase(
        RepoProvider.provideCallManagementRepo(CallApi(app, client), UserCallApi(app, client),
            UserCallDelegateImpl(UserCallApi(app, client)), inert())
    )

    /**
     * This block runs after the property initialisers above it, in declaration order, so
     * genericApi and dataStore are already set when the entry point is built.
     */
    init {
        val networkManager = NetworkManager(app)
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
        NetworkManager::class.java.getDeclaredField("connectivityManager").apply { isAccessible = true }
            .set(networkManager, connectivity)
        app.entryPoint = object : EntryPointInstanceProvider, GeneratedComponent {
            override fun provideGenericApi() = genericApi
            override fun provideNetworkManager() = networkManager
            override fun provideDataStoreManager(): DataStoreManager = dataStore
        }
    }

    /**
     * Call this once, after the test's checks; any request made afterwards goes through a closed
     * client.
     */
    fun stop() {
        client.close()
        server.stop()
    }

    /** Runs the main looper until [done] holds (view-model work hops between IO and main). */
    fun await(done: () -> Boolean) {
        // await returns quietly after 60 seconds even if done never holds, so it is the caller's
        // next assertion that reports the timeout.
        val end = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // One more idle runs any main-looper tasks queued after the loop's last turn.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Lets pending view-model work run for [ms], where the test checks that nothing happens. */
    fun settle(ms: Long = 500) {
        // Unlike await, this never stops early: the full [ms] always elapses.
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    companion object {
        // One manager per test (each has its own app and data directory), as the app's singleton: DataStore
        // allows one active instance per file.
        private var storeApp: Any? = null
        private lateinit var store: DataStoreManager
        /**
         * The cache is keyed on the Application's identity, so a new test with a new application
         * gets a new manager, while every backend within one test shares the same one.
         */
        private val sharedDataStore: DataStoreManager
            get() = RuntimeEnvironment.getApplication().let { app ->
                if (storeApp !== app) { store = DataStoreManagerImpl(app, UserPreferencesSerializer()); storeApp = app }
                store
            }

        /**
         * A collaborator the job under test does not use (analytics, call engine): every call answers
         * its type's zero value; [answers] by method name where the caller reads the answer.
         */
        inline fun <reified T> inert(answers: Map<String, Any?> = emptyMap()): T =
            Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
                if (method.name in answers) return@newProxyInstance answers[method.name]
                // newProxyInstance needs T to be an interface. Answers are matched by method name
                // alone, so all overloads of a method share one answer, and a key mapped to null
                // still returns null.
                when (method.returnType) {
                    // Primitive returns get zero values because a proxy that returns null for a
                    // primitive type throws NullPointerException; as a result, equals answers
                    // false and hashCode answers 0.
                    java.lang.Boolean.TYPE -> false
                    Integer.TYPE -> 0
                    java.lang.Long.TYPE -> 0L
                    java.lang.Float.TYPE -> 0f
                    java.lang.Double.TYPE -> 0.0
                    String::class.java -> ""
                    // The match is on the exact declared return type, so a method declared to
                    // return ArrayList or Set falls through to the else branch and gets null.
                    List::class.java -> emptyList<Any>()
                    Map::class.java -> emptyMap<Any, Any>()
                    java.lang.Void.TYPE -> null
                    else -> if (method.name == "toString") "inert" else null
                }
            } as T
    }
}

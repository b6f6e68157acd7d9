package com.fendelor

import com.appsflyer.AppsFlyerLib
import com.fendelor.analytics.di.AnalyticsEntryPoint
import com.fendelor.analytics.manager.NeuronetManager
import com.fendelor.analytics.sdk.`ConnectoAppsFlyer$init$1$1`
import com.fendelor.utilities.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.lorrilin.neuronet.NeuronetSdk
import com.lorrilin.neuronet.domain.model.NeuronetConfig
import com.lorrilin.neuronet.domain.model.NeuronetInitParams
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.HiltAndroidApp
import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

@HiltAndroidApp
class ConnectoApp : Hilt_ConnectoApp() {

    lateinit var neuronetManagerLazy: dagger.Lazy<NeuronetManager>

    lateinit var freshDeskLazy: dagger.Lazy<*>

    lateinit var analyticsLazy: dagger.Lazy<*>

    private val neuronetManager: NeuronetManager by lazy { neuronetManagerLazy.get() }

    @OptIn(ExperimentalTime::class)
    override fun onCreate() {
        // Must run first, because the Hilt base class injects the lazy fields here and everything
        // below reads them.
        super.onCreate()

        Log.d("ConnectoApp", "onCreate: $this")

        // Initialize AppsFlyer analytics
        Log.d("ConnectoAppsFlyer", "getInstance: ")
        // The entry point gives dependencies to this code, which runs before any injected consumer
        // exists.
        val connectoAppsFlyer = EntryPointAccessors.fromApplication(this, AnalyticsEntryPoint::class.java).connectoAppsFlyer
        Log.d("ConnectoAppsFlyer", "init: ")
        val appsFlyerLib = AppsFlyerLib.getInstance()
        val linkProvider = connectoAppsFlyer.linkProvider
        val context = connectoAppsFlyer.context
        // init must come before start, and both use the same app id from linkProvider.
        appsFlyerLib.init(linkProvider.appsFlyerAppId, connectoAppsFlyer, context)
        appsFlyerLib.setDebugLog(false)
        // With zero, there is no minimum gap before a launch counts as a new session.
        appsFlyerLib.setMinTimeBetweenSessions(0)
        appsFlyerLib.subscribeForDeepLink(connectoAppsFlyer)
        appsFlyerLib.start(context, linkProvider.appsFlyerAppId, `ConnectoAppsFlyer$init$1$1`(appsFlyerLib, connectoAppsFlyer))
        // Assigned only after start, so code that reads appsFlyerLib earlier sees null.
        connectoAppsFlyer.appsFlyerLib = appsFlyerLib

        // Initialize Neuronet analytics
        CoroutineScope(Dispatchers.IO).launch {
            // The first access resolves the dagger.Lazy, which happens on an IO thread rather than
            // the main thread.
            val manager = neuronetManager
            val endpoint = manager.linkProvider.prodEloAnalalytics()
            // A blank endpoint throws here and NeuronetSdk.initialize is never reached.
            if (endpoint.isBlank()) {
                throw IllegalArgumentException("Endpoint cannot be blank")
            }
            val config = NeuronetConfig(
                endpoint,
                Clock.System.now().toEpochMilliseconds().toString(),
                "0",
                20,
                10000,
                emptyMap(),
                emptyMap(),
                false,
            )
            NeuronetSdk.initialize(NeuronetInitParams(manager.context, config))
        }

        // Runs without waiting for the Neuronet coroutine, so analytics may still be initialising.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)

        // Initialize dependency injection with Koin
        startKoin {
            // Koin receives the application, not an activity, as its context.
            androidContext(this@ConnectoApp)
        }
    }
}

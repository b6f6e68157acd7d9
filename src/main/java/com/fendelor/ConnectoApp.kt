/*
 * Starts the application's SDKs when the process starts. Hilt injects the lazy dependency handles,
 * and WorkManager reads its worker factory from here. onCreate first calls super.onCreate so that
 * injection happens. It then sets up AppsFlyer on the main thread and starts Neuronet setup on an
 * IO coroutine. After that it makes sure a Firebase app exists before enabling Crashlytics, and it
 * starts Koin last.
 */
package com.fendelor

import android.app.Application
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import com.appsflyer.AppsFlyerLib
import com.fendelor.analytics.di.AnalyticsEntryPoint
import com.fendelor.analytics.manager.AnalyticManager
import com.fendelor.analytics.manager.NeuronetManager
import com.fendelor.analytics.sdk.InitRequestListener
import com.fendelor.commonui.freshdesk.FreshDeskManager
import com.fendelor.domain.repository.payment.PaymentRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.manager.DataStoreManager
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.lorrilin.neuronet.NeuronetSdk
import com.lorrilin.neuronet.domain.model.NeuronetConfig
import com.lorrilin.neuronet.domain.model.NeuronetInitParams
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.context.startKoin

@HiltAndroidApp(Application::class)
class ConnectoApp : Hilt_ConnectoApp(), Configuration.Provider {

    /**
     * dagger.Lazy postpones building each dependency until get() is first called.
     */
    @Inject lateinit var neuronetManagerLazy: dagger.Lazy<NeuronetManager>

    @Inject lateinit var freshDeskLazy: dagger.Lazy<FreshDeskManager>

    @Inject lateinit var analyticsLazy: dagger.Lazy<AnalyticManager>

    @Inject lateinit var dataStoreManagerProvider: dagger.Lazy<DataStoreManager>

    @Inject lateinit var paymentRepositoryProvider: dagger.Lazy<PaymentRepository>

    // WorkManager builds the app's @HiltWorker workers through this factory.
    @Inject lateinit var workerFactory: HiltWorkerFactory

    /**
     * A new Configuration is built on every read. If the read happens before injection, the
     * lateinit workerFactory throws UninitializedPropertyAccessException.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    /**
     * This is first read inside the IO coroutine. Kotlin's default lazy is synchronized, so get()
     * runs once even when threads race.
     */
    private val neuronetManager: NeuronetManager by lazy { neuronetManagerLazy.get() }

    @OptIn(ExperimentalTime::class)
    override fun onCreate() {
        // This has to come first, because the generated Hilt base class injects the @Inject fields
        // here.
        super.onCreate()

        Log.d("ConnectoApp", "onCreate: $this")

        // Initialize AppsFlyer analytics
        Log.d("ConnectoAppsFlyer", "getInstance: ")
        // The AppsFlyer wrapper comes from a Hilt entry point instead of an injected field.
        val connectoAppsFlyer = EntryPointAccessors.fromApplication(this, AnalyticsEntryPoint::class.java).getConnectoAppsFlyer()
        Log.d("ConnectoAppsFlyer", "init: ")
        val appsFlyerLib = AppsFlyerLib.getInstance()
        val linkProvider = connectoAppsFlyer.cFileLinkProvider
        val context = connectoAppsFlyer.context
        // The wrapper object is passed as the listener to both init and subscribeForDeepLink.
        appsFlyerLib.init(linkProvider.appsFlyerAppId, connectoAppsFlyer, context)
        appsFlyerLib.setDebugLog(false)
        // 0 means there is no minimum gap between sessions that AppsFlyer counts.
        appsFlyerLib.setMinTimeBetweenSessions(0)
        appsFlyerLib.subscribeForDeepLink(connectoAppsFlyer)
        appsFlyerLib.start(context, linkProvider.appsFlyerAppId, InitRequestListener(appsFlyerLib, connectoAppsFlyer))
        // The wrapper's appsFlyerLib is set only after start returns. PushNotificationService
        // reads it with a safe call, so that update is skipped while it is still null.
        connectoAppsFlyer.appsFlyerLib = appsFlyerLib

        // Initialize Neuronet analytics
        CoroutineScope(Dispatchers.IO).launch {
            val manager = neuronetManager
            val endpoint = manager.linkProvider.prodEloAnalalytics()
            // A blank endpoint ends the coroutine with an exception before NeuronetSdk is touched.
            if (endpoint.isBlank()) {
                throw IllegalArgumentException("Endpoint cannot be blank")
            }
            // The second argument is the current time in epoch milliseconds, written as a decimal
            // string.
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

        // On a device FirebaseInitProvider has made the default app from these options already.
        if (FirebaseApp.getApps(this).isEmpty()) FirebaseApp.initializeApp(this)
        // FirebaseCrashlytics.getInstance needs the default FirebaseApp, so this call has to come
        // after the check above.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)

        // Initialize dependency injection with Koin: the application as context, the payment modules
        // and the beans Koin takes from Dagger.
        startKoin { KoinSetupLambda(this@ConnectoApp, 0)(this) }
    }
}

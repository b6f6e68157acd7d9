/*
 * Tests UserCallViewModel and UserCallRouteScreen against a StubServer on a local port, reached by
 * a real Ktor OkHttp client that is authorised as the seeded caller. double() builds dynamic
 * proxies for the interfaces the view model needs but the test does not exercise. These proxies
 * answer the call manager's state and events with flows the test owns, fail payment-status checks,
 * and record every other call in calls. setUp starts the server, seeds a caller and a creator,
 * builds the client, gives NetworkManager a Wi-Fi network, fills the test app's entry point and
 * starts Koin; tearDown stops Koin and the server. With the main looper paused, waitFor steps it
 * in slices until a condition holds.
 */
package com.fendelor.audiocall.screens.user

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.fendelor.agoraaudiocall.manager.handlers.UserCallManager
import com.fendelor.analytics.events.call.UserCallEventBridge
import com.fendelor.audiocall.viewmodel.user.UserCallViewModel
import com.fendelor.data.format.CurrencyFormatterImpl
import com.fendelor.data.runtime.PaymentRuntimeStateInMemory
import com.fendelor.data.sideEffect.SideEffect
import com.fendelor.data.sideEffect.UserCallSideEffect
import com.fendelor.data.sideEffect.call.CallTrigger
import com.fendelor.data.state.call.CallManagerState
import com.fendelor.domain.apiService.AuthApi
import com.fendelor.domain.apiService.GenericApi
import com.fendelor.domain.apiService.payment.PaymentApi
import com.fendelor.domain.di.EntryPointInstanceProvider
import com.fendelor.domain.manager.GlobalRecordsManager
import com.fendelor.domain.repository.EntryPointTestApp
import com.fendelor.domain.repository.impl.GenericRepoImpl
import com.fendelor.domain.repository.impl.PaymentRepositoryImpl
import com.fendelor.domain.useCase.GenericUseCase
import com.fendelor.domain.useCase.UserExperimentUseCase
import com.fendelor.generatedProto.UserPreferences
import com.fendelor.payment.paymentdelegate.INewPaymentDelegate
import com.fendelor.payment.utils.policies.PaymentMethodUpiListPolicy
import com.fendelor.stubserver.StubServer
import com.fendelor.stubserver.User
import com.fendelor.utilities.helper.TimerRunner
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
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import androidx.compose.runtime.CompositionLocalProvider
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import com.fendelor.commonui.utility.LocalViewModelProvider
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.domain.useCase.chat.ChatUseCase
import com.fendelor.domain.webSocket.SocketDeserialiser
import com.fendelor.domain.webSocket.SocketManager
import com.fendelor.launch.Screen
import com.fendelor.navigation.routes.CallRoutes
import com.fendelor.utilities.extension.ChatManager
import dagger.Lazy
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The in-call screen's jobs, through the view-model members the screen binds to its controls
 * (UserCallRouteScreen), against the backend stand-in. The call manager is a recording double:
 * its state and events are flows the test drives.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = EntryPointTestApp::class, qualifiers = "w411dp-h891dp")
@LooperMode(LooperMode.Mode.PAUSED)
class UserCallScreenJobsTest {

    /**
     * A new server per test instance, started in setUp and stopped in tearDown.
     */
    private val server = StubServer()
    private lateinit var caller: User
    private lateinit var creator: User
    private lateinit var client: HttpClient
    /**
     * Each entry is the method's name followed by its arguments in parentheses, for example
     * "onVolumeChanged(0,0)". Tests count or search these entries.
     */
    private val calls = mutableListOf<String>()
    /**
     * Returned to the view model through the manager double's getCallState. Tests set its value
     * before building the view model.
     */
    private val callState = MutableStateFlow(CallManagerState())
    /**
     * Has no replay, so an event emitted before the view model starts collecting is lost.
     */
    private val events = MutableSharedFlow<CallTrigger>()
    /**
     * Runs on Main, which with the paused looper moves only while waitFor idles it.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * Keeps settings in memory by integer key. getData returns the stored value or the given
     * default, cast unchecked, so a wrong type fails where the value is used.
     */
    private val settings = object : DataStoreManager {
        val values = HashMap<Int, Any?>()
        override val globalTrigger = MutableSharedFlow<Int>()
        override val dataLoadedFlow = MutableSharedFlow<UserPreferences>()
        @Suppress("UNCHECKED_CAST")
        override fun <T> getData(keyId: Int, defaultValue: T): T = (values[keyId] ?: defaultValue) as T
        override suspend fun <T> setData(keyId: Int, value: T) { values[keyId] = value }
        override fun triggerForeceAppUpdate() = Unit
        override fun clearData() = values.clear()
    }

    /**
     * Any interface type can be doubled. Members are matched by name before any '-', so mangled
     * names of members returning Result still match.
     */
    private inline fun <reified T> double(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            when (method.name.substringBefore('-')) { // such a member's name is mangled: fetchPaymentStatus-IoAF18A
                "getCallState" -> callState
                "getEvents" -> events
                "getPaymentEvents" -> MutableSharedFlow<Any>()
                // the status request fails; a suspend member returning Result hands back Result's inner value
                "fetchPaymentStatus" -> Result::class.java.getMethod("unbox-impl").invoke(Result.failure<Any>(IllegalStateException("no status")))
                "getExperiementValue" -> 0 // as the app's experiments repo answers for an experiment it doesn't hold
                "toString" -> T::class.java.simpleName
                "hashCode" -> 0
                "equals" -> false
                else -> {
                    // Every unmatched call is recorded, whatever its arguments, before a return
                    // value is chosen.
                    calls += method.name + args.orEmpty().joinToString(",", "(", ")")
                    // A primitive Boolean return cannot be null, so it gets false; every other
                    // return gets null.
                    if (method.returnType == Boolean::class.javaPrimitiveType) false else null
                }
            }
        } as T

    @Before
    fun setUp() {
        // start returns the server's port, which is used for the client's base URL.
        val port = server.start()
        val s = server.store
        caller = s.userByMobile("9000000001").apply { role = "USER"; name = "Ravi"; balance = 500 }
        creator = s.userByMobile("9000000002").apply { role = "CREATOR"; name = "Asha"; online = true; sessionId = 77 }
        // Issues tokens so that caller.jwt is set before it is read into the Authorization header.
        s.issueTokens(caller)
        client = HttpClient(OkHttp) {
            // Every request goes to the local server carrying the caller's bearer token and a JSON
            // content type.
            defaultRequest { url("http://127.0.0.1:$port/"); header("Authorization", "Bearer ${caller.jwt}"); contentType(ContentType.Application.Json) }
            // Unknown keys in replies are ignored, and input values the models cannot take are
            // coerced to their defaults.
            install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true; coerceInputValues = true }) }
        }
        val app = RuntimeEnvironment.getApplication() as EntryPointTestApp
        val genericApi = GenericApi(app, client)
        val networkManager = NetworkManager(app)
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Gives the active network Wi-Fi transport in Robolectric's connectivity manager.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
        // Points NetworkManager's private connectivityManager field at that manager through
        // reflection.
        NetworkManager::class.java.getDeclaredField("connectivityManager").apply { isAccessible = true }
            .set(networkManager, connectivity)
        // App code that resolves dependencies through the test app's entryPoint receives this API,
        // this network manager and the in-memory settings.
        app.entryPoint = object : EntryPointInstanceProvider, GeneratedComponent {
            override fun provideGenericApi() = genericApi
            override fun provideNetworkManager() = networkManager
            override fun provideDataStoreManager(): DataStoreManager = settings
        }
        settings.values[0] = caller.id
        // Koin serves a payment-delegate double, whose selectMethod calls land in calls and are
        // counted by the payment test.
        startKoin { modules(module { single<INewPaymentDelegate> { double() } }) }
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    /**
     * Builds a new view model over real repositories on the shared client; the call manager, the
     * event bridge and the experiments source are doubles.
     */
    private fun viewModel(): UserCallViewModel {
        val app = RuntimeEnvironment.getApplication()
        val payments = PaymentRepositoryImpl(PaymentApi(app, client))
        val runtime = PaymentRuntimeStateInMemory(settings)
        val currency = CurrencyFormatterImpl(runtime)
        val generic = GenericUseCase(GenericRepoImpl(GenericApi(app, client), AuthApi(app, client), CFileLinkProvider()))
        return UserCallViewModel(double<UserCallManager>(), generic, payments, settings, double<UserCallEventBridge>(),
            UserExperimentUseCase(double()), PaymentMethodUpiListPolicy(), double(), currency,
            GlobalRecordsManager(payments, settings, currency), runtime, TimerRunner())
    }

    /**
     * Polls for at most 60 s of wall time, idling the paused main looper for 50 ms on each pass so
     * Main coroutines and delays move forward. The final assertion includes the recorded manager
     * calls.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        assertTrue("condition not reached; manager calls: $calls", done())
    }

    @Test
    fun oneMinuteLeftOffersPacksAndRechargePaysForTheChosenOne() {
        // Call 9 with the seeded creator is in place before the view model is built, so it reads
        // that state from the start.
        callState.value = CallManagerState(callId = 9, creatorData = com.fendelor.data.data.agoraSignaling.UserDataMini(userId = creator.id))
        val vm = viewModel()
        val effects = mutableListOf<SideEffect>()
        scope.launch { vm.sideEffect.collect { effects += it } }
        // Waits until reportOptions is filled before the OneMinute event is emitted.
        waitFor { vm.callFlow.value.reportOptions.isNotEmpty() }

        scope.launch { events.emit(CallTrigger.CallTimer.OneMinute) }
        // Pack index 1 is picked, which needs at least two packs, so the choice differs from the
        // first pack.
        waitFor { vm.callFlow.value.balanceView == 2 && vm.callFlow.value.urgentRechargePacks.size > 1 }
        val pack = vm.callFlow.value.urgentRechargePacks[1]
        vm.onRechargePackSelected(1, pack)
        waitFor { vm.callFlow.value.selectedPack == pack }
        vm.recharge(false)

        waitFor { effects.any { it is UserCallSideEffect.NavigateToRecharge } }
        val recharge = effects.filterIsInstance<UserCallSideEffect.NavigateToRecharge>().single()
        // The navigation must carry the chosen pack's skuCode and return to "UserCallRoute".
        assertEquals(pack.skuCode, recharge.skuCode)
        assertEquals("UserCallRoute", recharge.navigateBackTo)
    }

    @Test
    fun aFailedPaymentStatusCheckLetsThePersonPayAgain() {
        val vm = viewModel()
        // Offers one UPI app and selects it at index 0, so the pay button has an app to pay with.
        vm.updateState { copy(newCallPayment = newCallPayment.copy(selectedUpiAppIndex = 0,
            availableUpiApps = listOf(com.galdafen.model.PaymentMethodType.UpiApp("GPay", "com.google.android.apps.nbu.paisa.user", false, true)))) }
        waitFor { vm.callFlow.value.newCallPayment.selectedUpiAppIndex == 0 }
        vm.onPayButtonClicked()
        waitFor { vm.callFlow.value.isPaymentInProgress }
        // The UPI app reports a failure and the status check that follows fails too.
        runBlocking { vm.handlePaymentResult(1) }
        waitFor { !vm.callFlow.value.isPaymentInProgress }
        vm.onPayButtonClicked()
        // Two selectMethod calls show that the second click reached the payment delegate again
        // after the failure.
        assertEquals(calls.toString(), 2, calls.count { it.startsWith("selectMethod") })
    }

    /** The app's shared view model, which the call screen's side-effect handler is given. */
    private fun connectoViewModel(): ConnectoViewModel {
        val app = RuntimeEnvironment.getApplication()
        // A Lazy that throws if it is ever read. none casts it to any type for the dependencies
        // the call screen does not use.
        val unused = Lazy<Nothing> { error("not used by the call screen") }
        @Suppress("UNCHECKED_CAST")
        fun <T> none() = unused as Lazy<T>
        val sockets = SocketManager(client, CFileLinkProvider(), settings, NetworkManager(app), SocketDeserialiser(Json))
        return ConnectoViewModel(app, Lazy { settings }, Lazy { double() }, Lazy { double() }, none(), Lazy { TimerRunner() },
            Lazy { double() }, none(), none(), none(), Lazy { ChatManager() }, Lazy { sockets },
            Lazy { ChatUseCase(double(), double(), double()) })
    }

    @Test
    fun theCallScreenShowsTheTimerMutesFromTheMicAndEndingOpensTheConfirmation() {
        // The state carries timer "04:59" and isMute 1 before the view model is built, so the
        // screen's first frames show them.
        callState.value = CallManagerState(callId = 9, timer = "04:59", isMute = 1,
            creatorData = com.fendelor.data.data.agoraSignaling.UserDataMini(userId = creator.id, name = "Asha"))
        val vm = viewModel()
        val connecto = connectoViewModel()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            CompositionLocalProvider(LocalViewModelProvider provides connecto) {
                val nav = rememberNavController()
                NavHost(nav, startDestination = CallRoutes.UserRoute.UserCallRoute(creatorId = creator.id, pageSource = "home", tag = "top")) {
                    composable<CallRoutes.UserRoute.UserCallRoute> {
                        val route = it.toRoute<CallRoutes.UserRoute.UserCallRoute>()
                        UserCallRouteScreen(inPageType = route.pageSource, navController = nav, tagName = route.filterName,
                            creatorId = route.creatorId, creatorRate = route.callRate, walletBalance = route.walletBalance,
                            creatorPosId = route.creatorPosId, creatorStatus = route.creatorStatus, tag = route.tag, viewModel = vm)
                    }
                    // A bare destination whose text contains the creator id, so reaching it can be
                    // seen on screen.
                    composable<CallRoutes.UserRoute.EndCallConfirmation> {
                        Text("End call for ${it.toRoute<CallRoutes.UserRoute.EndCallConfirmation>().creatorId}?")
                    }
                }
            }
        }
        // Each poll settles the UI once, then looks for the timer text in the activity.
        waitFor { Screen.settle(1); "04:59" in Screen.texts(activity) }
        assertTrue(Screen.texts(activity).toString(), "Time remaining" in Screen.texts(activity))
        waitFor { vm.callFlow.value.eventData.creatorId == creator.id }

        assertTrue(Screen.click(activity, "Mic"))
        // The mic tap reaches the call manager as onVolumeChanged(0,0), which the double records.
        assertTrue(calls.toString(), calls.contains("onVolumeChanged(0,0)"))

        vm.onEndCallClicked()
        // Ending the call must navigate to the confirmation destination for this creator's id.
        waitFor { Screen.settle(1); "End call for ${creator.id}?" in Screen.texts(activity) }
    }
}

/*
 * Drives the creator's call view models under Robolectric against a StubServer started locally and
 * reached over real HTTP. Call managers, analytics bridges and other interfaces are reflective
 * proxies that log each call into one shared list. setUp seeds a caller and a creator with tokens,
 * builds a Ktor client authorised as the creator, and installs an entry point supplying the
 * generic API, network manager and an in-memory settings store. Each test pushes a
 * CallManagerState into the flow the proxies return, drives view-model methods, pumps the paused
 * main looper through waitFor, and asserts on what the server stored or on the recorded calls.
 */
package com.fendelor.audiocall

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import com.fendelor.agoraaudiocall.manager.handlers.CreatorCallManager
import com.fendelor.agoraaudiocall.manager.handlers.UserCallManager
import com.fendelor.analytics.events.call.CreatorCallEventBridge
import com.fendelor.analytics.events.call.ReportEventBridge
import com.fendelor.audiocall.viewmodel.creator.CreatorCallViewModel
import com.fendelor.audiocall.viewmodel.creator.ReportUserViewModel
import com.fendelor.audiocall.viewmodel.creator.SaveReportDataUpdate
import com.fendelor.audiocall.viewmodel.user.UserRatingViewModel
import com.fendelor.data.data.agoraSignaling.UserDataMini
import com.fendelor.data.local.call.RatingOptionLocal
import com.fendelor.data.sideEffect.call.CallTrigger
import com.fendelor.data.sideEffect.call.CreatorCallSideEffect
import com.fendelor.data.sideEffect.call.ReportUserSideEffect
import com.fendelor.data.state.call.CallManagerState
import com.fendelor.data.state.call.EventData
import com.fendelor.domain.apiService.AuthApi
import com.fendelor.domain.apiService.GenericApi
import com.fendelor.domain.apiService.call.CallApi
import com.fendelor.domain.apiService.call.CreatorCallApi
import com.fendelor.domain.apiService.call.UserCallApi
import com.fendelor.domain.di.EntryPointInstanceProvider
import com.fendelor.domain.repository.EntryPointTestApp
import com.fendelor.domain.repository.impl.GenericRepoImpl
import com.fendelor.domain.repository.impl.call.CallRepoImpl
import com.fendelor.domain.repository.impl.call.CreatorCallDelegateImpl
import com.fendelor.domain.repository.impl.call.UserCallDelegateImpl
import com.fendelor.domain.useCase.GenericUseCase
import com.fendelor.domain.useCase.UserExperimentUseCase
import com.fendelor.domain.useCase.call.CreatorCallUseCase
import com.fendelor.generatedProto.UserPreferences
import com.fendelor.navigation.routes.CallRoutes
import com.fendelor.stubserver.CallRec
import com.fendelor.stubserver.StubServer
import com.fendelor.stubserver.User
import com.fendelor.utilities.extension.ChatManager
import com.fendelor.utilities.helper.routeJson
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit

/**
 * The creator's call screens as they join their view models: the call screen's actions, the report
 * sheet it opens and the rating sheet after a call, against the backend stand-in. The call managers
 * and analytics bridges are recording doubles of their interfaces.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = EntryPointTestApp::class)
@LooperMode(LooperMode.Mode.PAUSED)
class CreatorCallScreensTest {

    /**
     * Started in setUp and stopped in tearDown; JUnit builds a new test instance per test, so each
     * test gets its own server and store.
     */
    private val server = StubServer()
    private lateinit var caller: User
    private lateinit var creator: User
    private lateinit var client: HttpClient
    /**
     * Holds one "name(args)" entry for every proxied method other than the state, event and Object
     * methods; assertions and waitFor's failure message read it.
     */
    private val calls = mutableListOf<String>()
    /**
     * Every proxy returns this same flow for getCallState, so setting its value before building a
     * view model decides the screen state and call ids that model reads.
     */
    private val callState = MutableStateFlow(CallManagerState())
    /**
     * Returned for getEvents; nothing in these tests emits on it.
     */
    private val events = MutableSharedFlow<CallTrigger>()

    /**
     * getData returns the stored value or the given default, so keys a test never sets fall back
     * to the caller's default.
     */
    private val settings = object : DataStoreManager {
        val values = HashMap<Int, Any?>()
        override val globalTrigger = MutableSharedFlow<Int>()
        override val dataLoadedFlow = MutableSharedFlow<UserPreferences>()
        // Because of erasure the cast is unchecked here, so a value of the wrong type for a key
        // fails only where the result is used.
        @Suppress("UNCHECKED_CAST")
        override fun <T> getData(keyId: Int, defaultValue: T): T = (values[keyId] ?: defaultValue) as T
        override suspend fun <T> setData(keyId: Int, value: T) { values[keyId] = value }
        override fun triggerForeceAppUpdate() = Unit
        override fun clearData() = values.clear()
    }

    /**
     * A JDK dynamic proxy can implement only interfaces, so T must be one; property getters are
     * matched by their JVM names getCallState and getEvents.
     */
    private inline fun <reified T> double(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            when (method.name) {
                "getCallState" -> callState
                "getEvents" -> events
                "toString" -> T::class.java.simpleName
                "hashCode" -> 0
                "equals" -> false
                else -> {
                    // Arguments are joined with commas and no spaces, so foo(1, "x") is logged as
                    // "foo(1,x)"; the dismiss test's ",dismiss," match depends on this, and a
                    // no-argument call logs "()".
                    calls += method.name + args.orEmpty().joinToString(",", "(", ")")
                    // A proxy that returns null from a method with a primitive boolean return
                    // throws, hence false there; every other method gets null.
                    if (method.returnType == Boolean::class.javaPrimitiveType) false else null
                }
            }
        } as T

    @Before
    fun setUp() {
        // The returned port feeds the client's base URL below.
        val port = server.start()
        val s = server.store
        caller = s.userByMobile("9000000001").apply { role = "USER"; name = "Ravi"; balance = 500 }
        creator = s.userByMobile("9000000002").apply { role = "CREATOR"; name = "Asha"; online = true; sessionId = 77 }
        // Gives the creator the jwt sent as the bearer token, so every request from the client
        // acts as the creator.
        s.issueTokens(creator)
        client = HttpClient(OkHttp) {
            defaultRequest { url("http://127.0.0.1:$port/"); header("Authorization", "Bearer ${creator.jwt}"); contentType(ContentType.Application.Json) }
            // ignoreUnknownKeys lets responses carry fields the models lack; coerceInputValues
            // turns nulls for non-null fields with defaults into those defaults.
            install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true; coerceInputValues = true }) }
        }
        val app = RuntimeEnvironment.getApplication() as EntryPointTestApp
        val genericApi = GenericApi(app, client)
        val networkManager = NetworkManager(app)
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Marks the active network as Wi-Fi so connectivity checks see a usable network.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
        // The field is private, so reflection points the manager at the shadowed
        // ConnectivityManager configured above.
        NetworkManager::class.java.getDeclaredField("connectivityManager").apply { isAccessible = true }
            .set(networkManager, connectivity)
        val store = settings
        // Whatever asks the test application's entryPoint for these three dependencies gets the
        // instances built here; the settings are the same object the view models receive.
        app.entryPoint = object : EntryPointInstanceProvider, GeneratedComponent {
            override fun provideGenericApi() = genericApi
            override fun provideNetworkManager() = networkManager
            override fun provideDataStoreManager(): DataStoreManager = store
        }
        // Set before any view model exists, so the value is already there when a model first reads
        // key 0.
        settings.values[0] = creator.id
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Built fresh on each call, but every API shares the one client and so the creator's token.
     */
    private fun genericUseCase() = GenericUseCase(GenericRepoImpl(GenericApi(RuntimeEnvironment.getApplication(), client),
        AuthApi(RuntimeEnvironment.getApplication(), client), CFileLinkProvider()))

    /**
     * Only the call manager, the event bridge and the experiment use case's dependency are
     * proxies; repository, delegates and use case are real and reach the server.
     */
    private fun creatorCallViewModel(): CreatorCallViewModel {
        val app = RuntimeEnvironment.getApplication()
        val repo = CallRepoImpl(CallApi(app, client), UserCallApi(app, client),
            UserCallDelegateImpl(UserCallApi(app, client)), CreatorCallDelegateImpl(settings, CreatorCallApi(app, client)))
        return CreatorCallViewModel(double<CreatorCallManager>(), genericUseCase(), CreatorCallUseCase(repo),
            double<CreatorCallEventBridge>(), UserExperimentUseCase(double()), settings)
    }

    /**
     * With the looper paused, main-thread work runs only here or in idleMainLooper. Each pass runs
     * tasks due within 50 ms, then sleeps 10 ms so HTTP work on other threads can finish, for up
     * to 60 seconds.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        // Checks once more so a condition met on the last pass passes; on failure the message
        // lists every recorded call.
        assertTrue("condition not reached; calls: $calls", done())
    }

    /**
     * Stores an ONGOING call from caller to creator under a fresh id, so server lookups by that id
     * find it.
     */
    private fun ongoingCall(): CallRec = CallRec(server.store.nextId(), caller.id, creator.id, false, "home")
        .also { it.status = "ONGOING"; server.store.calls[it.id] = it }

    /**
     * Traces reporting end to end: reportUser emits a side effect, handleSideEffect navigates to
     * the report route, the route's data is decoded, and a separate ReportUserViewModel files the
     * report.
     */
    @Test
    fun reportingTheCallerFromTheCallScreenOpensTheReportSheetAndFilesTheReport() {
        val call = ongoingCall()
        // Set before the model is built so its first read of the call state carries this call's
        // id.
        callState.value = CallManagerState(currentScreenState = 3, callId = call.id)
        val vm = creatorCallViewModel()
        val effects = mutableListOf<CreatorCallSideEffect>()
        // Collecting on Main means effects arrive only while the paused looper is pumped.
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch { vm.sideEffectFlow.collect { effects += it } }
        // Waits for the report options loaded from the server and for the adopted call id.
        waitFor { vm.state.value.reportOptions.isNotEmpty() && vm.state.value.callId == call.id }
        // The report route takes its user name from userData; this is why the decoded arguments
        // hold "Ravi".
        vm.updateState { copy(userData = UserDataMini(name = "Ravi")) }
        ShadowLooper.idleMainLooper()

        // The top bar's "Report" item, then the screen's side-effect handler navigates.
        vm.reportUser()
        waitFor { effects.isNotEmpty() }
        // A graph with just the start and report-sheet patterns is enough for the produced route
        // to resolve.
        val nav = NavHostController(RuntimeEnvironment.getApplication())
        nav.navigatorProvider.addNavigator(ComposeNavigator())
        nav.graph = nav.createGraph(startDestination = "start") {
            composable("start") {}
            composable("CreatorReportBottomSheet?data={data}") {}
        }
        scope.launch { vm.handleSideEffect(effects.single(), RuntimeEnvironment.getApplication(), nav) }
        // Leaving start shows the produced route matched the report-sheet pattern.
        waitFor { nav.currentBackStackEntry?.destination?.route != "start" }

        // The report sheet's destination reads its arguments as the dispatcher does.
        val data = routeJson().decodeFromString(CallRoutes.CreatorRoute.ReportBottomSheet.ReportArguments.serializer(),
            nav.currentBackStackEntry!!.arguments!!.getString("data")!!)
        assertEquals("Ravi", data.userName)
        // A fresh model with its own proxies; it learns the call only through the arguments stored
        // next.
        val report = ReportUserViewModel(double<CreatorCallManager>(), double<UserCallManager>(), genericUseCase(), settings,
            double<ReportEventBridge>(), com.fendelor.domain.useCase.chat.ChatUseCase(double(), double(), double()), ChatManager())
        // As the dispatcher hands the route to reportUserRouteScreen, which stores it on entry.
        report.updateState(SaveReportDataUpdate(data.options, data.callId, data.chatId, data.callId, data.type,
            data.type, data.eventData, data.chatRate))
        // Both counts matching shows the options travelled intact through the route argument.
        waitFor { report.state.value.optionList.size == vm.state.value.reportOptions.size && report.state.value.callId == call.id }
        val reason = report.state.value.optionList.first()
        report.onReportClick(reason.id, data.userName)

        waitFor { server.store.reports.isNotEmpty() }
        val filed = server.store.reports.single().toString()
        // The stored report is checked as JSON text: this call, the chosen reason, and the caller
        // as the one reported.
        assertTrue(filed, filed.contains("\"callId\":${call.id}") && filed.contains("\"id\":${reason.id}") &&
            filed.contains("\"against\":${caller.id}"))
    }

    /**
     * The report data is stored directly here, with options given as JSON strings, so no server
     * call is needed to fill the list.
     */
    @Test
    fun theOthersReasonOpensTheFormAndDismissingClosesTheSheet() {
        val report = ReportUserViewModel(double<CreatorCallManager>(), double<UserCallManager>(), genericUseCase(), settings,
            double<ReportEventBridge>(), com.fendelor.domain.useCase.chat.ChatUseCase(double(), double(), double()), ChatManager())
        val effects = mutableListOf<ReportUserSideEffect>()
        // UNDISPATCHED subscribes immediately instead of on a later looper pass, so effects
        // emitted after this line reach the list.
        CoroutineScope(Dispatchers.Main).launch(start = CoroutineStart.UNDISPATCHED) { report.sideEffectFlow.collect { effects += it } }
        ShadowLooper.idleMainLooper()
        report.updateState(SaveReportDataUpdate(listOf("""{"id":3,"title":"Rude"}""", """{"id":9,"title":"Others"}"""),
            -1, "", 5, 0, 1, EventData(), ""))
        waitFor { report.state.value.optionList.size == 2 }

        report.onOptionSelected(3)
        waitFor { report.state.value.currentSelectedOptionId == 3 }
        // Picking an ordinary reason such as 3 leaves the form closed; only the one titled Others
        // (9) opens it.
        assertTrue(!report.state.value.isOthersOpen)
        report.onOptionSelected(9)
        waitFor { report.state.value.isOthersOpen }

        report.onDismiss()
        waitFor { effects.isNotEmpty() }
        assertEquals(listOf<ReportUserSideEffect>(ReportUserSideEffect.SetPreviousStack()), effects)
        // The cancel is logged by the ReportEventBridge proxy, with "dismiss" among its arguments.
        assertTrue(calls.toString(), calls.any { it.startsWith("trackReportCancelled(") && it.contains(",dismiss,") })
    }

    @Test
    fun theRatingSheetSendsTheStarsAndOnlyTheTagsStillPicked() {
        val call = ongoingCall()
        // the creator's call manager once the call has ended: its id is the last call's
        callState.value = CallManagerState(oldCallId = call.id)
        settings.values[1] = 2
        val vm = UserRatingViewModel(double<CreatorCallManager>(), double<UserCallManager>(), genericUseCase(), settings,
            double<ReportEventBridge>(), ChatManager(), double())
        // Two bands of tags: Rude with 1 and 2, Friendly and Fun with 4 and 5.
        vm.submitRating(listOf(RatingOptionLocal(listOf(1, 2), listOf("Rude")), RatingOptionLocal(listOf(4, 5), listOf("Friendly", "Fun"))),
            listOf(), EventData(), "Call", "", "", 0)
        vm.initialise()
        waitFor { vm.state.value.callId == call.id }

        // Trace: index 0 picks chip 0; index 3 clears it; chips 0 and 1 give [0,1]; tapping 0
        // again leaves [1], Fun in the second band.
        vm.onRatingClick(0)
        vm.onChipClicked(0)
        vm.onRatingClick(3) // a new rating drops the tag picked for the old one
        vm.onChipClicked(0)
        vm.onChipClicked(1)
        vm.onChipClicked(0) // a second tap unpicks
        waitFor { vm.state.value.currentRating == 3 && vm.state.value.tagSelected == listOf(1) }

        vm.onSubmit()

        waitFor { server.store.ratings.isNotEmpty() }
        val rating = server.store.ratings.single().toString()
        // Clicked index 3 is sent as rating 4; only Fun is sent, and Friendly, unpicked, must be
        // absent.
        assertTrue(rating, rating.contains("\"rating\":4") && rating.contains("Fun") && !rating.contains("Friendly"))
    }

    @Test
    fun aFoundCallTakesDownTheIncomingOverlayAndIsTrackedOnceItHasAnId() {
        val vm = creatorCallViewModel()
        ShadowLooper.idleMainLooper()
        val context = RuntimeEnvironment.getApplication()

        // With id -1 the connected screen is not tracked; only the later call with id 12 should
        // log trackCallConnectedScreen.
        vm.logCallScreenState(-1, 3)
        vm.onCallScreenStateChanged(context, 2)
        vm.logCallScreenState(12, 3)

        waitFor { calls.any { it.startsWith("trackNotifyUsersBottomSheetAction(") } }
        // the session's service stays; only the incoming call's overlay goes
        assertTrue(calls.toString(), !calls.contains("stopRinging()"))
        // The overlay is taken down by starting a service with this action; nextStartedService
        // returns the first service intent started.
        assertEquals("HIDE_DISPLAY_OVER_OTHER_APPS", shadowOf(context).nextStartedService?.action)
        // Exactly one entry shows the connected screen was tracked once for id 12.
        assertEquals(calls.toString(), 1, calls.count { it.startsWith("trackCallConnectedScreen(12,") })
    }
}

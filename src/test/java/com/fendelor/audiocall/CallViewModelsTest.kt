/*
 * Drives the audio-call view models through user and creator flows against a StubServer on
 * loopback. Each view model reaches the server through real use cases, repositories and API
 * classes over a Ktor OkHttp client. The call managers, event bridges and other collaborators are
 * dynamic proxies that share one state flow and two event flows the test writes to. The proxies
 * record every other call by name and arguments in calls, which the assertions then search. setUp
 * starts the server, creates a caller and an online creator, signs the client in as the caller,
 * and installs the API, network and settings objects in the test application's entry point. With
 * the main looper paused, view-model work runs only when waitFor or an explicit idle steps the
 * looper.
 */
package com.fendelor.audiocall

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.fendelor.agoraaudiocall.manager.handlers.CreatorCallManager
import com.fendelor.agoraaudiocall.manager.handlers.UserCallManager
import com.fendelor.analytics.events.call.CreatorOfflineEventBridge
import com.fendelor.analytics.events.call.ReportEventBridge
import com.fendelor.analytics.events.call.UserCallEventBridge
import com.fendelor.audiocall.viewmodel.creator.ConfirmationFlowStep
import com.fendelor.audiocall.viewmodel.creator.ConfirmationViewModel
import com.fendelor.audiocall.viewmodel.creator.CreatorCallViewModel
import com.fendelor.analytics.events.call.CreatorCallEventBridge
import com.fendelor.data.sideEffect.call.CreatorCallSideEffect
import com.fendelor.domain.useCase.call.CreatorCallUseCase
import com.fendelor.audiocall.viewmodel.creator.ReportUserViewModel
import com.fendelor.audiocall.viewmodel.creator.SaveReportDataUpdate
import com.fendelor.audiocall.viewmodel.creator.CreatorRoomStatViewModel
import com.fendelor.audiocall.viewmodel.user.UserCallViewModel
import com.fendelor.audiocall.viewmodel.user.UserCallWaitingViewModel
import com.fendelor.data.format.CurrencyFormatterImpl
import com.fendelor.data.runtime.PaymentRuntimeStateInMemory
import com.fendelor.data.sideEffect.SideEffect
import com.fendelor.data.sideEffect.UserCallSideEffect
import com.fendelor.domain.apiService.payment.PaymentApi
import com.fendelor.domain.manager.GlobalRecordsManager
import com.fendelor.domain.repository.impl.PaymentRepositoryImpl
import com.fendelor.payment.paymentdelegate.INewPaymentDelegate
import com.fendelor.payment.utils.policies.PaymentMethodUpiListPolicy
import com.fendelor.utilities.helper.TimerRunner
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import com.fendelor.audiocall.viewmodel.user.UserRandomCallConnectingViewModel
import com.fendelor.audiocall.viewmodel.user.UserRatingViewModel
import com.fendelor.data.local.call.RatingOptionLocal
import com.fendelor.data.local.call.ReportOptionsLocal
import com.fendelor.data.sideEffect.call.CallTrigger
import com.fendelor.data.sideEffect.call.ConfirmationSideEffect
import com.fendelor.data.state.call.CallManagerState
import com.fendelor.data.state.call.EventData
import com.fendelor.domain.apiService.AuthApi
import com.fendelor.domain.apiService.GenericApi
import com.fendelor.domain.apiService.call.CallApi
import com.fendelor.domain.apiService.call.CreatorCallApi
import com.fendelor.domain.apiService.call.UserCallApi
import com.fendelor.generatedProto.UserPreferences
import com.fendelor.domain.di.EntryPointInstanceProvider
import com.fendelor.domain.repository.EntryPointTestApp
import com.fendelor.domain.repository.impl.GenericRepoImpl
import com.fendelor.domain.repository.impl.call.CallRepoImpl
import com.fendelor.domain.repository.impl.call.CreatorCallDelegateImpl
import com.fendelor.domain.repository.impl.call.UserCallDelegateImpl
import com.fendelor.domain.useCase.GenericUseCase
import com.fendelor.domain.useCase.UserExperimentUseCase
import com.fendelor.domain.useCase.call.UserCallUseCase
import com.fendelor.domain.useCase.chat.ChatUseCase
import com.fendelor.stubserver.CallRec
import com.fendelor.stubserver.StubServer
import com.fendelor.stubserver.User
import com.fendelor.utilities.extension.ChatManager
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
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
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
 * The call view models against the backend stand-in. The call managers (their real ones are not in
 * the build yet) are a recording double of their interfaces: state and event flows the test drives,
 * every other member noted by name.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = EntryPointTestApp::class)
@LooperMode(LooperMode.Mode.PAUSED)
class CallViewModelsTest {

    /**
     * There is one server per test instance; setUp starts it and tearDown stops it.
     */
    private val server = StubServer()
    private lateinit var caller: User
    private lateinit var creator: User
    private lateinit var client: HttpClient
    /**
     * Holds the name and arguments of every double call not answered specially, such as hangUp()
     * or onCallStateChanged(2).
     */
    private val calls = mutableListOf<String>()
    /**
     * Every double returns this as its call state; tests set it before building a view model that
     * reads it.
     */
    private val callState = MutableStateFlow(CallManagerState())
    /**
     * The flow has no replay, so an emission made while nothing collects is lost; the tests wait
     * for some loaded state before emitting.
     */
    private val events = MutableSharedFlow<CallTrigger>()
    /**
     * Returned for getPaymentEvents; no test emits on it.
     */
    private val paymentEvents = MutableSharedFlow<Any>()

    /** The app's settings held in memory (the proto DataStore is covered by its own test). */
    private val settings = object : DataStoreManager {
        // Settings are kept by key id; setData writes land here, and tests also seed entries
        // directly.
        val values = HashMap<Int, Any?>()
        override val globalTrigger = MutableSharedFlow<Int>()
        override val dataLoadedFlow = MutableSharedFlow<UserPreferences>()
        // The cast is unchecked, so a value stored as one type and read as another fails at the
        // point of use.
        @Suppress("UNCHECKED_CAST")
        override fun <T> getData(keyId: Int, defaultValue: T): T = (values[keyId] ?: defaultValue) as T
        override suspend fun <T> setData(keyId: Int, value: T) { values[keyId] = value }
        override fun triggerForeceAppUpdate() = Unit
        override fun clearData() = values.clear()
    }

    /** A double of an interface: the flows above for its state and events, every call recorded. */
    private inline fun <reified T> double(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            when (method.name) {
                "getCallState" -> callState
                "getEvents" -> events
                "getPaymentEvents" -> paymentEvents
                "getUserInfo" -> Result.failure<Any>(IllegalStateException("no profile"))
                "getExperiementValue" -> 0 // as the app's experiments repo answers for an experiment it doesn't hold
                "isCallActive" -> false
                "toString" -> T::class.java.simpleName
                "hashCode" -> 0
                "equals" -> false
                else -> {
                    // The method name is joined with its arguments in parentheses; a call without
                    // arguments gives empty parentheses, as in stopRinging().
                    calls += method.name + args.orEmpty().joinToString(",", "(", ")")
                    // A primitive boolean return cannot take null, so it gets false; every other
                    // return type gets null.
                    if (method.returnType == Boolean::class.javaPrimitiveType) false else null
                }
            }
        } as T

    /**
     * Kept from setUp so the room-stats test can build a second client on the same server.
     */
    private var serverPort = 0

    @Before
    fun setUp() {
        // start returns the port the server bound.
        val port = server.start()
        serverPort = port
        val s = server.store
        // The user for this mobile number becomes a USER named Ravi with a balance of 500.
        caller = s.userByMobile("9000000001").apply { role = "USER"; name = "Ravi"; balance = 500 }
        // The creator is online with session 77, which the room-stats test reuses for its ended
        // calls.
        creator = s.userByMobile("9000000002").apply { role = "CREATOR"; name = "Asha"; online = true; sessionId = 77 }
        // Issues the caller's token, which the client below sends as caller.jwt in its bearer
        // header.
        s.issueTokens(caller)
        // Every request goes to the stub server with the caller's token and a JSON content type.
        // Unknown response keys are ignored, and unfit input values are coerced to defaults.
        client = HttpClient(OkHttp) {
            defaultRequest { url("http://127.0.0.1:$port/"); header("Authorization", "Bearer ${caller.jwt}"); contentType(ContentType.Application.Json) }
            install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true; coerceInputValues = true }) }
        }
        val app = RuntimeEnvironment.getApplication() as EntryPointTestApp
        val genericApi = GenericApi(app, client)
        val networkManager = NetworkManager(app)
        // The shadowed connectivity manager reports Wi-Fi on the active network, so a network
        // check sees a connection.
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
        // The field is replaced through reflection so NetworkManager reads the same
        // ConnectivityManager whose capabilities were just set.
        NetworkManager::class.java.getDeclaredField("connectivityManager").apply { isAccessible = true }
            .set(networkManager, connectivity)
        val store = settings
        // Code that fetches its dependencies from the application's entry point gets these
        // instances instead of a Hilt graph.
        app.entryPoint = object : EntryPointInstanceProvider, GeneratedComponent {
            override fun provideGenericApi() = genericApi
            override fun provideNetworkManager() = networkManager
            override fun provideDataStoreManager(): DataStoreManager = store
        }
        // Key 0 is set to the caller's id before any view model is built.
        settings.values[0] = caller.id
    }

    @After
    fun tearDown() {
        // Koin is started only by userCallViewModel; stopping it here lets the next test start it
        // again.
        stopKoin()
        server.stop()
    }

    /**
     * Builds a fresh use case on each call, using the caller's client.
     */
    private fun genericUseCase() = GenericUseCase(GenericRepoImpl(GenericApi(RuntimeEnvironment.getApplication(), client),
        AuthApi(RuntimeEnvironment.getApplication(), client), CFileLinkProvider()))

    /**
     * The three doubles take their types from ChatUseCase's parameters.
     */
    private fun chatUseCase() = ChatUseCase(double(), double(), double())

    /** Runs the main looper until [done] holds (the view models work on viewModelScope). */
    private fun waitFor(done: () -> Boolean) {
        // The wait is capped at sixty seconds; after that the assertion below fails and lists the
        // recorded calls.
        val end = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < end) {
            // In paused mode, main-looper work runs only when idled. Each pass advances the clock
            // 50 ms and runs what falls due. The short sleep lets work on other threads, such as
            // the HTTP calls, progress.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        // done is checked once more, so a condition met during the last pass still passes.
        assertTrue("condition not reached; manager calls: $calls", done())
    }

    /**
     * The call is stored as ONGOING under the server's next id, from caller to creator.
     */
    private fun ongoingCall(): CallRec = CallRec(server.store.nextId(), caller.id, creator.id, false, "home")
        .also { it.status = "ONGOING"; server.store.calls[it.id] = it }

    @Test
    fun randomCallConnectsToAFreeCreatorAndOpensTheCall() {
        val app = RuntimeEnvironment.getApplication()
        val useCase = UserCallUseCase(CallRepoImpl(CallApi(app, client), UserCallApi(app, client),
            UserCallDelegateImpl(UserCallApi(app, client)), CreatorCallDelegateImpl(settings, CreatorCallApi(app, client))))
        val vm = UserRandomCallConnectingViewModel(double<UserCallManager>(), useCase, settings, double<UserCallEventBridge>(),
            useCase, UserExperimentUseCase(double()))
        val effects = mutableListOf<UserRandomCallConnectingViewModel.SideEffect>()
        // UNDISPATCHED starts collecting before launch returns, so no side effect can be emitted
        // before the collector exists.
        CoroutineScope(Dispatchers.Main).launch(start = CoroutineStart.UNDISPATCHED) { vm.sideEffectFlow.collect { effects += it } }
        // Runs the main-looper work queued during construction before the action.
        ShadowLooper.idleMainLooper()

        vm.onPermissionGranted("home_banner")

        waitFor { effects.isNotEmpty() }
        // single() fails if the flow created no call or more than one.
        val call = server.store.calls.values.single()
        assertEquals(creator.id, call.creatorId)
        assertTrue(effects.single() is UserRandomCallConnectingViewModel.SideEffect.NavigateToCall)
        assertEquals(creator.id, vm.state.value.creatorData.userId)
        // The recorded startCallWithUser arguments must contain the new call's id followed by the
        // creator's UserResponse, as its toString prints it.
        assertTrue(calls.toString(), calls.any { it.startsWith("startCallWithUser(") && it.contains(",${call.id},UserResponse(userId=${creator.id},") })
    }

    @Test
    fun creatorSessionAcceptsTheRequestAsksForARatingAndOffersGoingOffline() {
        val app = RuntimeEnvironment.getApplication()
        val repo = CallRepoImpl(CallApi(app, client), UserCallApi(app, client),
            UserCallDelegateImpl(UserCallApi(app, client)), CreatorCallDelegateImpl(settings, CreatorCallApi(app, client)))
        val vm = CreatorCallViewModel(double<CreatorCallManager>(), genericUseCase(), CreatorCallUseCase(repo),
            double<CreatorCallEventBridge>(), UserExperimentUseCase(double()), settings)
        val effects = mutableListOf<CreatorCallSideEffect>()
        val scope = CoroutineScope(Dispatchers.Main)
        // This collector is launched dispatched, so it starts on the next looper pass, which the
        // waitFor below runs.
        scope.launch { vm.sideEffectFlow.collect { effects += it } }
        // Waiting for the rating tags lets the loading done at construction finish before any
        // event is emitted.
        waitFor { vm.state.value.ratingTags.isNotEmpty() }

        // The emit is queued on the main looper, so it runs only during the waitFor's passes.
        scope.launch { events.emit(CallTrigger.RTC.UserRequested) }
        // Accepting the request shows up as the recorded onCallStateChanged(2).
        waitFor { calls.contains("onCallStateChanged(2)") }

        // callId 5 matches the id in the end-of-call event below.
        callState.value = CallManagerState(currentScreenState = 3, callId = 5)
        scope.launch { events.emit(CallTrigger.Common.CallEndedDialog("01:00", 5, isReported = false, isEndCall = false)) }
        waitFor { effects.isNotEmpty() }
        // Emits the second side effect, carrying the same tags and options as the first.
        vm.navigateToOfflineConfirmation()
        waitFor { effects.size == 2 }

        val tags = vm.state.value.ratingTags
        val options = vm.state.value.reportOptions
        // Both side effects carry the rating tags and report options loaded into state.
        assertEquals(listOf(CreatorCallSideEffect.NavigateToRatingBottomSheet(tags, options),
            CreatorCallSideEffect.NavigateToOfflineConfirmationOne(tags, options)), effects)
    }

    @Test
    fun goingOfflineTakesTwoStepsAndStopsTheSession() {
        // double() without a type argument takes its type from the constructor parameter.
        val vm = ConfirmationViewModel(double<CreatorCallManager>(), double<UserCallManager>(), double<UserCallEventBridge>(),
            double<CreatorOfflineEventBridge>(), double(), chatUseCase(), ChatManager(), double<ReportEventBridge>())
        val effects = mutableListOf<ConfirmationSideEffect>()
        // The collector is cancelled at the end of the test, because its scope outlives the test.
        val collector = CoroutineScope(Dispatchers.Main).launch(start = CoroutineStart.UNDISPATCHED) { vm.sideEffectFlow.collect { effects += it } }
        ShadowLooper.idleMainLooper()
        val tags = listOf(RatingOptionLocal())
        val options = listOf(ReportOptionsLocal(1, "Rude"))

        // The first step emits only the navigation and leaves ringing alone.
        vm.NavigateToSecondConfirmation(tags, options)
        waitFor { effects.isNotEmpty() }
        assertTrue(calls.none { it.startsWith("stopRinging") })

        // The second step emits GoOffline and records stopRinging() on a double.
        vm.GoOffline(tags, options)
        waitFor { effects.size == 2 }
        assertEquals(listOf(ConfirmationSideEffect.NavigateToSecondConfirmation(tags, options),
            ConfirmationSideEffect.GoOffline(tags, options)), effects)
        assertTrue(calls.contains("stopRinging()"))
        collector.cancel()
    }

    @Test
    fun endCallYesHangsUpAndCancelOnlyCloses() {
        val vm = ConfirmationViewModel(double<CreatorCallManager>(), double<UserCallManager>(), double<UserCallEventBridge>(),
            double<CreatorOfflineEventBridge>(), double(), chatUseCase(), ChatManager(), double<ReportEventBridge>())
        val effects = mutableListOf<ConfirmationSideEffect>()
        val collector = CoroutineScope(Dispatchers.Main).launch(start = CoroutineStart.UNDISPATCHED) { vm.sideEffectFlow.collect { effects += it } }
        ShadowLooper.idleMainLooper()

        // The negative click only closes: it emits BackPress and makes no hangUp call.
        vm.StepNavigationClick(ConfirmationFlowStep.STEP_NEGATIVE_CLICK)
        waitFor { effects.size == 1 }
        assertTrue(calls.none { it.startsWith("hangUp") })
        // The positive click ends the call: it emits EndCall and records hangUp().
        vm.StepNavigationClick(ConfirmationFlowStep.STEP_POSITIVE_CLICK)
        waitFor { effects.size == 2 }
        assertEquals(listOf(ConfirmationSideEffect.BackPress, ConfirmationSideEffect.EndCall), effects)
        assertTrue(calls.contains("hangUp()"))
        collector.cancel()
    }

    @Test
    fun reportFromTheUsersCallPostsTheReportAndEndsTheCall() {
        // The report needs a call the server knows about; ongoingCall stores one and the state
        // flow names it.
        val call = ongoingCall()
        callState.value = CallManagerState(callId = call.id)
        val vm = ReportUserViewModel(double<CreatorCallManager>(), double<UserCallManager>(), genericUseCase(), settings,
            double<ReportEventBridge>(), chatUseCase(), ChatManager())
        ShadowLooper.idleMainLooper()
        // Passes one option, id 3 titled Rude, as JSON text, reported against the creator and the
        // call; the type 2 is read back below as the sign the update was applied.
        vm.updateState(SaveReportDataUpdate(listOf("""{"id":3,"title":"Rude"}"""), creator.id, "", call.id, 2, 3,
            EventData(creatorId = creator.id), ""))
        waitFor { vm.state.value.type == 2 }
        // Selects the option whose id is 3 in the JSON above.
        vm.onOptionSelected(3)
        waitFor { vm.state.value.currentSelectedOptionId == 3 }

        vm.onSubmit(2, 0, "Asha")

        // The report is posted asynchronously, so the wait is on the server's record of it.
        waitFor { server.store.reports.isNotEmpty() }
        val report = server.store.reports.single().toString()
        // The posted body must carry the call id and the chosen option id 3.
        assertTrue(report, report.contains("\"callId\":${call.id}") && report.contains("\"id\":3"))
    }

    @Test
    fun ratingIsPostedForTheCall() {
        val call = ongoingCall()
        callState.value = CallManagerState(callId = call.id)
        val vm = UserRatingViewModel(double<CreatorCallManager>(), double<UserCallManager>(), genericUseCase(), settings,
            double<ReportEventBridge>(), ChatManager(), double())
        // initialise takes the call id from the shared call state, which the wait below confirms.
        vm.initialise()
        waitFor { vm.state.value.callId == call.id }
        // The idle runs any main-looper work the state update queued before submitting.
        vm.updateState { copy(currentRating = 3) }
        ShadowLooper.idleMainLooper()

        vm.onSubmit()

        waitFor { server.store.ratings.isNotEmpty() }
        val rating = server.store.ratings.single().toString()
        // With currentRating 3, the posted body is expected to carry rating 4.
        assertTrue(rating, rating.contains("\"callId\":${call.id}") && rating.contains("\"rating\":4"))
    }

    /** The in-call view model as Hilt builds it, with the payment delegate (Koin) a recording double. */
    private fun userCallViewModel(): UserCallViewModel {
        // Koin can be started only once until it is stopped, and tearDown stops it; the payment
        // delegate resolved through Koin is a double.
        startKoin { modules(module { single<INewPaymentDelegate> { double() } }) }
        val app = RuntimeEnvironment.getApplication()
        // The payment repository, runtime state and currency formatter are shared between the view
        // model and GlobalRecordsManager.
        val payments = PaymentRepositoryImpl(PaymentApi(app, client))
        val runtime = PaymentRuntimeStateInMemory(settings)
        val currency = CurrencyFormatterImpl(runtime)
        return UserCallViewModel(double<UserCallManager>(), genericUseCase(), payments, settings, double<UserCallEventBridge>(),
            UserExperimentUseCase(double()), PaymentMethodUpiListPolicy(), double(), currency,
            GlobalRecordsManager(payments, settings, currency), runtime, TimerRunner())
    }

    @Test
    fun oneMinuteLeftOpensTheRechargeSheetWithTheServersPacks() {
        // The creator's id in the state ties the call to a user the server knows.
        callState.value = CallManagerState(callId = 9, creatorData = com.fendelor.data.data.agoraSignaling.UserDataMini(userId = creator.id))
        val vm = userCallViewModel()
        val scope = CoroutineScope(Dispatchers.Main)
        // Report options load at construction, and the event is emitted only after they arrive.
        waitFor { vm.state.value.reportOptions.isNotEmpty() }

        scope.launch { events.emit(CallTrigger.CallTimer.OneMinute) }

        // The packs come from the server; isLoading turning false marks the fetch as finished.
        waitFor { vm.state.value.rechargePacks.isNotEmpty() && !vm.state.value.isLoading }
        assertTrue(vm.state.value.isOneMinute && vm.state.value.shouldShowRechargeBottomSheet)
        // At most eight packs are kept: with ten SKUs on the server eight are expected, and with
        // five, five.
        assertEquals(server.store.skus.size.coerceAtMost(8), vm.state.value.rechargePacks.size)
    }

    @Test
    fun aReportedCallGoesToTheRatingWithEndStatusReport() {
        callState.value = CallManagerState(callId = 9, isReported = true)
        val vm = userCallViewModel()
        val effects = mutableListOf<SideEffect>()
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch { vm.sideEffectFlow.collect { effects += it } }
        waitFor { vm.state.value.ratingTags.isNotEmpty() }

        // The reason REPORTED is expected to produce an end status of report in the rating
        // navigation.
        scope.launch { events.emit(CallTrigger.Common.GotoRatingScreen("REPORTED")) }

        waitFor { effects.isNotEmpty() }
        val rating = effects.single() as UserCallSideEffect.NavigateToRating
        assertEquals("report", rating.endCallEventData.endStatus)
        // The rating navigation carries the full list of loaded tags.
        assertEquals(vm.state.value.ratingTags.size, rating.tagList.size)
    }

    @Test
    fun roomStatsShowTheSessionsTalkTimeAndCalls() {
        // The creator needs a token of its own, since the stats are read as the creator.
        server.store.issueTokens(creator)
        val creatorClient = HttpClient(OkHttp) {
            defaultRequest { url("http://127.0.0.1:$serverPort/"); header("Authorization", "Bearer ${creator.jwt}"); contentType(ContentType.Application.Json) }
            install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true; coerceInputValues = true }) }
        }
        val now = System.currentTimeMillis()
        // Two ended calls of 65 s and 30 s in session 77 give 95 s in total, shown as 01:35.
        listOf(65_000L, 30_000L).forEach { ms ->
            ongoingCall().apply { status = "ENDED"; sessionId = 77; startedAt = now - ms; endedAt = now }
        }
        // Key 6 is set to 77, the session the ended calls carry.
        settings.values[6] = 77L
        val app = RuntimeEnvironment.getApplication()
        val repo = CallRepoImpl(CallApi(app, creatorClient), UserCallApi(app, creatorClient),
            UserCallDelegateImpl(UserCallApi(app, creatorClient)), CreatorCallDelegateImpl(settings, CreatorCallApi(app, creatorClient)))

        // No method is called here, because the stats load from construction alone.
        val vm = CreatorRoomStatViewModel(CreatorCallUseCase(repo), double<CreatorCallManager>())

        // The server holds only the two calls made above, so two calls are expected.
        waitFor { vm.state.value.totalCallsTaken == 2L }
        assertEquals("01:35", vm.state.value.totalTalkTime)
        assertEquals(2, vm.state.value.callHistory.size)
    }

    @Test
    fun grantingTheCallPermissionsPlacesTheCallAndDenyingLeaves() {
        val app = RuntimeEnvironment.getApplication()
        val useCase = UserCallUseCase(CallRepoImpl(CallApi(app, client), UserCallApi(app, client),
            UserCallDelegateImpl(UserCallApi(app, client)), CreatorCallDelegateImpl(settings, CreatorCallApi(app, client))))
        val vm = UserCallWaitingViewModel(double<UserCallManager>(), useCase, settings, double<UserCallEventBridge>(),
            double(), UserExperimentUseCase(double()))
        val effects = mutableListOf<Any>()
        CoroutineScope(Dispatchers.Main).launch(start = CoroutineStart.UNDISPATCHED) { vm.sideEffectFlow.collect { effects += it } }
        ShadowLooper.idleMainLooper()

        // Places the call on the server; callId stays -1 until the call is created.
        vm.trackSkipEntryBasedCanceled(creator.id, "home")
        waitFor { vm.state.value.callId != -1L }
        assertEquals(server.store.calls.values.single().id, vm.state.value.callId)

        // Dismissing with true leaves the call: the view model hangs up and navigates home.
        vm.onPermissionDismissed(true)
        waitFor { effects.any { it is com.fendelor.data.sideEffect.UserCallWaitingSideEffect.NavigateToHome } }
        assertTrue(calls.contains("hangUp()"))
    }
}

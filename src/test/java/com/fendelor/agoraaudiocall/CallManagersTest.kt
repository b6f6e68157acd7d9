/*
 * Builds the real user and creator call managers against a StubServer on a free port. Requests go
 * through a Ktor client carrying the signed-in account's JWT, and the entry point on
 * EntryPointTestApp is replaced by hand. Each test creates accounts on the server, stores the
 * phone's own id in MemoryDataStore, drives the manager, and idles the main Looper until events
 * collected into triggers, or server state, show the expected step. The server also acts for the
 * other phone, answering, joining RTC, publishing RTM and ending calls. setUp and tearDown start
 * and stop the server around every test, and tearDown also releases the RTC engine and RTM client.
 */
package com.fendelor.agoraaudiocall

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import com.fendelor.agoraaudiocall.manager.AudioFocusManager
import com.fendelor.agoraaudiocall.manager.CallNotificationManagerImpl
import com.fendelor.agoraaudiocall.manager.impl.CreatorCallManagerImpl
import com.fendelor.agoraaudiocall.manager.impl.RTCManagerImpl
import com.fendelor.agoraaudiocall.manager.impl.RTMManagerImpl
import com.fendelor.agoraaudiocall.manager.impl.UserCallManagerImpl
import com.fendelor.agoraaudiocall.manager.sensor.ProximitySensorManager
import com.fendelor.agoraaudiocall.service.UserCallService
import com.fendelor.agoraaudiocall.service.CreatorCallService
import com.fendelor.analytics.manager.AnalyticManager
import com.fendelor.data.data.agoraSignaling.RTMMessageDeserializer
import com.fendelor.data.remote.profile.UserResponse
import com.fendelor.data.sideEffect.call.CallTrigger
import com.fendelor.domain.apiService.AuthApi
import com.fendelor.domain.apiService.GenericApi
import com.fendelor.domain.apiService.call.CallApi
import com.fendelor.domain.apiService.call.CreatorCallApi
import com.fendelor.domain.apiService.call.UserCallApi
import com.fendelor.domain.database.DatabaseRepo
import com.fendelor.domain.di.EntryPointInstanceProvider
import com.fendelor.domain.repository.EntryPointTestApp
import com.fendelor.domain.repository.impl.GenericRepoImpl
import com.fendelor.domain.repository.impl.call.CallRepoImpl
import com.fendelor.domain.repository.impl.call.CreatorCallDelegateImpl
import com.fendelor.domain.repository.impl.call.UserCallDelegateImpl
import com.fendelor.domain.useCase.GenericUseCase
import com.fendelor.domain.useCase.UserExperimentUseCase
import com.fendelor.domain.useCase.call.CreatorCallUseCase
import com.fendelor.domain.useCase.call.UserCallUseCase
import com.fendelor.stubserver.StubServer
import com.fendelor.stubserver.User
import com.fendelor.stubserver.answerCall
import com.fendelor.stubserver.endCallAs
import com.fendelor.stubserver.joinRtc
import com.fendelor.stubserver.publishRtm
import com.fendelor.stubserver.rtcMembers
import com.fendelor.stubserver.requestCallAs
import com.fendelor.stubserver.obj
import com.fendelor.utilities.helper.AfDataForDataStore
import com.fendelor.utilities.helper.TimerRunner
import com.fendelor.utilities.helper.DeeplinkCreator
import com.fendelor.utilities.di.SingleDependencyProvider
import com.fendelor.generatedProto.UserPreferences
import com.fendelor.utilities.linkProvider.CFileLinkProvider
import com.fendelor.utilities.manager.DataStoreManager
import com.fendelor.utilities.manager.HapticManager
import com.fendelor.utilities.manager.MediaPlayerManager
import com.fendelor.utilities.network.NetworkManager
import dagger.hilt.internal.GeneratedComponent
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.header
import io.ktor.serialization.kotlinx.json.json
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowNetworkCapabilities
import io.agora.rtc2.RtcEngine
import io.agora.rtm.RtmClient

/**
 * The two call managers with the Agora RTM/RTC stand-ins, driven by the backend stand-in (which also plays
 * the phone at the other end of the call).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = EntryPointTestApp::class)
class CallManagersTest {

    /** The phone's stored values (user id, session id, ...), kept in memory. */
    private class MemoryDataStore : DataStoreManager {
        /**
         * Stored values by key id; a missing key or a stored null reads back as the default given
         * to getData.
         */
        val values = HashMap<Int, Any?>()
        override val globalTrigger = MutableSharedFlow<Int>()
        override val dataLoadedFlow = MutableSharedFlow<UserPreferences>()
        @Suppress("UNCHECKED_CAST")
        override fun <T> getData(keyId: Int, defaultValue: T): T = (values[keyId] ?: defaultValue) as T
        /**
         * Writes at once without suspending, so the value is readable as soon as the call returns.
         */
        override suspend fun <T> setData(keyId: Int, value: T) { values[keyId] = value }
        override fun triggerForeceAppUpdate() = Unit
        override fun clearData() = values.clear()
    }

    /**
     * This one store is handed to the call managers, the RTM and RTC managers, the notification
     * managers, the creator delegate and the entry point, so store() reaches all of them.
     */
    private val dataStore = MemoryDataStore()

    private val server = StubServer()
    /**
     * Dispatchers.Main posts to the main Looper, so collection runs only while waitUntil idles it.
     * SupervisorJob keeps one failed collector from cancelling the others, and tearDown cancels
     * them all.
     */
    private val collectors = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Every event of every manager built in a test, in arrival order. waitUntil conditions and
     * asserts search it, and a timeout message prints it.
     */
    private val triggers = mutableListOf<CallTrigger>()

    private object NoAnalytics : AnalyticManager {
        override fun setUserId(userUniqueId: String) = Unit
        override fun flush() = Unit
        override fun setAfData(data: AfDataForDataStore?) = Unit
        override fun trackEvent(eventType: Int, eventName: String, properties: Map<String, Any?>) = Unit
        override fun logEvent(eventType: Int, eventName: String, properties: Map<String, Any?>) = Unit
    }

    /** The experiments table: none stored (every experiment reads 0). */
    private object NoExperiments : DatabaseRepo {
        override suspend fun deleteDb() = Unit
        override suspend fun insertExperiement(vararg entitys: com.fendelor.domain.database.entities.UserExperimentEntity) = Unit
        override suspend fun getExperiementValue(name: String): Int = 0
        override suspend fun insertConfig(vararg entitys: com.fendelor.domain.database.entities.ConfigEntity) = Unit
        override suspend fun getConfig(name: String): String? = null
    }

    @Before
    fun setUp() {
        // Port 0 lets the server choose a free port; the resulting baseUrl is then published as
        // the connecto.server.url system property.
        server.start(0)
        System.setProperty("connecto.server.url", server.baseUrl)
    }

    @After
    fun tearDown() {
        // Collectors are cancelled first, then the RTC engine and RTM client are released, then
        // the server is stopped, so none of them carries over into the next test.
        collectors.cancel()
        RtcEngine.destroy()
        RtmClient.release()
        server.stop()
    }

    /**
     * Polls the condition, idling the main Looper 100 ms per round and sleeping 20 ms so other
     * threads, such as HTTP calls, can progress. After 60 s of wall time it fails with the
     * triggers seen so far.
     */
    private fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what; triggers $triggers" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /**
     * Writes straight into the map with no coroutine, unlike setData. These tests put the
     * signed-in id under key 0 and goOnline's session id under key 6.
     */
    private fun <T> store(key: Int, value: T) {
        dataStore.values[key] = value
    }

    private class Apis(val call: CallRepoImpl, val generic: GenericRepoImpl)

    /** The app's API and repository classes, signed in as [me] against the backend stand-in. */
    private fun apis(me: User): Apis {
        val app = RuntimeEnvironment.getApplication() as EntryPointTestApp
        /**
         * All requests go to the test server with the user's JWT as a Bearer token. Unknown JSON
         * fields are skipped, and coerceInputValues turns nulls or unknown enum values into a
         * field's default where it has one.
         */
        val client = HttpClient(OkHttp) {
            defaultRequest {
                url(server.baseUrl)
                header("Authorization", "Bearer ${me.jwt}")
            }
            install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true; coerceInputValues = true }) }
        }
        val genericApi = GenericApi(app, client)
        val networkManager = NetworkManager(app)
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        /**
         * Gives Robolectric's active network a Wi-Fi transport in its capabilities.
         */
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
        /**
         * NetworkManager's private connectivityManager field is overwritten by reflection with
         * this shadowed instance; renaming that field breaks the test only at run time.
         */
        NetworkManager::class.java.getDeclaredField("connectivityManager").apply { isAccessible = true }
            .set(networkManager, connectivity)
        /**
         * Replaces the app's entry point with one object serving this test's GenericApi,
         * NetworkManager, DataStoreManager and a new DeeplinkCreator; each apis() call replaces it
         * again.
         */
        app.entryPoint = object : EntryPointInstanceProvider, SingleDependencyProvider, GeneratedComponent {
            override fun deeplinkCreator() = DeeplinkCreator()
            override fun provideGenericApi() = genericApi
            override fun provideNetworkManager() = networkManager
            override fun provideDataStoreManager(): DataStoreManager = dataStore
        }
        /**
         * One UserCallApi instance is shared by CallRepoImpl and its UserCallDelegateImpl.
         */
        val userCallApi = UserCallApi(app, client)
        return Apis(
            CallRepoImpl(CallApi(app, client), userCallApi, UserCallDelegateImpl(userCallApi), CreatorCallDelegateImpl(dataStore, CreatorCallApi(app, client))),
            GenericRepoImpl(genericApi, AuthApi(app, client), CFileLinkProvider())
        )
    }

    /**
     * Each call manager gets its own RTM manager, all over the shared dataStore.
     */
    private fun rtm() = RTMManagerImpl(CFileLinkProvider(), RTMMessageDeserializer(Json { ignoreUnknownKeys = true }), dataStore)

    /**
     * The events collector is launched on the main dispatcher, so it starts only once the main
     * Looper runs, which the next waitUntil does.
     */
    private fun userManager(apis: Apis): UserCallManagerImpl {
        val app = RuntimeEnvironment.getApplication()
        return UserCallManagerImpl(
            app, AudioFocusManager(app), CallNotificationManagerImpl(app, dataStore), ProximitySensorManager(app), rtm(),
            RTCManagerImpl(app, CFileLinkProvider(), dataStore), dataStore, UserCallUseCase(apis.call), GenericUseCase(apis.generic),
            TimerRunner(), MediaPlayerManager(app), HapticManager(app), NoAnalytics
        ).also { manager -> collectors.launch { manager.events.collect { triggers += it } } }
    }

    /**
     * Wired like userManager, plus UserExperimentUseCase over NoExperiments, so every experiment
     * value is 0.
     */
    private fun creatorManager(apis: Apis): CreatorCallManagerImpl {
        val app = RuntimeEnvironment.getApplication()
        return CreatorCallManagerImpl(
            app, AudioFocusManager(app), CallNotificationManagerImpl(app, dataStore), ProximitySensorManager(app), rtm(),
            RTCManagerImpl(app, CFileLinkProvider(), dataStore), dataStore, CreatorCallUseCase(apis.call), GenericUseCase(apis.generic),
            TimerRunner(), MediaPlayerManager(app), HapticManager(app), UserExperimentUseCase(NoExperiments), NoAnalytics
        ).also { manager -> collectors.launch { manager.events.collect { triggers += it } } }
    }

    /** A user with talk time, signed in on this phone, and the call requested to an online creator. */
    private fun startUserCall(): Triple<UserCallManagerImpl, User, Pair<User, com.fendelor.data.local.call.UserCallRequestLocal>> {
        // timeUpWithNoTalkTimeLeftEndsTheCall relies on this balance at this rate being used up
        // once the server clock moves 11 minutes on.
        val me = server.createUser("9100000001", balance = 100)
        val creator = server.createCreator("9100000002", callRate = 10f)
        // The user's id goes in before any manager is built or any signal is sent.
        store(0, me.id)
        val apis = apis(me)
        val manager = userManager(apis)
        val useCase = UserCallUseCase(apis.call)
        // The RTM token comes through the real use case over HTTP; getOrThrow and !! make a failed
        // or empty reply fail the test.
        val rtmToken = runBlocking { useCase.getRtmToken(me.id) }.getOrThrow()!!.rtmToken
        manager.sendSignal(rtmToken)
        // This test takes the user manager's isCallActive turning true as the sign that RTM login
        // is done.
        waitUntil("RTM login") { manager.isCallActive }
        val request = runBlocking { useCase.callRequest(creator.id, "profile") }.getOrThrow()!!
        manager.startCallWithUser(request.rtcChannel, request.rtcToken, request.callId, UserResponse(creator.id, name = creator.name, avatar = creator.avatar))
        // What UserCallService does with CALL_REQUEST_ACTION.
        manager.updateRemoteUser(request.rtcChannel, request.rtcToken)
        // The user counts as joined once the server lists their id among the channel's RTC
        // members.
        waitUntil("the RTC join") { me.id in server.rtcMembers(request.rtcChannel) }
        return Triple(manager, me, creator to request)
    }

    @Test
    fun userCallConnectsTicksAndEnds() {
        val (manager, _, pair) = startUserCall()
        val (creator, request) = pair
        // The server answers as the creator's phone; the user manager must then report UserJoined
        // for the creator and this call id.
        server.answerCall(request.callId, request.rtcChannel)
        waitUntil("the creator joining") { CallTrigger.RTC.UserJoined(request.callId, creator.id) in triggers }
        waitUntil("the call timer") { manager.callState.value.isCallConnected && manager.callState.value.remainingTime > 0 }
        // Asserted only after the wait, since TimerStarted must already be among the triggers once
        // the call is connected with remainingTime above 0.
        assertTrue(CallTrigger.CallTimer.TimerStarted in triggers)

        // What UserCallService.onDestroy does once the call is hung up.
        manager.acceptCall()
        // single() also asserts that the server holds exactly one call.
        waitUntil("the end request") { server.calls().single().status == "ENDED" }
        waitUntil("the rating trigger") { triggers.any { it is CallTrigger.Common.GotoRatingScreen } }
    }

    @Test
    fun timeUpWithNoTalkTimeLeftEndsTheCall() {
        val (manager, me, pair) = startUserCall()
        val (_, request) = pair
        server.answerCall(request.callId, request.rtcChannel)
        waitUntil("the call timer") { manager.callState.value.isCallConnected }
        // The balance is used up on the server; the app's timer then runs out.
        server.advanceClock(11 * 60_000)
        // After this RTM message to the user, carrying the call id and a timer of 1000, the test
        // passes only once UserCallService is stopped.
        server.publishRtm(me.id, 1, obj("timer" to 1000, "callId" to request.callId))
        val app = shadowOf(RuntimeEnvironment.getApplication())
        waitUntil("the service stop") {
            // nextStoppedService pops each recorded stop. The sequence drains them until null
            // while any looks for UserCallService, so stops of other services are consumed without
            // failing the wait.
            generateSequence { app.nextStoppedService }.any { it.component?.className == UserCallService::class.java.name }
        }
    }

    @Test
    fun creatorGetsJoinRequestAutoJoinsEstablishesAndEnds() {
        // The creator starts offline; goOnline below returns the call id, the RTC channel and
        // tokens, and the session id used to set up the manager.
        val creator = server.createCreator("9200000001", callRate = 10f, online = false)
        val caller = server.createUser("9200000002", balance = 100)
        store(0, creator.id)
        val apis = apis(creator)
        val manager = creatorManager(apis)
        val online = runBlocking { CreatorCallUseCase(apis.call).goOnline() }.getOrThrow()!!
        store(6, online.sessionId)
        // joinChannel and startCallSession both get goOnline's call id, channel and RTC token, and
        // sendSignal gets its RTM token.
        manager.joinChannel(online.callId, online.rtcChannel, online.rtcToken)
        manager.startCallSession(online.callId, online.rtmToken, online.rtcChannel, online.rtcToken)
        // What CreatorCallService does with INIT_AGORA_ACTION.
        manager.sendSignal(online.rtmToken)
        // RTM login is checked on the server side, through its signalling store, not through the
        // manager.
        waitUntil("RTM login") { server.store.signalling.rtm.isConnected(creator.id) }
        // The manager hears RTM once its observer collects; a message before that would find no one.
        waitUntil("the RTM observer") { (manager.rtmManager.events as MutableSharedFlow<*>).subscriptionCount.value > 0 }

        // The caller's phone is in the creator's channel and asks for the call.
        server.joinRtc(caller.id, online.rtcChannel)
        // The server places the call from caller to creator. With no tap in the test, the manager
        // must go from UserRequested to UserJoined for this call.
        val call = server.requestCallAs(caller.id, creator.id)
        waitUntil("the join request") { CallTrigger.RTC.UserRequested in triggers }
        waitUntil("the call established") { CallTrigger.RTC.UserJoined(call.id, caller.id) in triggers }
        // Checked right after the join: the screen state and the caller's id in userData.
        assertEquals(3, manager.callState.value.currentScreenState)
        assertEquals(caller.id, manager.callState.value.userData?.userId)
        waitUntil("the call timer") { manager.callState.value.timeInSec > 0 }

        // The server clock moves 65 000 ms, just over a minute, before the caller ends the call.
        server.advanceClock(65_000)
        server.endCallAs(caller.id, call.id)
        // Matched by callId, so an end dialog for any other call does not satisfy the wait.
        waitUntil("the end dialog") { triggers.any { it is CallTrigger.Common.CallEndedDialog && it.callId == call.id } }
        // Ready for the next call: the online refresh cleared the current call.
        waitUntil("the online refresh") { manager.callState.value.callId == -1L && manager.callState.value.oldCallId == call.id }
    }

    @Test
    fun goingOfflineStopsTheServiceAndEndsTheSession() {
        val creator = server.createCreator("9300000001", callRate = 10f, online = false)
        store(0, creator.id)
        val apis = apis(creator)
        val manager = creatorManager(apis)
        val online = runBlocking { CreatorCallUseCase(apis.call).goOnline() }.getOrThrow()!!
        store(6, online.sessionId)
        // Unlike the previous test, joinChannel is not called; the session starts straight from
        // goOnline's values.
        manager.startCallSession(online.callId, online.rtmToken, online.rtcChannel, online.rtcToken)
        manager.sendSignal(online.rtmToken)
        waitUntil("RTM login") { server.store.signalling.rtm.isConnected(creator.id) }
        // The manager hears RTM once its observer collects; a message before that would find no one.
        waitUntil("the RTM observer") { (manager.rtmManager.events as MutableSharedFlow<*>).subscriptionCount.value > 0 }
        // The call made while waiting for users, so the session has a call to end.
        val call = server.requestCallAs(server.createUser("9300000002", balance = 100).id, creator.id)
        // The manager's callId turning to this call shows that the join request arrived.
        waitUntil("the join request") { manager.callState.value.callId == call.id }

        // stopRinging must stop CreatorCallService at once: the next stopped service is asserted
        // with no waitUntil first.
        manager.stopRinging()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        assertEquals(CreatorCallService::class.java.name, app.nextStoppedService?.component?.className)
        // What CreatorCallService.onDestroy does.
        manager.acceptCall()
        // The session ends when the server shows the creator offline; locally the call then turns
        // inactive and callId returns to -1.
        waitUntil("the session end") { !server.user(creator.id).online }
        waitUntil("the local teardown") { !manager.callState.value.isCallActive && manager.callState.value.callId == -1L }
    }
}

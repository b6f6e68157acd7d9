/*
 * Runs the chat screens' view models under Robolectric against a local StubServer, over real
 * OkHttp REST calls, a CIO WebSocket and an in-memory Room database. setUp starts the server and
 * publishes its URLs before anything is built. Every test then calls build, either directly or
 * through openChat, to wire one ChatViewModel, and tearDown closes the database and stops the
 * server. The other view models (confirmation, chat list, connecting, random chat, creator lobby,
 * connection check) are built from that view model's repositories, socket manager and data store,
 * so they all act as the same signed-in account. Because the main looper is paused, tests pump it
 * through waitFor and collect side effects on IO threads.
 */
package com.fendelor.chat

import androidx.paging.PagingSource
import com.fendelor.chat.viewmodel.user.ChatFeedPagingSourceFactory
import com.fendelor.chat.viewmodel.user.CheckChatConnectionViewModel
import com.fendelor.chat.viewmodel.user.UserChatListViewModel
import com.fendelor.data.runtime.AbandonedUiAssetsStoreInMemory
import com.fendelor.data.sideEffect.UserChatListSideEffect
import com.fendelor.domain.manager.GlobalRecordsManager
import com.fendelor.chat.viewmodel.creator.CreatorChatLobbyViewModel
import com.fendelor.chat.viewmodel.user.RandomChatAction
import com.fendelor.chat.viewmodel.user.RandomChatViewModel
import com.fendelor.domain.apiService.call.CallApi
import com.fendelor.domain.apiService.call.CreatorCallApi
import com.fendelor.domain.repository.impl.call.CallRepoImpl
import com.fendelor.domain.repository.impl.call.CreatorCallDelegateImpl
import com.fendelor.domain.repository.impl.call.UserCallDelegateImpl
import com.fendelor.domain.useCase.call.CreatorCallUseCase
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.room.Room
import com.fendelor.analytics.events.chat.ChatEventsImpl
import com.fendelor.analytics.manager.AnalyticManager
import com.fendelor.analytics.events.call.CreatorOfflineEventImpl
import com.fendelor.chat.viewmodel.ChatViewModel
import com.fendelor.chat.composables.ConfirmationYesAction
import com.fendelor.chat.viewmodel.ConfirmationViewModel
import com.fendelor.chat.viewmodel.SenderChatMessageTextUiData
import com.fendelor.chat.viewmodel.SideEffect
import com.fendelor.chat.viewmodel.user.UserChatConnectingAction
import com.fendelor.chat.viewmodel.user.UserChatConnectingViewModel
import com.fendelor.data.sideEffect.BaseSideEffect
import com.fendelor.data.sideEffect.UserChatConnectingSideEffect
import com.fendelor.domain.apiService.home.HomeApi
import com.fendelor.domain.useCase.UserExperimentUseCase
import com.fendelor.navigation.routes.ChatRoutes
import com.fendelor.utilities.manager.MediaPlayerManager
import com.fendelor.chat.viewmodel.getOut
import com.fendelor.data.format.CurrencyFormatter
import com.fendelor.domain.apiService.AuthApi
import com.fendelor.domain.apiService.GenericApi
import com.fendelor.domain.apiService.call.UserCallApi
import com.fendelor.domain.apiService.chat.ChatApi
import com.fendelor.domain.apiService.payment.PaymentApi
import com.fendelor.domain.database.dao.base.AppDatabase
import com.fendelor.domain.database.entities.chat.PaginationState
import com.fendelor.domain.di.EntryPointInstanceProvider
import com.fendelor.domain.di.RepoProvider
import com.fendelor.domain.repository.EntryPointTestApp
import com.fendelor.domain.repository.impl.GenericRepoImpl
import com.fendelor.domain.useCase.GenericUseCase
import com.fendelor.domain.useCase.chat.ChatDbUseCaseImpl
import com.fendelor.domain.useCase.chat.ChatUseCase
import com.fendelor.domain.webSocket.SocketDeserialiser
import com.fendelor.domain.webSocket.SocketManager
import com.fendelor.domain.webSocket.SocketMessageCreator
import com.fendelor.stubserver.ChatMsg
import com.fendelor.stubserver.StubServer
import com.fendelor.utilities.extension.ChatManager
import com.fendelor.utilities.helper.AudioRecorder
import com.fendelor.utilities.helper.TimerRunner
import com.fendelor.utilities.annotations.chat.SocketConnectionState
import com.fendelor.utilities.linkProvider.CFileLinkProvider
import com.fendelor.utilities.manager.DataStoreManager
import com.fendelor.utilities.manager.ExoPlayerManager
import com.fendelor.utilities.manager.HapticManager
import com.fendelor.utilities.network.NetworkManager
import dagger.hilt.internal.GeneratedComponent
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.websocket.WebSockets
import io.ktor.client.plugins.websocket.webSocketSession
import io.ktor.client.request.header
import io.ktor.serialization.kotlinx.json.json
import io.ktor.websocket.Frame
import io.ktor.websocket.readText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** The one-to-one chat through ChatViewModel against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = EntryPointTestApp::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ChatViewModelTest {

    /**
     * In-memory DataStoreManager keyed by Int; build seeds key 0 with the user id, key 1 with the
     * role and key 2 with the JWT.
     */
    private class MapDataStore : DataStoreManager {
        val values = HashMap<Int, Any?>()
        /**
         * Nothing in this class emits on these flows; they only satisfy the interface.
         */
        override val globalTrigger = MutableSharedFlow<Int>()
        override val dataLoadedFlow = MutableSharedFlow<com.fendelor.generatedProto.UserPreferences>()
        /**
         * A stored null falls back to defaultValue because of the elvis. The unchecked cast means
         * a value stored with another type is not caught here but only where the caller uses it.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T> getData(keyId: Int, defaultValue: T): T = (values[keyId] ?: defaultValue) as T
        /**
         * Writes take effect at once with no persistence, so any later getData in the same test
         * sees them.
         */
        override suspend fun <T> setData(keyId: Int, value: T) { values[keyId] = value }
        override fun triggerForeceAppUpdate() {}
        /**
         * Drops every key, including the user id, role and JWT that build seeded.
         */
        override fun clearData() = values.clear()
    }

    /**
     * Every analytics call is a no-op, so the view models can log freely without any recorder or
     * network.
     */
    private object NoAnalytics : AnalyticManager {
        override fun setUserId(userUniqueId: String) {}
        override fun flush() {}
        override fun setAfData(data: com.fendelor.utilities.helper.AfDataForDataStore?) {}
        override fun trackEvent(eventType: Int, eventName: String, properties: Map<String, Any?>) {}
        override fun logEvent(eventType: Int, eventName: String, properties: Map<String, Any?>) {}
    }

    /**
     * Fixed rupee formatting for view models that show prices. For example, format("50") gives
     * "₹50", and a null amount gives "₹null" through the string template.
     */
    private object Rupee : CurrencyFormatter {
        override suspend fun format(amount: String?) = "₹$amount"
        override fun formatSync(symbol: String, amount: String?) = "$symbol$amount"
        override suspend fun getSymbol() = "₹"
        override suspend fun isCountryIndia() = true
    }

    /**
     * JUnit builds a new test instance per test method, so each test gets its own server and its
     * own store.
     */
    private val server = StubServer()
    /**
     * One lenient decoder, shared by HTTP content negotiation and the SocketDeserialiser, so both
     * ignore fields the server adds and coerce bad values to defaults.
     */
    private val json = Json { isLenient = true; ignoreUnknownKeys = true; coerceInputValues = true }
    /**
     * Assigned only in build; tearDown closes it, so every test must reach build.
     */
    private lateinit var db: AppDatabase
    private lateinit var viewModel: ChatViewModel
    private lateinit var chatUseCase: ChatUseCase
    private lateinit var userCallApi: UserCallApi

    @Before
    fun setUp() {
        // Port 0 lets the server choose its port, which the reconnect test later reads back
        // through server.port.
        server.start(0)
        // Set before any test builds its components, so code that reads these properties
        // afterwards points at this run's server.
        System.setProperty("connecto.server.url", server.baseUrl)
        System.setProperty("connecto.websocket.url", server.webSocketUrl)
    }

    @After
    fun tearDown() {
        // The database closes before the server stops, so nothing keeps writing rows while sockets
        // shut down.
        db.close()
        server.stop()
    }

    /**
     * Wires one signed-in account, given as user id, JWT and role (creator tests pass 2), into a
     * fresh ChatViewModel. The order matters: network state and the entry point must be in place
     * before the API, socket and view model objects that consult them are created.
     */
    private fun build(userId: Long, jwt: String, role: Int = 1) {
        val app = RuntimeEnvironment.getApplication() as EntryPointTestApp
        val dataStore = MapDataStore().apply { values[0] = userId; values[1] = role; values[2] = jwt }
        // REST client; every request goes to the server's base URL with the account's bearer
        // token.
        val client = HttpClient(OkHttp) {
            defaultRequest { url(server.baseUrl); header("Authorization", "Bearer $jwt") }
            install(ContentNegotiation) { json(json) }
        }
        val networkManager = NetworkManager(app)
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Gives the shadow's active network a Wi-Fi transport, so NetworkManager sees a
        // connection.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
        // Puts the shadowed ConnectivityManager into NetworkManager by reflection; renaming that
        // private field would make this throw NoSuchFieldException.
        NetworkManager::class.java.getDeclaredField("connectivityManager").apply { isAccessible = true }
            .set(networkManager, connectivity)
        val genericApi = GenericApi(app, client)
        // Code that looks up dependencies through the application's entry point receives these
        // same instances instead of Hilt-built ones.
        app.entryPoint = object : EntryPointInstanceProvider, GeneratedComponent {
            override fun provideGenericApi() = genericApi
            override fun provideNetworkManager() = networkManager
            override fun provideDataStoreManager(): DataStoreManager = dataStore
        }
        // Main-thread queries are allowed because the test thread reads DAO flows with
        // runBlocking.
        db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()
        val deserialiser = SocketDeserialiser(json)
        // A single repository instance backs both the DB use case and the API repository, so
        // messages fetched from the server land in the same tables the tests query.
        val dbRepo = RepoProvider.provideChatMessageDbRepo(db.chatMessageDao(), db.chatTypingDao())
        chatUseCase = ChatUseCase(ChatDbUseCaseImpl(dbRepo), dbRepo,
            RepoProvider.provideChatMessageApiRepo(ChatApi(app, client), dbRepo, deserialiser))
        userCallApi = UserCallApi(app, client)
        // The socket uses its own CIO client with the WebSockets plugin, apart from the REST
        // client, and reads its credentials from the same data store.
        val socketManager = SocketManager(HttpClient(CIO) { install(WebSockets) }, CFileLinkProvider(), dataStore,
            networkManager, deserialiser)
        // The arguments follow the constructor order; the shared data store, chat use case and
        // socket manager are what the later helper view models reuse.
        viewModel = ChatViewModel(
            dataStore, chatUseCase, RepoProvider.provideChatRepo(PaymentApi(app, client), userCallApi),
            socketManager, SocketMessageCreator(), ChatManager(), TimerRunner(), AudioRecorder(app),
            ExoPlayerManager(app), HapticManager(app), NoAnalytics,
            GenericUseCase(GenericRepoImpl(genericApi, AuthApi(app, client), CFileLinkProvider())),
            Rupee, ChatNotificationManager(app), ChatEventsImpl(NoAnalytics),
        )
    }

    /** Runs the main looper until [done] holds (the view model's work runs there and on IO). */
    private fun waitFor(what: String, done: () -> Boolean) {
        // A 60-second deadline per wait; check fails the test with the waited-for name.
        val end = System.currentTimeMillis() + 60_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // With the looper paused, posted main-thread work runs only here. The 20 ms clock
            // advance lets short delays fire, and the sleep gives IO coroutines time to progress.
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    /**
     * Creates Asha with a balance of 500 and the creator Meera, then builds as Asha, starts a chat
     * and initialises the screen. It returns the chat id and the creator id. Both waits are
     * needed, because sending relies on the loaded profile and on a connected socket.
     */
    private fun openChat(): Pair<String, Long> {
        val user = server.createUser("9000000001", name = "Asha", balance = 500)
        val creator = server.createCreator("9000000002", name = "Meera")
        build(user.id, user.jwt!!)
        // startChat returns a Result, and getOrThrow surfaces a server failure as the test's
        // exception.
        val chat = runBlocking { viewModel.chatRepo.startChat(creator.id.toString()) }.getOrThrow()
        viewModel.initChat(chat.chatId!!, chat.callId!!, showWelcome = true, pageSource = "home_chat")
        waitFor("the chat profile") { viewModel.state.value.receiverUserData.name == "Meera" }
        waitFor("the socket") { viewModel.socketManager.isConnected() }
        return chat.chatId!! to creator.id
    }

    @Test
    fun messageGoesOverTheSocketToTheCreatorAndIsStoredInRoom() {
        val (chatId, creatorId) = openChat()
        // The creator's JWT lets the test open a second socket as Meera, to see what the server
        // relays to her.
        val creatorJwt = server.user(creatorId).jwt!!
        val creatorSocket = runBlocking {
            HttpClient(CIO) { install(WebSockets) }.webSocketSession(server.webSocketUrl) {
                header("Authorization", "Bearer $creatorJwt")
            }
        }
        // the stand-in takes the socket as hers only once its handler runs, after the handshake the client waited for
        waitFor("her socket at the stand-in") { server.store.sockets.isConnected(creatorId) }
        // The text is typed into state first, and notifyMessageSent then sends whatever that state
        // holds.
        viewModel.onMessageChange("Hello Meera")
        viewModel.notifyMessageSent()

        waitFor("the message in the list") {
            viewModel.state.value.pagingData.chatList.any { it is SenderChatMessageTextUiData && it.content == "Hello Meera" }
        }
        // first() takes the DAO flow's current emission, a snapshot of the stored rows.
        val stored = runBlocking { db.chatMessageDao().getMessages(chatId).first() }
        assertEquals(1, stored.size)
        // The stored body is JSON, with the text under its "msg" field.
        assertEquals("Hello Meera", stored.single().body!!.jsonObject["msg"]!!.jsonPrimitive.content)
        val relayed = runBlocking {
            withTimeout(30_000) {
                var text: String
                // Frames are read until one containing "sm" arrives, skipping other traffic. A
                // non-text frame would fail the cast, and the 30-second timeout bounds the loop.
                do { text = (creatorSocket.incoming.receive() as Frame.Text).readText() } while ("\"sm\"" !in text)
                text
            }
        }
        assertTrue(relayed.contains("Hello Meera"))
        // The server's own log of the chat must hold exactly this one text.
        assertEquals(listOf("Hello Meera"), server.messages(chatId).map { it.content })
    }

    @Test
    fun sendingWhileTheSocketIsDownMarksTheMessageForRetry() {
        val (chatId, _) = openChat()
        // join waits for the close job itself, not just its launch.
        runBlocking { viewModel.socketManager.close().join() }
        waitFor("the socket to close") { !viewModel.socketManager.isConnected() }
        viewModel.onMessageChange("Are you there?")
        viewModel.notifyMessageSent()
        // The row is written locally even with no socket, which is what the retry marking then
        // acts on.
        waitFor("the row") { runBlocking { db.chatMessageDao().getMessages(chatId).first() }.isNotEmpty() }
        val row = runBlocking { db.chatMessageDao().getMessages(chatId).first() }.single()
        // Nothing reached the server; reopening the chat marks the pending row for retry (4).
        assertTrue(server.messages(chatId).isEmpty())
        runBlocking { viewModel.chatUseCase.markAllPendingAsRetry(chatId) }
        // The status is read back for the exact message id of the single pending row.
        assertEquals(4, runBlocking { viewModel.chatUseCase.getMessageStatus(row.messageId, chatId) })
    }

    @Test
    fun afterTheServerDroppedTheSocketOpeningAChatConnectsItAgain() {
        val user = server.createUser("9000000001", name = "Asha")
        build(user.id, user.jwt!!)
        val socket = viewModel.socketManager
        runBlocking { socket.init() }
        waitFor("the socket") { socket.isConnected() }
        // Restarting on the same port drops the open socket but keeps the URL valid, so the second
        // init can reach the server again.
        server.port.let { port -> server.stop(); server.start(port) }
        waitFor("the dropped socket") { socket.socketConnectionState.value != SocketConnectionState.CONNECTED }
        // The assertion follows init directly, so this test expects init to return only once the
        // socket is connected.
        runBlocking { socket.init() }
        assertTrue(socket.isConnected())
    }

    @Test
    fun aPageOfMessagesFromTwoDaysGetsADateSeparatorBetweenThem() {
        val (chatId, creatorId) = openChat()
        // Key 0 holds the user id that build stored, so these messages are addressed from the
        // creator to this user.
        val me = viewModel.dataStoreManager.getData(0, 0L)
        val now = server.store.now()
        // The two messages go straight into the server's store while its monitor is held. They are
        // 2 × 86,400,000 ms apart, that is two days, with the later one at the server's current
        // time.
        synchronized(server.store) {
            server.store.messages.getOrPut(chatId) { mutableListOf() } += listOf(
                ChatMsg("m1", chatId, creatorId, me, "t1", 0, "Hi", null, null, now - 2 * 86_400_000L),
                ChatMsg("m2", chatId, creatorId, me, "t2", 0, "Hi again", null, null, now))
        }
        // A REFRESH page load pulls both messages from the server into Room.
        runBlocking { viewModel.loadMoreItems(PaginationState.REFRESH) }
        val rows = runBlocking { db.chatMessageDao().getMessages(chatId).first() }
        // Exactly one row with action "tt" must appear among the saved rows.
        assertEquals(1, rows.count { it.action == "tt" })
    }

    @Test
    fun endingTheChatEndsItOnTheServerAndKicksOut() {
        val (chatId, _) = openChat()
        val effects = mutableListOf<SideEffect>()
        // The collector runs on IO; the 100 ms sleep lets it subscribe before the exit starts, so
        // the shared flow's emission is not missed.
        val collector = GlobalScope.launch(Dispatchers.IO) { viewModel.sideEffectFlow.collect { synchronized(effects) { effects += it } } }
        Thread.sleep(100)
        viewModel.launchCallIO { viewModel.getOut() }
        waitFor("the kick out") { synchronized(effects) { SideEffect.KickOut in effects } }
        // The collector is cancelled once the effect arrives, so it does not outlive the test.
        collector.cancel()
        // The server must hold exactly one call for this chat, now marked ENDED.
        assertEquals("ENDED", server.calls().single { it.chatId == chatId }.status)
    }

    @Test
    fun aTickOfAnotherTimerDuringTheTimeUpCheckStillRestartsTheChatTimer() {
        openChat()
        // Waits until the server-driven chat timer is running before it is forced to end.
        waitFor("the chat timer") { viewModel.state.value.timerLevelData.remainingSeconds > 0 }
        // from here the main looper runs with its clock still, so no ping fetches the status meanwhile
        fun now(what: String, done: () -> Boolean) {
            val end = System.currentTimeMillis() + 30_000
            // idleMainLooper() without a duration runs only tasks due now, and the deadline here
            // is 30 seconds.
            while (!done()) check(System.currentTimeMillis() < end) { "timed out waiting for $what" }.also { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        }
        // Holding the store's monitor keeps the server's reply waiting until the block ends, so
        // the time-up check and the other timer's tick overlap.
        synchronized(server.store) {
            // time is up while its status check waits at the server, and another of the app's timers emits meanwhile
            // (as the home's offer countdown does each second); the call timer's start emits at once
            viewModel.timerRunner.startTimer(10, 0)
            // The time-up state shows as the "--:--" label.
            now("time up") { viewModel.state.value.timerLevelData.timer == "--:--" }
            viewModel.timerRunner.startTimer(0, 60_000)
            // Runs the second timer's first emission while the status check is still blocked.
            ShadowLooper.idleMainLooper()
        }
        // Once the monitor is released, the status reply must bring remaining seconds back above
        // zero.
        now("the chat timer restarted") { viewModel.state.value.timerLevelData.remainingSeconds > 0 }
        // Stops the second timer so its ticks do not continue past the test.
        viewModel.timerRunner.cancelTimer(0)
    }

    @Test
    fun recordedVoiceNoteIsUploadedAndSentAsItsAddress() {
        val (chatId, _) = openChat()
        // The file holds 2,048 bytes counting upward; toByte wraps, so 256 becomes 0 again.
        val note = java.io.File.createTempFile("note", ".mp3").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        // Uploads the file under the id "note-1" with a duration of 4, then sends the resulting
        // address as a message.
        runBlocking { viewModel.tryAudioUpload(note.path, "note-1", 4) }
        waitFor("the relayed note") { server.messages(chatId).isNotEmpty() }
        val sent = server.messages(chatId).single()
        assertEquals(1, sent.typ)
        assertEquals(4L, sent.dur)
        // The message content is the uploaded file's URL under the server's media/chat/ path, not
        // the bytes themselves.
        assertTrue(sent.content!!.startsWith(server.baseUrl + "media/chat/"))
        // The server received the whole file, all 2,048 bytes.
        assertEquals(2048, server.store.media.values.single().size)
        // The local recording is removed once it has been sent.
        assertTrue(!note.exists())
    }

    /**
     * Built from the chat view model's own use case, chat manager and data store, so the
     * confirmation acts on the same chat and account.
     */
    private fun confirmation() = ConfirmationViewModel(viewModel.chatUseCase, viewModel.chatManager, viewModel.dataStoreManager,
        ChatEventsImpl(NoAnalytics), CreatorOfflineEventImpl(NoAnalytics, viewModel.chatManager, viewModel.dataStoreManager), NoAnalytics)

    /**
     * A CopyOnWriteArrayList lets the IO collector append while waitFor iterates on the test
     * thread. The 100 ms sleep gives the collector time to subscribe before the test acts.
     */
    private fun <T> effectsOf(flow: kotlinx.coroutines.flow.SharedFlow<T>): MutableList<T> {
        val effects = java.util.concurrent.CopyOnWriteArrayList(mutableListOf<T>())
        GlobalScope.launch(Dispatchers.IO) { flow.collect { effects += it } }
        Thread.sleep(100)
        return effects
    }

    @Test
    fun userConfirmingTheEndGoesToTheRatingSheetWithTheServersReason() {
        val (chatId, _) = openChat()
        val confirmation = confirmation()
        val effects = effectsOf(confirmation.sideEffectFlow)
        // "Yes" on the user's end-chat dialog
        ConfirmationYesAction(confirmation, chatId, viewModel.state.value.callId, "7", "home_chat", "5",
            arrayListOf<Any>(), arrayListOf<Any>(), 1, 7).invoke()
        waitFor("the rating sheet") { effects.any { it is ConfirmationViewModel.SideEffect.NavigateToUserRatingBottomSheet } }
        val sheet = effects.filterIsInstance<ConfirmationViewModel.SideEffect.NavigateToUserRatingBottomSheet>().single()
        // The ending reason comes from the server's response.
        assertEquals("USER_ENDED", sheet.endChatReason)
        assertEquals("ENDED", server.calls().single { it.chatId == chatId }.status)
        assertEquals("", viewModel.dataStoreManager.getData(29, "x"))
    }

    @Test
    fun deletingAChatClearsItOnTheServerAndHere() {
        val (chatId, _) = openChat()
        viewModel.onMessageChange("bye")
        // Sends one message first, so there is a local row for the deletion to clear.
        viewModel.notifyMessageSent()
        waitFor("the row") { runBlocking { db.chatMessageDao().getMessages(chatId).first() }.isNotEmpty() }
        val confirmation = confirmation()
        val effects = effectsOf(confirmation.sideEffectFlow)
        confirmation.onUserDeleteConfirmation(chatId)
        waitFor("going back") { ConfirmationViewModel.SideEffect.NavigateBack in effects }
        // Local rows for the chat are gone once NavigateBack has been emitted.
        assertTrue(runBlocking { db.chatMessageDao().getMessages(chatId).first() }.isEmpty())
        // The server records the clearing under a key whose second element is the chat id.
        assertTrue(server.store.chatClearedAt.keys.any { it.second == chatId })
    }

    @Test
    fun deletingAChatThatIsNotMineShowsAnError() {
        openChat()
        val confirmation = confirmation()
        val effects = effectsOf(confirmation.sideEffectFlow)
        // A chat id this user has no part in; the failure must surface as a toast, with no
        // navigation.
        confirmation.onUserDeleteConfirmation("999_998")
        waitFor("the toast") { effects.any { it is ConfirmationViewModel.SideEffect.ShowToast } }
        assertTrue(ConfirmationViewModel.SideEffect.NavigateBack !in effects)
    }

    /**
     * Builds a connecting view model as the same user, with its own REST client carrying the JWT
     * that build stored under key 2. It shares the chat repository and socket manager.
     */
    private fun connecting(): UserChatConnectingViewModel {
        val app = RuntimeEnvironment.getApplication()
        val client = HttpClient(OkHttp) {
            defaultRequest { url(server.baseUrl); header("Authorization", "Bearer ${viewModel.dataStoreManager.getData(2, "")}") }
            install(ContentNegotiation) { json(json) }
        }
        val experiments = UserExperimentUseCase(RepoProvider.provideDatabaseRepo(db,
            RepoProvider.provideUserExperimentRepo(db.userExperiementDao(), db.userConfigDao())))
        return UserChatConnectingViewModel(viewModel.chatRepo, NoAnalytics, viewModel.socketManager, MediaPlayerManager(app),
            RepoProvider.provideHomeRepo(HomeApi(app, client)), experiments)
    }

    /**
     * Chat-list view model for the built user. It reads balance and offer data through
     * GlobalRecordsManager and the shared data store.
     */
    private fun chatList(): UserChatListViewModel {
        val app = RuntimeEnvironment.getApplication()
        val client = HttpClient(OkHttp) {
            defaultRequest { url(server.baseUrl); header("Authorization", "Bearer ${viewModel.dataStoreManager.getData(2, "")}") }
            install(ContentNegotiation) { json(json) }
        }
        return UserChatListViewModel(RepoProvider.provideHomeRepo(HomeApi(app, client)), viewModel.dataStoreManager, NoAnalytics,
            GlobalRecordsManager(RepoProvider.providePaymentRepo(PaymentApi(app, client)), viewModel.dataStoreManager, Rupee),
            experiments(), AbandonedUiAssetsStoreInMemory(), Rupee)
    }

    @Test
    fun chatTabListsTheCreatorsOnlineForChatAndChatNowGoesToConnecting() {
        val user = server.createUser("9000000001", name = "Asha", balance = 500)
        server.createCreator("9000000002", name = "Meera")
        server.createCreator("9000000003", name = "Rani", online = false)
        build(user.id, user.jwt!!)
        val model = chatList()
        val effects = effectsOf(model.sideEffectFlow)
        // Loads one refresh page of up to 10 creators with no key; an error result would fail the
        // cast to Page.
        val page = runBlocking {
            ChatFeedPagingSourceFactory(model).invoke().load(PagingSource.LoadParams.Refresh(null, 10, false))
        } as PagingSource.LoadResult.Page
        // Only the online creator is listed; Rani, created offline, is left out.
        assertEquals(listOf("Meera"), page.data.map { it.name })
        model.onAction(UserChatListViewModel.UserAction.ChatNowClicked(0, page.data[0], "button"))
        waitFor("the connecting screen") { effects.any { it is UserChatListSideEffect.NavigateToConnectingScreen } }
        // The navigation carries the same creator that was tapped.
        assertEquals(page.data[0].id, effects.filterIsInstance<UserChatListSideEffect.NavigateToConnectingScreen>().single().host.id)
    }

    @Test
    fun chatTabShowsTheRechargeBannerToAUserWithoutBalance() {
        val user = server.createUser("9000000001", name = "Asha", balance = 0)
        build(user.id, user.jwt!!)
        val model = chatList()
        // Waits for banner loading to finish before reading which banner was chosen.
        waitFor("the banner") { !model.state.value.isBannerLoading }
        // A user with no balance gets the recharge image and no sale banner.
        assertTrue(model.state.value.bannerUrl!!.imageUrl!!.endsWith("recharge.webp"))
        assertEquals(null, model.state.value.saleBanner)
    }

    @Test
    fun connectingToAnOnlineCreatorOpensTheChat() {
        val user = server.createUser("9000000001", name = "Asha", balance = 500)
        val creator = server.createCreator("9000000002", name = "Meera")
        build(user.id, user.jwt!!)
        val model = connecting()
        val effects = effectsOf(model.sideEffectFlow)
        // Connects using the route arguments the chat tab would pass, targeting Meera.
        model.onAction(UserChatConnectingAction.Connect(ChatRoutes.User.UserChatConnecting("home_chat", creator.id, "Meera", 5f, "a.webp")))
        waitFor("the chat screen") { effects.any { it is UserChatConnectingSideEffect.NavigateToChatScreen } }
        val open = effects.filterIsInstance<UserChatConnectingSideEffect.NavigateToChatScreen>().single()
        // The chat id joins the user id and the creator id with an underscore; for user 1 and
        // creator 2 it would be "1_2".
        assertEquals("${user.id}_${creator.id}", open.chatId)
        // The call id comes from the one call the server created.
        assertEquals(server.calls().single().id, open.callId)
    }

    @Test
    fun connectingWithoutBalanceAsksForARecharge() {
        val user = server.createUser("9000000001", name = "Asha", balance = 0)
        val creator = server.createCreator("9000000002", name = "Meera")
        build(user.id, user.jwt!!)
        val model = connecting()
        val effects = effectsOf(model.sideEffectFlow)
        model.onAction(UserChatConnectingAction.Connect(ChatRoutes.User.UserChatConnecting("home_chat", creator.id, "Meera", 5f, "a.webp")))
        waitFor("the recharge") { effects.any { it is UserChatConnectingSideEffect.NotEnoughBalance } }
        // The balance check stops the flow before any call exists on the server.
        assertTrue(server.calls().isEmpty())
        assertTrue(effects.none { it is UserChatConnectingSideEffect.NavigateToChatScreen })
    }

    /**
     * Database-backed experiment use case, shared by the random chat and creator lobby helpers.
     */
    private fun experiments() = UserExperimentUseCase(RepoProvider.provideDatabaseRepo(db,
        RepoProvider.provideUserExperimentRepo(db.userExperiementDao(), db.userConfigDao())))

    /**
     * Random chat view model, which uses the chat view model's repository and therefore the same
     * user.
     */
    private fun randomChat() = RandomChatViewModel(viewModel.chatRepo, NoAnalytics,
        MediaPlayerManager(RuntimeEnvironment.getApplication()), experiments())

    @Test
    fun randomChatFindsAFreeCreatorAndOpensTheChat() {
        val user = server.createUser("9000000001", name = "Asha", balance = 500)
        val creator = server.createCreator("9000000002", name = "Meera")
        build(user.id, user.jwt!!)
        val model = randomChat()
        val effects = effectsOf(model.sideEffectFlow)
        model.handleAction(RandomChatAction.SaveReceivedParams(ChatRoutes.User.RandomChat(source = "home_chat")))
        // The status is already 1 right after the action, before any server response.
        assertEquals(1, model.state.value.status)
        waitFor("the chat screen") { effects.any { it is UserChatConnectingSideEffect.NavigateToChatScreen } }
        val open = effects.filterIsInstance<UserChatConnectingSideEffect.NavigateToChatScreen>().single()
        assertEquals("${user.id}_${creator.id}", open.chatId)
        assertEquals(server.calls().single().id, open.callId)
    }

    @Test
    fun randomChatWithEveryCreatorOfflineSaysSoAndLeaves() {
        val user = server.createUser("9000000001", name = "Asha", balance = 500)
        build(user.id, user.jwt!!)
        val model = randomChat()
        val effects = effectsOf(model.sideEffectFlow)
        model.handleAction(RandomChatAction.SaveReceivedParams(ChatRoutes.User.RandomChat(source = "home_chat")))
        waitFor("leaving") { effects.any { it is BaseSideEffect.NavigateBack } }
        // With no creator online, the search ends with status 2 and chat status "waiting", then
        // shows a toast and leaves.
        assertEquals(2, model.state.value.status)
        assertEquals("waiting", model.state.value.chatStatus)
        assertTrue(effects.any { it is BaseSideEffect.ShowToast })
    }

    @Test
    fun randomChatRefusesBackWhileSearching() {
        val user = server.createUser("9000000001", name = "Asha", balance = 500)
        build(user.id, user.jwt!!)
        val model = randomChat()
        val effects = effectsOf(model.sideEffectFlow)
        model.handleAction(RandomChatAction.SaveReceivedParams(ChatRoutes.User.RandomChat(source = "home_chat")))
        waitFor("the search") { model.state.value.isSearching }
        // Back is pressed while the search is still running.
        model.handleAction(RandomChatAction.BackPress(1))
        waitFor("the toast") { effects.any { it is BaseSideEffect.ShowToast } }
        // The back press yields a "Please wait" toast instead of leaving.
        assertEquals("Please wait", (effects.first { it is BaseSideEffect.ShowToast } as BaseSideEffect.ShowToast).message)
        assertTrue(BaseSideEffect.NavigateBack !in effects)
    }

    @Test
    fun creatorLobbyTakesAnIncomingChatAndOpensIt() {
        val user = server.createUser("9000000001", name = "Asha", balance = 500)
        val creator = server.createCreator("9000000002", name = "Meera")
        // Builds as the creator with role 2, so the shared data store, API clients and socket all
        // belong to Meera.
        build(creator.id, creator.jwt!!, role = 2)
        val app = RuntimeEnvironment.getApplication()
        val creatorClient = HttpClient(OkHttp) {
            defaultRequest { url(server.baseUrl); header("Authorization", "Bearer ${creator.jwt}") }
            install(ContentNegotiation) { json(json) }
        }
        // The call repository talks to the server with the creator's token, and its creator
        // delegate reads the same data store.
        val callRepo = CallRepoImpl(CallApi(app, creatorClient), userCallApi, UserCallDelegateImpl(userCallApi),
            CreatorCallDelegateImpl(viewModel.dataStoreManager, CreatorCallApi(app, creatorClient)))
        val lobby = CreatorChatLobbyViewModel(viewModel.dataStoreManager, viewModel.socketManager, viewModel.chatManager,
            CreatorCallUseCase(callRepo), NoAnalytics, ChatEventsImpl(NoAnalytics), SocketMessageCreator(), MediaPlayerManager(app),
            chatUseCase, experiments())
        val effects = effectsOf(lobby.sideEffectFlow)
        // The user starts the chat only after the shared socket reports connected.
        waitFor("the socket") { viewModel.socketManager.isConnected() }
        val userClient = HttpClient(OkHttp) {
            defaultRequest { url(server.baseUrl); header("Authorization", "Bearer ${user.jwt}") }
            install(ContentNegotiation) { json(json) }
        }
        // The chat is started from the user's side with Asha's own client, independent of the
        // creator-built view model.
        val chat = runBlocking { RepoProvider.provideChatRepo(PaymentApi(app, userClient), UserCallApi(app, userClient))
            .startChat(creator.id.toString()) }.getOrThrow()
        waitFor("the chat screen") { effects.any { it is CreatorChatLobbyViewModel.SideEffects.NavigateToChatScreen } }
        val open = effects.filterIsInstance<CreatorChatLobbyViewModel.SideEffects.NavigateToChatScreen>().single()
        assertEquals(chat.chatId, open.chatId)
        assertEquals(chat.callId, open.callId)
        // Taking the chat moves the server's only call to ONGOING.
        assertEquals("ONGOING", server.calls().single().status)
        // the lobby posts the effect before it keeps the call id
        waitFor("the lobby's call id") { lobby.state.value.callId == chat.callId }
    }

    @Test
    fun reopeningARunningChatFromItsNotificationOpensIt() {
        val (chatId, _) = openChat()
        val callId = viewModel.state.value.callId
        val check = CheckChatConnectionViewModel(chatUseCase, viewModel.dataStoreManager,
            ChatNotificationManager(RuntimeEnvironment.getApplication()))
        val effects = effectsOf(check.sideEffectFlow)
        // Checks the running chat as if opened from a notification, with no extra payload and the
        // flag off.
        check.checkChatStatus(chatId, callId, "notification", null, false)
        waitFor("the chat") { effects.isNotEmpty() }
        // Exactly one effect arrives, and it must be navigation into this chat.
        val open = effects.single() as CheckChatConnectionViewModel.SideEffect.NavigateToChat
        assertEquals(chatId to callId, open.chatId to open.callId)
    }

    @Test
    fun reopeningAChatTheServerDoesNotKnowGoesBackHome() {
        val user = server.createUser("9000000001", name = "Asha", balance = 500)
        build(user.id, user.jwt!!)
        val check = CheckChatConnectionViewModel(chatUseCase, viewModel.dataStoreManager,
            ChatNotificationManager(RuntimeEnvironment.getApplication()))
        val effects = effectsOf(check.sideEffectFlow)
        // Neither this chat id nor call id 424242 exists on the server.
        check.checkChatStatus("1_2", 424242L, "notification", null, false)
        waitFor("going back") { effects.isNotEmpty() }
        // The single effect must equal NavigateBack carrying 1.
        assertEquals(CheckChatConnectionViewModel.SideEffect.NavigateBack(1), effects.single())
    }

    @Test
    fun addingTalktimeInTheChatShowsTheChatPacksAndPaysForThePickedOne() {
        openChat()
        val effects = effectsOf(viewModel.sideEffectFlow)
        // Fetches the recharge packs for this view model, passing "kebab" as the trigger.
        ChatViewModel.fetchRechargePacks(viewModel, "kebab")
        waitFor("the packs") { viewModel.state.value.showRechargeBottomSheet }
        // packs is a pair whose first list supplies the pack chosen here.
        val pack = viewModel.state.value.packs.first.first()
        viewModel.onRechargeClick(pack)
        waitFor("the payment screen") { effects.any { it is SideEffect.NavigateToPaymentScreen } }
        assertEquals(pack.skuCode, effects.filterIsInstance<SideEffect.NavigateToPaymentScreen>().single().skuCode)
        // Picking a pack closes the sheet as well as opening payment.
        assertFalse(viewModel.state.value.showRechargeBottomSheet)
    }

    @Test
    fun endingFromTheMenuAsksForConfirmationWithTheChatsIds() {
        val (chatId, creatorId) = openChat()
        val effects = effectsOf(viewModel.sideEffectFlow)
        // The exit request carries rating type 7, which must reach the confirmation unchanged.
        viewModel.handleExitRequest(7)
        waitFor("the confirmation") { effects.any { it is SideEffect.ExitChatConfirmation } }
        val ask = effects.filterIsInstance<SideEffect.ExitChatConfirmation>().single()
        // The confirmation carries the chat id, call id, rating type and the creator id as a
        // string.
        assertEquals(listOf(chatId, viewModel.state.value.callId, 7, creatorId.toString()),
            listOf(ask.chatId, ask.callId, ask.ratingType, ask.chatUserId))
    }
}

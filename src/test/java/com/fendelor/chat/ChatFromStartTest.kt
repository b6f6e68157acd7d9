package com.fendelor.chat

import android.Manifest
import android.app.Activity
import android.media.MediaRecorder
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.media3.common.Player
import androidx.room.Room
import com.fendelor.ConnectoApp
import com.fendelor.MainActivity
import com.fendelor.R
import com.fendelor.domain.database.dao.base.AppDatabase
import com.fendelor.domain.database.entities.UserExperimentEntity
import com.fendelor.launch.AppRun
import com.fendelor.launch.Screen
import com.fendelor.launch.Screen.texts
import com.fendelor.payment.OnScreen
import com.fendelor.stubserver.CallRec
import com.fendelor.stubserver.ChatMsg
import com.fendelor.stubserver.User
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.websocket.DefaultClientWebSocketSession
import io.ktor.client.plugins.websocket.WebSockets
import io.ktor.client.plugins.websocket.webSocketSession
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.websocket.Frame
import io.ktor.websocket.close
import io.ktor.websocket.readText
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaRecorder
import java.io.File
import java.time.Duration
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The chat jobs from the app's start: a signed-in user with balance, an online creator whose phone the test's socket plays. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ConnectoApp::class, shadows = [ChatFromStartTest.Mic::class], qualifiers = "w411dp-h891dp")
class ChatFromStartTest {
    /** The microphone: what it recorded is in the file once the recorder stops. */
    @Implements(MediaRecorder::class)
    class Mic : ShadowMediaRecorder() {
        @Implementation
        override fun stop() {
            super.stop()
            File(outputPath).writeBytes(ByteArray(4096) { it.toByte() })
        }
    }

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() { AppRun.backend }
        private var n = 0
    }

    private lateinit var user: User
    private lateinit var creator: User
    private var other: User? = null
    private lateinit var activity: Activity
    private var callLabelWhole = false
    private var creatorPhone: DefaultClientWebSocketSession? = null
    private var player: Player? = null
    private val chatId get() = "${user.id}_${creator.id}"

    @After
    fun finish() {
        creatorPhone?.let { runBlocking { it.close() } }
        // the app's player lives on with its singleton; its playback thread must not outlive the test
        player?.release()
        // the shared stand-in lists her no more for the next test's chat tab
        if (::creator.isInitialized) AppRun.backend.setOnline(creator.id, false)
        other?.let { AppRun.backend.setOnline(it.id, false) }
        AppRun.finish()
    }

    private fun waitFor(what: String, done: () -> Boolean) =
        // the app's delays run on the main looper: let its clock move with the wait
        try { AppRun.await(what, 60_000) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); done() } } catch (e: IllegalStateException) { throw AssertionError("${e.message}; on screen: ${texts()}") }

    /** The experiments login stores in Room (the stand-in's turn the chat tab on). */
    private fun seedShowChat() {
        val db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java, "Connecto.db").build()
        runBlocking { db.userExperiementDao().insertExperiement(UserExperimentEntity("show_chat", 1)) }
        db.close()
    }

    /** A user with [balance] signed in, on the chat tab, with a creator chatting at ₹1/min at its top (the lowest rate). */
    private fun onTheChatTab(balance: Long) {
        n++
        user = AppRun.backend.createUser("91000101%02d".format(n), name = "Asha", balance = balance)
        creator = AppRun.backend.createCreator("91000102%02d".format(n), name = "Meera Chat$n", chatRate = 1f)
        seedShowChat()
        AppRun.signIn(user)
        activity = AppRun.start().get()
        assertTrue(Screen.click(activity, "Chat"))
        waitFor("the creator in the chat list") { "₹1/min" in Screen.texts(activity) }
    }

    /** The user taps the creator in the chat tab and lands in the chat with her once it is connected. */
    private fun openChat(balance: Long = 500) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        onTheChatTab(balance)
        // the label on her card (the bottom bar's Call is a tab)
        callLabelWhole = Screen.nodes(activity, merged = false)
            .first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Call" } == true && it.parent?.config?.getOrNull(SemanticsProperties.Role) != Role.Tab }
            .let { n -> with(Screen) { n.textLayout() } }
            .let { it.size.width >= kotlin.math.ceil(it.multiParagraph.intrinsics.maxIntrinsicWidth) }
        assertTrue(Screen.click(activity, "Call"))
        waitFor("the chat requested at the stand-in") { AppRun.backend.calls().any { it.chatId == chatId } }
        // her app takes the chat, as her lobby does
        val callId = AppRun.backend.calls().single { it.chatId == chatId }.id
        runBlocking { HttpClient(CIO).use { it.post(AppRun.backend.baseUrl + "call-service/v1/chat/establish?ccId=$callId") { header("Authorization", "Bearer ${creator.jwt}") } } }
    }

    private fun awaitChatScreen() =
        waitFor("the chat screen") { "src_${R.drawable.ic_more_vert}" in texts() && "Meera Chat$n" in texts() }

    private fun creatorPhone() = runBlocking {
        HttpClient(CIO) { install(WebSockets) }.webSocketSession(AppRun.backend.webSocketUrl) {
            header("Authorization", "Bearer ${creator.jwt}")
        }
    }.also { creatorPhone = it; waitFor("her socket at the stand-in") { AppRun.backend.store.sockets.isConnected(creator.id) } }

    /** Opens the chat and her phone, and waits until the chat has joined its room (its collectors, the recorder's among them, run): her phone hears it opened. */
    private fun chatJoinedAtHerPhone(): DefaultClientWebSocketSession {
        openChat()
        awaitChatScreen()
        val phone = creatorPhone()
        waitFor("the chat opened") { generateSequence { phone.incoming.tryReceive().getOrNull() }.any { it is Frame.Text && "\"ams\"" in it.readText() } }
        return phone
    }

    private fun DefaultClientWebSocketSession.sendFrame(json: String) = runBlocking { send(Frame.Text(json)) }

    @Test
    fun userOpensTheChatTabAndConnectsToAnOnlineCreator() {
        openChat()
        assertEquals("ONGOING", AppRun.backend.calls().single { it.chatId == chatId }.status)
        // the card's button had room for its whole word
        assertTrue(callLabelWhole)
    }

    @Test
    fun aBusyCreatorsChatGoesToRandomChatWithAnother() {
        n++
        user = AppRun.backend.createUser("91000101%02d".format(n), name = "Asha", balance = 500)
        creator = AppRun.backend.createCreator("91000102%02d".format(n), name = "Meera Chat$n", chatRate = 1f)
        other = AppRun.backend.createCreator("91000103%02d".format(n), name = "Sara Chat$n", chatRate = 2f)
        seedShowChat()
        AppRun.signIn(user)
        activity = AppRun.start().get()
        assertTrue(Screen.click(activity, "Chat"))
        waitFor("the creator in the chat list") { "₹1/min" in Screen.texts(activity) }
        // she takes another chat before the user taps hers
        synchronized(AppRun.backend.store) { creator.busy = true }
        assertTrue(Screen.click(activity, "Call"))
        waitFor("the random chat screen") { "Meera Chat$n is busy right now,\nConnecting you to another expert" in texts() }
        waitFor("a chat with another creator at the stand-in") { AppRun.backend.calls().any { it.userId == user.id && it.isChat && it.creatorId != creator.id } }
    }

    @Test
    fun messagesGoBothWaysOverTheSocketWithTyping() {
        val phone = chatJoinedAtHerPhone()
        waitFor("the message typed") { Screen.type(activity, 0, "Hello Meera") }
        assertTrue(Screen.click(activity, "src_${R.drawable.ic_send_message}"))
        waitFor("the message at the creator") { AppRun.backend.messages(chatId).any { it.content == "Hello Meera" } }
        val frames = mutableListOf<String>()
        val relayed = runBlocking { withTimeout(30_000) { var t: String; do { t = (phone.incoming.receive() as Frame.Text).readText(); frames += t } while ("Hello Meera" !in t); t } }
        assertTrue("\"sm\"" in relayed)
        // her phone heard her typing (not recording) as she wrote it
        assertTrue(frames.toString(), frames.any { "\"ty\"" in it && "\"istyp\":true" in it && "\"isAudio\":false" in it })
        // the bubble's tick is the stand-in's answer (delivered), no longer the pending one
        waitFor("the sent message delivered") { "Hello Meera" in texts() && "src_2131231077" in texts() && "src_2131232069" !in texts() }
        phone.sendFrame("""{"ac":"ty","cId":"$chatId","rId":${user.id},"bd":{"istyp":true,"isAudio":false}}""")
        assertTrue(!typingShown())
        waitFor("the creator typing") { typingShown() }
        phone.sendFrame("""{"ac":"sm","cId":"$chatId","rId":${user.id},"tmId":"c1","bd":{"msg":"Hi Asha","typ":0}}""")
        waitFor("the reply on screen") { "Hi Asha" in texts() }
        // the stand-in refuses a message to someone she blocked: it shows as failed, to retry
        synchronized(AppRun.backend.store) { AppRun.backend.store.user(user.id).blocked.add(creator.id) }
        waitFor("the next message typed") { Screen.type(activity, 0, "Still there?") }
        assertTrue(Screen.click(activity, "src_${R.drawable.ic_send_message}"))
        waitFor("the message failed") { "Still there?" in texts() && "Tap to retry" in texts() }
    }

    /** Opens the chat's kebab menu and taps [item] in it. */
    private fun pickFromMenu(item: String) {
        assertTrue(Screen.click(activity, "src_${R.drawable.ic_more_vert}"))
        waitFor("the menu") { item in texts() }
        assertTrue(tap(item))
    }

    @Test
    fun userReportsTheCreatorWhichEndsTheChat() {
        openChat()
        awaitChatScreen()
        pickFromMenu("Report Expert")
        waitFor("the report options") { "Rude behaviour" in texts() }
        // no reason is picked until she picks one
        assertTrue(submitOff())
        assertTrue(tap("Rude behaviour"))
        waitFor("the reason picked") { !submitOff() }
        assertTrue(tap("Submit"))
        // the reason she picked (the first offered), against the creator
        waitFor("the report at the stand-in") { AppRun.backend.reports().any { it.toString().contains("\"against\":${creator.id},") } }
        assertTrue(AppRun.backend.reports().toString(), AppRun.backend.reports().single { it.toString().contains("\"against\":${creator.id},") }.toString().contains("\"id\":1,"))
        waitFor("the chat ended on the report") { "Expert has been reported" in texts() && "Rude behaviour" !in texts() }
        assertEquals("ENDED", AppRun.backend.calls().single { it.chatId == chatId }.status)
    }

    @Test
    fun inChatRechargeLeftPendingComesBackToTheChatAndOncePaidTheChatGoesOnPastItsTimeUp() {
        // two minutes of talktime
        openChat(balance = 2)
        awaitChatScreen()
        pickFromMenu("Add TalkTime")
        val pay = OnScreen(activity)
        pay.see("Add talktime to continue the chat")
        // the pack's price reads on one line
        assertEquals(1, Screen.nodes(activity, merged = false).first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "₹29" } == true }
            .let { n -> with(Screen) { n.textLayout() } }.lineCount)
        pay.tap("₹29")
        pay.tap("Recharge")
        pay.see("Payable Amount")
        pay.touch("Use another UPI ID")
        pay.see("Enter your UPI ID")
        pay.type(0, "asha@okbank")
        pay.touch("Verify & Pay")
        pay.see("Payment pending")
        // the pending screen goes back by itself after 40 s: to the chat, which goes on
        pay.seeInTime("Meera Chat$n")
        awaitChatScreen()
        assertEquals("ONGOING", AppRun.backend.calls().single { it.chatId == chatId }.status)
        // the gateway pays the order: at the old time-up the timer restarts with the paid time, and she writes on
        AppRun.backend.markPaid(AppRun.backend.orders().single { it.userId == user.id }.oid)
        waitFor("the paid time on the timer") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); texts().any { it.matches(Regex("[1-3]\\d:\\d\\d")) } }
        waitFor("the message typed") { Screen.type(activity, 0, "Still here") }
        assertTrue(Screen.click(activity, "src_${R.drawable.ic_send_message}"))
        waitFor("the message at the creator") { AppRun.backend.messages(chatId).any { it.content == "Still here" } }
        pickFromMenu("End Chat")
        waitFor("the confirmation") { "Yes" in texts() }
        assertTrue(tap("Yes"))
        waitFor("the chat ended and billed") { AppRun.backend.calls().single { it.chatId == chatId }.let { it.status == "ENDED" && it.cost > 0 } }
    }

    @Test
    fun twoLowBalanceNoticesShowInTheChat() {
        // two minutes of talktime: a notice at one minute left and another at thirty seconds
        onTheChatTab(balance = 2)
        assertTrue(Screen.click(activity, "Call"))
        waitFor("the chat requested at the stand-in") { AppRun.backend.calls().any { it.chatId == chatId } }
        val callId = AppRun.backend.calls().single { it.chatId == chatId }.id
        runBlocking { HttpClient(CIO).use { it.post(AppRun.backend.baseUrl + "call-service/v1/chat/establish?ccId=$callId") { header("Authorization", "Bearer ${creator.jwt}") } } }
        awaitChatScreen()
        waitFor("two notices") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); texts().count { it == "Chat ends soon!" } == 2 }
    }

    @Test
    fun chatWithNoRechargeEndsAtItsTimeUpAndIsBilled() {
        // two minutes of talktime, spent at the backend too; she does not recharge
        openChat(balance = 2)
        awaitChatScreen()
        waitFor("the countdown") { texts().any { it.matches(Regex("0[12]:\\d\\d")) } }
        AppRun.backend.advanceClock(120_000)
        // at time-up the chat screen is left, back to the chat tab
        waitFor("the chat left") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); "src_${R.drawable.ic_more_vert}" !in texts() && "Meera Chat$n" in texts() }
        val call = AppRun.backend.calls().single { it.chatId == chatId }
        assertTrue("${call.status} ${call.cost}", call.status == "ENDED" && call.cost == 2L)
    }

    /** She goes online for chat from her home and waits in the lobby, where a user's chat comes in and opens. */
    private fun creatorInAChat() {
        n++
        user = AppRun.backend.createUser("91000101%02d".format(n), name = "Asha", balance = 500)
        creator = AppRun.backend.createCreator("91000102%02d".format(n), name = "Meera Chat$n", chatRate = 1f, online = false)
        AppRun.signIn(creator)
        // her chat interests are set, so Go Online goes straight on
        runBlocking { AppRun.store.setData(28, true) }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.POST_NOTIFICATIONS)
        activity = AppRun.start().get()
        waitFor("her home") { "Chat" in texts() }
        assertTrue(tap("Chat"))
        waitFor("the chat tab") { "Go Online" in texts() }
        assertTrue(tap("Go Online"))
        // the lobby, with the stand-in's lobby prompt under it, shown with its size
        waitFor("the lobby") { "Waiting for a friend to join..." in texts() && "Stay online" in texts() }
        assertTrue(Screen.nodes(activity).any { "Waiting for a friend to join..." in it.texts() && !it.boundsInWindow.isEmpty })
        // a user asks for a chat with her: her lobby takes it and opens it
        runBlocking { HttpClient(CIO).use { it.post(AppRun.backend.baseUrl + "call-service/v1/chat/connect?creatorId=${creator.id}") { header("Authorization", "Bearer ${user.jwt}") } } }
        waitFor("the chat with its tips") { "Asha" in texts() && "Got it" in texts() }
        assertTrue(tap("Got it"))
        waitFor("the tips closed") { "Got it" !in texts() }
    }

    /** Goes offline from wherever she is asked "You may lose some earnings": her home, offline at the stand-in. */
    private fun creatorGoesOffline() {
        waitFor("the go-offline question") { "You may lose some earnings" in texts() }
        assertTrue(tap("Go Offline"))
        waitFor("her home") { "Go Online" in texts() && "How to get more chats" in texts() }
        // and stays there: nothing goes online again
        repeat(30) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Screen.idle() }
        assertTrue(texts().toString(), "Setting up..." !in texts())
        assertTrue(creator.chatSessionId == null && !creator.online)
        assertEquals("ENDED", AppRun.backend.calls().single { it.chatId == chatId }.status)
    }

    @Test
    fun creatorWaitsInHerLobbyTakesAChatWithItsPromptsAndGoesOffline() {
        creatorInAChat()
        waitFor("the chat's opening prompts") { "Hi! How is your day going?" in texts() }
        assertTrue(tap("Hi! How is your day going?"))
        waitFor("the prompt in the field") { "src_${R.drawable.ic_send_message}" in texts() }
        assertTrue(Screen.click(activity, "src_${R.drawable.ic_send_message}"))
        waitFor("the prompt sent") { AppRun.backend.messages(chatId).any { it.content == "Hi! How is your day going?" } }
        waitFor("the prompts gone") { "What do you like to do on weekends?" !in texts() }
        // Back asks before going offline; she stays
        (activity as MainActivity).onBackPressedDispatcher.onBackPressed()
        waitFor("the go-offline question") { "You may lose some earnings" in texts() }
        assertTrue(tap("Stay Online"))
        waitFor("the question closed") { "You may lose some earnings" !in texts() }
        assertEquals("ONGOING", AppRun.backend.calls().single { it.chatId == chatId }.status)
        // the menu's Go Offline, confirmed, ends the chat and her session: home, offline
        pickFromMenu("Go Offline")
        creatorGoesOffline()
    }

    @Test
    fun creatorReportsTheUserWhichEndsTheChatAndWaitsForTheNext() {
        creatorInAChat()
        pickFromMenu("Report User")
        waitFor("the report options") { "Submit" in texts() }
        // the first reason offered
        waitFor("the reason picked") { tap(texts()[texts().indexOf("Skip") - 3]) && !submitOff() }
        assertTrue(tap("Submit"))
        waitFor("the chat ended on the report") { "Chat has ended" in texts() }
        assertEquals("ENDED", AppRun.backend.calls().single { it.chatId == chatId }.status)
        assertTrue(AppRun.backend.reports().any { it.toString().contains("\"against\":${user.id},") })
        assertTrue(tap("Okay"))
        // back in her lobby, still online for the next chat, and she can leave it
        waitFor("the lobby") { "Waiting for a friend to join..." in texts() && "Asha" !in texts() }
        assertTrue(creator.online && creator.chatSessionId != null)
        (activity as MainActivity).onBackPressedDispatcher.onBackPressed()
        creatorGoesOffline()
    }

    @Test
    fun voiceNoteIsRecordedWhileHeldAndUploadedToTheCreator() {
        val phone = chatJoinedAtHerPhone()
        // the mic button ends the input row, its bottom level with the bordered box round the field
        val field = nodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }.boundsInWindow
        val density = activity.resources.displayMetrics.density
        val x = activity.window.decorView.width - 32 * density
        val y = field.bottom - 8 * density
        val down = SystemClock.uptimeMillis()
        touch(down, MotionEvent.ACTION_DOWN, x, y)
        // held for three seconds, of the looper's clock and of the clock Compose's effects wait on
        repeat(60) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Screen.idle(); Thread.sleep(50) }
        assertTrue(AppRun.backend.messages(chatId).none { it.typ == 1 })
        touch(down, MotionEvent.ACTION_UP, x, y)
        waitFor("the voice note at the stand-in") { AppRun.backend.messages(chatId).any { it.typ == 1 } }
        val note = AppRun.backend.messages(chatId).single { it.typ == 1 }
        assertTrue(note.content!!.startsWith(AppRun.backend.baseUrl + "media/chat/"))
        assertTrue(note.dur!! >= 2)
        assertTrue(AppRun.backend.store.media.values.any { it.size == 4096 })
        val relayed = runBlocking { withTimeout(30_000) { var t: String; do { t = (phone.incoming.receive() as Frame.Text).readText() } while (note.content!! !in t); t } }
        assertTrue("\"sm\"" in relayed)
        // the input is back to text: what is typed stands in the field
        waitFor("the input in text mode") { Screen.type(activity, 0, "after the note"); "after the note" in texts() }
    }

    @Test
    fun voiceNoteFromTheCreatorIsPlayedAndPaused() {
        val phone = chatJoinedAtHerPhone()
        // three minutes of 8 kHz 16-bit mono silence as a WAV file at the stand-in (the test device plays it faster than real time)
        val pcm = 2_880_000
        val wav = java.nio.ByteBuffer.allocate(44 + pcm).order(java.nio.ByteOrder.LITTLE_ENDIAN).apply {
            put("RIFF".toByteArray()); putInt(36 + pcm); put("WAVEfmt ".toByteArray()); putInt(16); putShort(1); putShort(1)
            putInt(8000); putInt(16000); putShort(2); putShort(16); put("data".toByteArray()); putInt(pcm)
        }.array()
        synchronized(AppRun.backend.store) { AppRun.backend.store.media["note-$n.wav"] = wav }
        val url = AppRun.backend.baseUrl + "media/chat/note-$n.wav"
        phone.sendFrame("""{"ac":"sm","cId":"$chatId","rId":${user.id},"tmId":"v$n","bd":{"msg":"$url","typ":1,"dur":180}}""")
        waitFor("the voice note on screen") { "3:00" in texts() && "src_${R.drawable.ic_played}" in texts() }
        assertTrue(Screen.click(activity, "src_${R.drawable.ic_played}"))
        // the app's player has the note; what it does is heard through a listener of its own
        val player = (activity as MainActivity).exoPlayerManagerProvider.get().player!!.also { player = it }
        val playing = mutableListOf<Boolean>()
        player.addListener(object : Player.Listener { override fun onIsPlayingChanged(isPlaying: Boolean) { playing += isPlaying } })
        assertEquals(url, player.currentMediaItem!!.localConfiguration!!.uri.toString())
        waitFor("the pause button") { "src_${R.drawable.ic_play_unplay}" in texts() }
        assertTrue(Screen.click(activity, "src_${R.drawable.ic_play_unplay}"))
        waitFor("the note loaded and paused") { player.playbackState == Player.STATE_READY && !player.isPlaying && "src_${R.drawable.ic_played}" in texts() }
        val paused = playing.size
        assertTrue(Screen.click(activity, "src_${R.drawable.ic_played}"))
        waitFor("the note playing") { true in playing.drop(paused) }
    }

    @Test
    fun userEndsTheChatAndRatesIt() {
        // the end dialog names her from the chat's profile
        chatJoinedAtHerPhone()
        pickFromMenu("End Chat")
        waitFor("the confirmation") { "Yes" in texts() }
        assertTrue(tap("Yes"))
        // home first, the sheet over it a moment later
        waitFor("the rating sheet") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); "How was the chat?" in texts() }
        // it names her, with the chat's length
        assertTrue(texts().toString(), "Rate Meera Chat$n" in texts() && texts().any { it.matches(Regex("\\d+m \\d+s")) })
        assertEquals("ENDED", AppRun.backend.calls().single { it.chatId == chatId }.status)
        assertTrue(Screen.click(activity, "src_${R.drawable.ic_star_outline_24}", n = 4))
        // Submit can be tapped once the stars show the rating
        waitFor("the rating submitted") { tap("Submit") }
        val call = AppRun.backend.calls().single { it.chatId == chatId }
        waitFor("the rating filed") { AppRun.backend.ratings().any { it["callId"].toString() == "${call.id}" && "CHAT" in it["type"].toString() } }
    }

    @Test
    fun pastChatIsOpenedFromRecentsAndDeleted() {
        n++
        user = AppRun.backend.createUser("91000101%02d".format(n), name = "Asha")
        creator = AppRun.backend.createCreator("91000102%02d".format(n), name = "Meera Chat$n", online = false)
        val store = AppRun.backend.store
        synchronized(store) {
            CallRec(store.nextId(), user.id, creator.id, true, "CHAT").also {
                it.chatId = chatId; it.status = "ENDED"; it.startedAt = store.now() - 60_000; it.endedAt = store.now(); store.calls[it.id] = it
            }
            // her last message, kept at the server; the app fetches it as the chat opens
            store.messages.getOrPut(chatId) { mutableListOf() } += ChatMsg("m$n", chatId, creator.id, user.id, "t$n", 0, "See you soon", null, null, store.now() - 30_000)
        }
        seedShowChat()
        AppRun.signIn(user)
        activity = AppRun.start().get()
        assertTrue(tap("Recents"))
        waitFor("the chat in history") { "1m 0s" in texts() }
        // her name shows on the feed's card too; the history card is the last
        assertTrue(Screen.click(activity, "Meera Chat$n", -1))
        waitFor("the ended chat") { "See you soon" in texts() && "Meera Chat$n is not Online at the moment. We will notify you when she is Online again." in texts() }
        pickFromMenu("Delete Chat")
        waitFor("the confirmation") { "Delete your Chat with Meera Chat$n" in texts() }
        assertTrue(tap("Delete"))
        waitFor("the chat cleared at the stand-in") { synchronized(store) { store.chatClearedAt[user.id to chatId] != null } }
        waitFor("back on the emptied chat") { "Delete your Chat with Meera Chat$n" !in texts() && "See you soon" !in texts() && "src_${R.drawable.ic_more_vert}" in texts() }
    }

    /** The report sheet's Submit can't be tapped. */
    private fun submitOff() = nodes().single { "Submit" in it.texts() }.config.contains(SemanticsProperties.Disabled)

    /** The typing dots are the message list's item "typing". */
    private fun typingShown() = nodes().any { (it.config.getOrNull(SemanticsProperties.IndexForKey)?.invoke("typing") ?: -1) >= 0 }

    private fun texts() = Screen.texts(activity)

    /** A finger on the screen at ([x], [y]), the gesture begun at [down]. */
    private fun touch(down: Long, action: Int, x: Float, y: Float) {
        activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0))
    }

    private fun nodes() = Screen.nodes(activity)

    private fun tap(text: String) = Screen.click(activity, text)
}

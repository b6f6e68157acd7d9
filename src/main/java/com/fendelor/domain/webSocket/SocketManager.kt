/*
 * Keeps one Ktor WebSocket session open to the URL from cFileLinkProvider and exposes what it
 * receives and its connection state as flows. init opens the session with the stored bearer token,
 * claims the CONNECTING state atomically and, on success, starts a receive job that deserialises
 * each text frame and emits it on dataReceived. send serialises outgoing data under a mutex and
 * turns failures for the "sm" and "pp" actions into receive items. Network events collected in the
 * constructor, failed sends and retryConnection all lead back to init, which does nothing while
 * the state is CONNECTED or CONNECTING. close moves the state through SOCKET_CLOSED to
 * DISCONNECTED.
 */
package com.fendelor.domain.webSocket

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import com.fendelor.data.local.chat.BaseSocketReceiveData
import com.fendelor.data.local.chat.BaseSocketSendData
import com.fendelor.domain.di.HttpClientWebSocket
import com.fendelor.utilities.Log
import com.fendelor.utilities.annotations.chat.SocketConnectionState
import com.fendelor.utilities.linkProvider.CFileLinkProvider
import com.fendelor.utilities.manager.DataStoreManager
import com.fendelor.utilities.network.NetworkManager
import io.ktor.client.HttpClient
import io.ktor.client.plugins.websocket.DefaultClientWebSocketSession
import io.ktor.client.plugins.websocket.webSocketSession
import io.ktor.client.request.headers
import io.ktor.http.HttpStatusCode
import io.ktor.utils.io.core.toByteArray
import io.ktor.websocket.CloseReason
import io.ktor.websocket.Frame
import io.ktor.websocket.close
import io.ktor.websocket.readText
import java.io.IOException
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * As a singleton, one instance owns the session, both flows and the network callback registration,
 * so every collector sees the same state.
 */
@Singleton
@SuppressLint("LogNotTimber")
class SocketManager @Inject constructor(
    @HttpClientWebSocket private val httpClient: HttpClient,
    private val cFileLinkProvider: CFileLinkProvider,
    private val dataStoreManager: DataStoreManager,
    private val networkManager: NetworkManager,
    val socketDeserialiser: SocketDeserialiser
) {
    companion object {
        /**
         * Base step for the linear back-off in retryConnection: the wait before an attempt is
         * retryCounter times this many milliseconds.
         */
        const val RETRY_DELAY = 5000L
        /**
         * retryConnection stops once retryCounter reaches this; the counter goes back to zero
         * after a successful connect and on network event -1.
         */
        const val MAX_RETRY_COUNTER = 4
    }
    /**
     * SupervisorJob keeps a failure in one launched child, such as a receive job, from cancelling
     * the other children or the scope.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Null before the first connect and after close, and replaced on every successful init; send,
     * isConnected and the receive job read it without a lock.
     */
    private var socket: DefaultClientWebSocketSession? = null
    private val _dataReceived = MutableSharedFlow<BaseSocketReceiveData>()
    val dataReceived: SharedFlow<BaseSocketReceiveData> = _dataReceived
    private var receiveJob: Job? = null

    /**
     * Holds SocketConnectionState constants as Int; starting at DISCONNECTED lets the first init
     * go ahead.
     */
    private val _socketConnectionState = MutableStateFlow(SocketConnectionState.DISCONNECTED)
    val socketConnectionState: StateFlow<Int> = _socketConnectionState

    /**
     * Shared by every running retry loop, since each qualifying network event launches its own
     * loop.
     */
    private var retryCounter = 0

    /**
     * Serialises writes to the session's outgoing channel, so concurrent send calls put their
     * frames one at a time.
     */
    private val socketMutex = Mutex()

    private val receiveMutex = Mutex()

    /**
     * The state is set before this call returns, so a read of the state straight after this call
     * sees the new value.
     */
    private fun emitConnectionState(@SocketConnectionState state: Int) =
        ioScope.launch(start = CoroutineStart.UNDISPATCHED) { _socketConnectionState.emit(state) }

    /**
     * Each item is emitted in its own coroutine so the frame reader never waits on collectors.
     * With no replay buffer, items emitted while nothing collects are lost; a fair lock keeps
     * items in the order they were passed in.
     */
    private fun emitReceivedData(data: BaseSocketReceiveData) =
        ioScope.launch(start = CoroutineStart.UNDISPATCHED) {
            receiveMutex.withLock { _dataReceived.emit(data) }
        }

    /**
     * Replaces any previous receive job with one that reads the current socket's frames until the
     * channel ends, skipping non-text frames. A normal end of the stream and any failure other
     * than cancellation both set SOCKET_ERROR, while a cancel from close or from a later call here
     * does not.
     */
    private fun handleReceiverData() {
        receiveJob?.cancel()
        receiveJob = null
        receiveJob = ioScope.launch {
            try {
                socket?.run {
                    incoming.consumeAsFlow().collect { frame ->
                        if (frame is Frame.Text) {
                            val receivedText = frame.readText()
                            Log.info("SocketManager", "receive raw: $receivedText")
                            val res = socketDeserialiser.deserialize(receivedText)
                            emitReceivedData(res)
                        }
                    }
                    // Reached when the incoming channel is closed without an exception, so a clean
                    // close from the server is still treated as an error state.
                    emitConnectionState(SocketConnectionState.SOCKET_ERROR)
                }
            } catch (e: Exception) {
                Log.info("SocketManager", "init: socket internte loss $e ${e.message}")
                // On the JVM, coroutine cancellation throws this same CancellationException type,
                // so cancelling the job leaves the state as it is.
                if (e !is CancellationException) {
                    emitConnectionState(SocketConnectionState.SOCKET_ERROR)
                }
            }
        }
    }

    /**
     * Each pass waits retryCounter × RETRY_DELAY, so starting from zero the waits are 0, 5000,
     * 10000 and 15000 ms before four attempts, after which retryCounter is 4 and the loop ends.
     * The loop also ends as soon as an attempt leaves the state CONNECTED or CONNECTING; init
     * suspends, so each check sees the state the previous attempt left.
     */
    private fun retryConnection() = ioScope.launch {
        while (true) {
            if (_socketConnectionState.value == SocketConnectionState.CONNECTED ||
                _socketConnectionState.value == SocketConnectionState.CONNECTING ||
                retryCounter >= MAX_RETRY_COUNTER
            ) {
                Log.info("SocketManager", "retryConnection: $retryCounter")
                break
            }
            Log.info(
                "SocketManager",
                "retryConnection: isConnected ${isConnected()} $retryCounter ${_socketConnectionState.value}"
            )
            delay(retryCounter * RETRY_DELAY)
            // Incremented before the attempt; the value passed to init is only written to its log
            // line.
            retryCounter++
            init(SocketConnectionState.UNAUTHORIZED)
        }
    }

    /**
     * Closes with the normal close code and cancels the receive job, so its catch does not set
     * SOCKET_ERROR. Whether closing fails or not, it ends with socket null and state DISCONNECTED,
     * which init accepts as a starting state. It runs asynchronously; join the returned Job to
     * wait for it.
     */
    fun close() = ioScope.launch {
        try {
            socket?.close(CloseReason(CloseReason.Codes.NORMAL, "Disconnecting"))
            emitConnectionState(SocketConnectionState.SOCKET_CLOSED)
            receiveJob?.cancel(CancellationException("Disconnecting"))
            Log.info("SocketManager", "close: socket disconnected")
        } catch (e: Exception) {
            Log.error("SocketManager", "Error while closing socket: ${e.message}")
            emitConnectionState(SocketConnectionState.SOCKET_CLOSED)
        } finally {
            socket = null
            emitConnectionState(SocketConnectionState.DISCONNECTED)
        }
    }

    /**
     * Makes sure a ConnectivityManager and a default-network callback are in place, reusing the
     * callback networkManager already stores, then collects networkManager.events for the life of
     * ioScope.
     */
    init {
        if (networkManager.connectivityManager == null) {
            val connectivityService =
                networkManager.context.getSystemService(Context.CONNECTIVITY_SERVICE)
            // as? leaves the field null if the service is not a ConnectivityManager; the callback
            // below is then created and stored but not registered.
            networkManager.connectivityManager = connectivityService as? ConnectivityManager
        }

        val existingCallback = networkManager.networkCallback
        val manager = networkManager.connectivityManager

        if (existingCallback != null && manager != null) {
            manager.registerDefaultNetworkCallback(existingCallback)
        } else {
            val callback = networkManager.getNetworkCallBack()
            networkManager.connectivityManager?.registerDefaultNetworkCallback(callback)
            networkManager.networkCallback = callback
        }

        ioScope.launch {
            networkManager.events.collect {
                when (it) {
                    // Events 2 and 3 start a retry loop only when the session is not live and no
                    // connect is in progress.
                    2 -> {
                        if (
                            !isConnected() &&
                            _socketConnectionState.value != SocketConnectionState.CONNECTING
                        ) {
                            retryConnection()
                        }
                    }
                    3 -> {
                        if (
                            !isConnected() &&
                            _socketConnectionState.value != SocketConnectionState.CONNECTING
                        ) {
                            retryConnection()
                        }
                    }
                    -1 -> {
                        // Cancels the session's coroutine scope and resets the counter, so the
                        // next retry loop gets its full four attempts starting with no delay.
                        socket?.cancel()
                        retryCounter = 0
                        emitConnectionState(SocketConnectionState.SOCKET_ERROR)
                    }
                }
                Log.info("SocketManager", "netwrok change: $it")
            }
        }
    }

    /**
     * Returns without doing anything when already connected or connecting, or when the value
     * stored under key 2, used below as the bearer token, is empty. Otherwise it opens a session;
     * on success it sets CONNECTED, resets retryCounter and starts the receive job. Any exception
     * becomes UNAUTHORIZED when its message contains 401, and SOCKET_ERROR otherwise, and both
     * states let retryConnection and send call init again.
     */
    suspend fun init(count: Int = 0) {
        withContext(Dispatchers.IO) {

            Log.info("SocketManager", "init: $count ${_socketConnectionState.value}")

            when (_socketConnectionState.value) {
                SocketConnectionState.CONNECTED,
                SocketConnectionState.CONNECTING -> return@withContext
            }

            if ((dataStoreManager.getData(2, "") as String).isEmpty() || isConnected() ||
                _socketConnectionState.value == SocketConnectionState.CONNECTING
            ) {
                return@withContext
            }

            val previous = _socketConnectionState.value
            // compareAndSet claims CONNECTING atomically: if two callers pass the checks above
            // together, only the one whose expected value still matches goes on, and the other
            // returns.
            if (previous == SocketConnectionState.CONNECTED ||
                previous == SocketConnectionState.CONNECTING ||
                !_socketConnectionState.compareAndSet(previous, SocketConnectionState.CONNECTING)
            ) {
                return@withContext
            }

            try {
                val token = dataStoreManager.getData(2, "") as String
                socket = httpClient.webSocketSession(
                    urlString = cFileLinkProvider.getWebSocketProd(),
                    block = {
                        headers {
                            if (token.isNotEmpty()) {
                                append("Authorization", "Bearer $token")
                            }
                            append("appVersion", "20250172")
                            append("appVersionName", "1.5.3")
                        }
                    }
                )

                // A non-null status other than 101 Switching Protocols counts as a failed
                // handshake and goes to the catch below.
                val status = socket?.call?.response?.status
                if (status != null && status != HttpStatusCode.SwitchingProtocols) {
                    throw Exception("Socket not connected")
                }

                Log.info("SocketManager", "init: socket connected")
                emitConnectionState(SocketConnectionState.CONNECTED)
                retryCounter = 0
                // Receiving starts only after CONNECTED is set, so a SOCKET_ERROR set by the
                // receive job cannot be overwritten by this method.
                handleReceiverData()

            } catch (e: Exception) {
                emitConnectionState(
                    if (e.message?.contains("401") == true)
                        SocketConnectionState.UNAUTHORIZED
                    else
                        SocketConnectionState.SOCKET_ERROR
                )
                Log.info("SocketManager", "init: error $e")
            }
        }
    }

    /**
     * Both must hold: a session whose coroutine is still active and a CONNECTED state; a live
     * session during CONNECTING, for example, gives false.
     */
    fun isConnected() =
        socket?.isActive == true &&
                _socketConnectionState.value == SocketConnectionState.CONNECTED


    /**
     * Sends only in the CONNECTED state. A null serialisation result or a null socket drops the
     * data without any failure item.
     */
    suspend fun send(data: BaseSocketSendData) {
        withContext(Dispatchers.IO) {
            if (_socketConnectionState.value == SocketConnectionState.CONNECTED) {
                try {
                    Log.info(
                        "SocketManager",
                        "send: ${data.tempId} ${data.body} ${data.chatId} ${data.action} ${data.receiverId}"
                    )
                    val res = socketDeserialiser.serialize(data)
                    res ?: return@withContext
                    socketMutex.withLock {
                        socket?.apply {
                            outgoing.send(Frame.Text(res))
                        } ?: return@withContext
                    }
                } catch (e: Exception) {
                    Log.info("SocketManager", "send: error $e ${e.message} ${socket?.isActive}")
                    // For "sm" and "pp" actions, a failure is reported back through dataReceived,
                    // keyed by tempId, which also fills messageId.
                    if (data.action == "sm") {
                        emitReceivedData(
                            BaseSocketReceiveData(
                                tempMessageId = data.tempId,
                                messageId = data.tempId,
                                chatId = data.chatId,
                                action = "f"
                            )
                        )
                    } else if (data.action == "pp") {
                        emitReceivedData(
                            BaseSocketReceiveData(
                                tempMessageId = data.tempId,
                                messageId = data.tempId,
                                chatId = data.chatId,
                                action = "fpp"
                            )
                        )
                    }
                    // Only I/O and cancellation errors lead to a reconnect. wasConnected is read
                    // before the state changes, so when several sends fail together, only a caller
                    // that still saw CONNECTED calls init. init then gets past its checks because
                    // the state is SOCKET_ERROR.
                    if (e is IOException || e is CancellationException) {
                        val wasConnected =
                            _socketConnectionState.value == SocketConnectionState.CONNECTED
                        emitConnectionState(SocketConnectionState.SOCKET_ERROR)
                        if (wasConnected) {
                            delay(100)
                            init()
                        }
                    }

                }
            } else {
                // Outside CONNECTED, "sm" and "pp" data fail at once with the same items as the
                // catch above, without any attempt to send.
                if (data.action == "sm") {
                    emitReceivedData(
                        BaseSocketReceiveData(
                            tempMessageId = data.tempId,
                            messageId = data.tempId,
                            chatId = data.chatId,
                            action = "f"
                        )
                    )
                } else if (data.action == "pp") {
                    emitReceivedData(
                        BaseSocketReceiveData(
                            tempMessageId = data.tempId,
                            messageId = data.tempId,
                            chatId = data.chatId,
                            action = "fpp"
                        )
                    )
                }
                // A reconnect is tried only for a session that exists but is no longer active;
                // after close the socket is null, so nothing is started.
                if (
                    socket?.isActive == false &&
                    _socketConnectionState.value != SocketConnectionState.CONNECTING &&
                    _socketConnectionState.value != SocketConnectionState.CONNECTED
                ) {
                    delay(100)
                    init()
                }
            }
        }
    }

}

/*
 * Converts chat socket data between Kotlin objects and JSON with an injected Json instance. For
 * sending, serialize turns a whole send envelope into a string, and encodeToJsonElement encodes a
 * single payload chosen by its action code. For receiving, deserialize(String) parses the
 * envelope, and the two-argument overload decodes a payload element into the concrete type named
 * by an action code. Each method catches exceptions and falls back to DEFAULT, UnsupportedData or
 * null instead of passing the failure to the caller.
 */
package com.fendelor.domain.webSocket

import android.annotation.SuppressLint

import com.fendelor.data.local.chat.AllMessageSeen
import com.fendelor.data.local.chat.BaseSocketReceiveData
import com.fendelor.data.local.chat.BaseSocketSendData
import com.fendelor.data.local.chat.ChatEnd
import com.fendelor.data.local.chat.ChatInitiated
import com.fendelor.data.local.chat.ChatTimer
import com.fendelor.data.local.chat.MessageSeenMessageId
import com.fendelor.data.local.chat.PingPong
import com.fendelor.data.local.chat.SendMessage
import com.fendelor.data.local.chat.SocketData
import com.fendelor.data.local.chat.TimeType
import com.fendelor.data.local.chat.Typing
import com.fendelor.data.local.chat.UnsupportedData
import com.fendelor.utilities.Log
import com.fendelor.utilities.annotations.chat.SocketMessageAction

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.encodeToJsonElement

private const val TAG = "SocketDeserialiser"

@Singleton
@SuppressLint("LogNotTimber")
class SocketDeserialiser @Inject constructor(private val json: Json) {

    /**
     * The cast picks the serializer, so data must match type. For example, "sm" with a Typing
     * object throws ClassCastException, and the catch returns encoded UnsupportedData. Only "sm",
     * "ty" and "tt" can be encoded.
     */
    fun encodeToJsonElement(data: SocketData, @SocketMessageAction type: String): JsonElement {
        return try {
            when (type) {
                "sm" -> json.encodeToJsonElement(data as SendMessage)
                "ty" -> json.encodeToJsonElement(data as Typing)
                "tt" -> json.encodeToJsonElement(data as TimeType)
                else -> json.encodeToJsonElement(UnsupportedData)
            }
        } catch (e: Exception){
            json.encodeToJsonElement(UnsupportedData)
        }
    }

    fun deserialize(data: String): BaseSocketReceiveData {
        return try {
            json.decodeFromString<BaseSocketReceiveData>(data) ?: BaseSocketReceiveData.DEFAULT
        } catch (e: Exception){
            // Failures are logged at verbose level, and callers cannot tell a parse failure apart
            // from a real DEFAULT.
            android.util.Log.v(TAG, "deserialize: send error ${e.message}")
            BaseSocketReceiveData.DEFAULT
        }
    }

    /**
     * A null element, an unknown code or a payload that does not match its code all give
     * UnsupportedData.
     */
    fun deserialize(element: JsonElement?, @SocketMessageAction type: String): SocketData {
        return try {
            // The log runs before the null check, so null elements are logged too.
            Log.log(TAG, "deserialize: $element")
            if(element == null){
                return UnsupportedData
            }
            // The action code selects the payload type
            when (type) {
                "pp" ->  json.decodeFromJsonElement<PingPong>(element)
                "rt" ->  json.decodeFromJsonElement<ChatTimer>(element)
                "sm" ->  json.decodeFromJsonElement<SendMessage>(element)
                "ms" ->  json.decodeFromJsonElement<MessageSeenMessageId>(element)
                "ce" ->  json.decodeFromJsonElement<ChatEnd>(element)
                "ci" ->  json.decodeFromJsonElement<ChatInitiated>(element)
                "ty" ->  json.decodeFromJsonElement<Typing>(element)
                "tt" ->  json.decodeFromJsonElement<TimeType>(element)
                "ams" ->  json.decodeFromJsonElement<AllMessageSeen>(element)
                else -> UnsupportedData
            }
        } catch (e: Exception){
            UnsupportedData
        }
    }

    /**
     * Callers must handle null, which is returned when encoding fails.
     */
    fun serialize(data: BaseSocketSendData): String? {
        return try {
            val result = json.encodeToString(data)
            Log.log(TAG, "serialize: $result")
            result
        } catch (e: Exception){
            android.util.Log.v(TAG, "serialize: error ${e.message}")
            null
        }
    }
}

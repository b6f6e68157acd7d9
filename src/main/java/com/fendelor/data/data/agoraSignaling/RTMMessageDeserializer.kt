/*
 * Turns raw signaling text into an RTMMessage: deserialize hands the string to
 * toSignalingMessages, which reads an integer "action" and an object "payload" from the JSON, then
 * decodePayload decodes the payload with the serializer that action selects. Any failure along the
 * way yields null instead of an exception.
 */
package com.fendelor.data.data.agoraSignaling

import com.fendelor.utilities.Log
import com.fendelor.utilities.helper.getJson
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

private const val TAG = "RTMMessageDeserializer"

@Singleton class RTMMessageDeserializer @Inject constructor(private val jsonParser: Json) {

	private fun toSignalingMessages(messageText: String): SignalingMessages? {
		try {
			val jsonOjb =
				jsonParser.parseToJsonElement(messageText).jsonObject
			// A non-integer action throws here and is caught below, giving null.
			val action = jsonOjb["action"]?.jsonPrimitive?.int ?: return null
			val payload = jsonOjb["payload"]?.jsonObject ?: return null
			val data = when (action) {
				SignalingCallType.CALL_JOIN_REQUEST -> decodePayload(
					Payload.CallJoinRequest.serializer(),
					payload
				)

				SignalingCallType.CALL_TIMER -> decodePayload(Payload.CallTimer.serializer(), payload)

				SignalingCallType.CALL_NUDGE -> decodePayload(Payload.CallNudge.serializer(), payload)

				SignalingCallType.CALL_END -> decodePayload(Payload.CallEnded.serializer(), payload)

				else -> null
			}
			return SignalingMessages(action, data)
		} catch (e: Exception) {
			Log.d(TAG, "toSignalingMessages: error $e")
		}
		return null
	}

	/**
	 * Decode errors are logged and turned into null, so a known action with a malformed payload
	 * still yields no message.
	 */
	private fun decodePayload(deserializer: DeserializationStrategy<Payload>, jsonObject: JsonObject): Payload? {
		return try {
			val payload = getJson().decodeFromJsonElement(deserializer, jsonObject)
			Log.d("JsonDeserialization", "decodeFromJsonElement: $payload -> $jsonObject")
			payload
		} catch (e: Exception) {
			e.printStackTrace()
			Log.d("JsonDeserialization", "decodeFromJsonElement: error ${e.message} $jsonObject")
			null
		}
	}

	fun deserialize(messageText: String?): RTMMessage? {
		Log.d(TAG, "deserialize: STR $messageText")
		messageText?.let { message ->
			val signalMessage = toSignalingMessages(message)
			Log.d(TAG, "deserialize: signalMessage $signalMessage")
			// Only the decoded payload is returned; the action code is dropped.
			signalMessage?.payload?.let { payload ->
				return payload
			}
		}
		return null
	}
}

/*
 * Uploads an audio file to the chat service as a multipart form, pairing the raw bytes with a JSON
 * part that gives the duration and the file's byte size. It runs as an extension on
 * BaseRepository, using its networkManager and throwExceptionBasedOnResponseCode, and sends
 * through the ChatApi's Ktor client. Anything thrown along the way, including the offline case, is
 * caught and returned as Result.failure instead of propagating.
 */
package com.fendelor.domain.apiService.chat

import com.fendelor.data.data.annotations.HttpCodes
import com.fendelor.data.data.base.BaseData
import com.fendelor.data.local.chat.ChatAudioUploadRemote
import com.fendelor.data.remote.apiBody.ChatUploadApiBody
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException
import com.fendelor.utilities.helper.getJson
import io.ktor.client.call.body
import io.ktor.client.request.forms.formData
import io.ktor.client.request.forms.submitFormWithBinaryData
import io.ktor.client.statement.request
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import java.io.File

suspend fun BaseRepository.uploadChatAudio(
    duration: Long, file: File, api: ChatApi
): Result<ChatAudioUploadRemote?> {
    return try {
        if (networkManager.isInternetAvailable()) {
            // File.length() returns 0 for a missing file, so that case still encodes; readBytes
            // below then throws and the call ends in Result.failure.
            val body = ChatUploadApiBody(duration, file.length())
            // An encoding failure is logged and sent as an empty string
            val audioInfo = try {
                val json = getJson()
                val encoded = json.encodeToString(ChatUploadApiBody.serializer(), body)
                Log.d("JsonDeserialization", "encodeToString: $encoded $body")
                encoded
            } catch (e: Exception) {
                e.printStackTrace()
                Log.d("JsonDeserialization", "encodeToString: error ${e.message} $body")
                ""
            }

            val response = api.httpClient.submitFormWithBinaryData(url = "/chat-service/upload",
                formData = formData {
                    append("audioInfo", audioInfo)
                    // The whole file is read into memory and sent as the "file" part with an
                    // audio/mpeg content type.
                    append("file", file.readBytes(), Headers.build {
                        append(HttpHeaders.ContentType, "audio/mpeg")
                        // The filename comes from file.name, so a file called note.mp3 is sent
                        // with filename="note.mp3".
                        append(HttpHeaders.ContentDisposition, "form-data;name=\"file\";filename=\"${file.name}\"")
                    })
                })
            // The body is parsed before the status checks so that its code and message can shape
            // the error thrown.
            val data: BaseData<ChatAudioUploadRemote> = response.body()
            Log.d("BaseRepository", "getNormalResponseKtor: url -> " + response.request.url)
            Log.d("BaseRepository", "getNormalResponseKtor: headers -> " + response.request.headers)
            Log.d("BaseRepository", "getNormalResponseKtor: request body -> " + response.request.content)
            Log.d("BaseRepository", "getNormalResponseKtor: body -> $data")
            // Both the HTTP status and the code in the body must be 200
            if (response.status.value != HttpCodes.OK) {
                // On a failing HTTP status, the error is built from the code in the body, not the
                // HTTP status, and a missing message becomes an empty string.
                throw throwExceptionBasedOnResponseCode(data.code, data.message ?: "")
            }
            if (data.code != HttpCodes.OK) {
                throw throwExceptionBasedOnResponseCode(data.code, data.message ?: response.status.description)
            }
            // A successful response may still carry null data, which is why the Result holds a
            // nullable value.
            Result.success(data.data)
        } else {
            // This is thrown inside the try, so being offline returns
            // Result.failure(NoInternetException) without any request being made.
            throw NoInternetException()
        }
    } catch (e: Throwable) {
        Log.d("BaseRepository", "getNormalResponseKtor: exception $e")
        Result.failure(e)
    }
}

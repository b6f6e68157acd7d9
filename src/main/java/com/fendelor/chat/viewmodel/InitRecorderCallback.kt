/*
 * Turns audio recorder events into chat state changes and, when a recording stops with time
 * counted, into an outgoing audio message. A stopped recording becomes a socket audio message,
 * which is stored locally as a message entity. It is then uploaded under the same temporary id and
 * reported as a sent-message analytics event. Every step reads the current snapshot from
 * viewModel.state, so values come from whatever state holds at that moment.
 */
package com.fendelor.chat.viewmodel

import com.fendelor.domain.database.entities.chat.toChatMessageEntity
import com.fendelor.utilities.Log
import com.fendelor.utilities.helper.AudioRecorder.AudioRecorderEvents
import com.fendelor.utilities.helper.AudioRecorder.AudioRecorderEvents.OnRecordPrepared
import com.fendelor.utilities.helper.AudioRecorder.AudioRecorderEvents.OnRecordStop
import com.fendelor.utilities.helper.AudioRecorder.AudioRecorderEvents.OnRecorderError

/**
 * Holds the view model whose state and helpers every branch uses, and a timestamp that becomes the
 * entity's senderId and the suffix of each temporary message id.
 */
internal class InitRecorderCallback(
    private val viewModel: ChatViewModel,
    private val timestamp: Long,
) {
    suspend operator fun invoke(
        event: AudioRecorderEvents,
    ) {
        Log.debug("ChatViewModel", "initRecorderCallback: $event")
        when (event) {
            is OnRecordPrepared -> {
                viewModel.updateState(ChatUiAction.OnResumeRecording)
                // starts the recording countdown from 61
                viewModel.timerRunner.startTimer(
                    11,
                    61L,
                )
            }

            is OnRecordStop -> {
                val state = viewModel.state
                Log.debug("ChatViewModel", "initRecorderCallback: ${state.value.recordingData.remainingSeconds}")
                // The duration sent is 61 minus this value. For example, 45 remaining gives a 16
                // second message. Zero ends the branch with no message.
                val recordingSeconds = state.value.recordingData.remainingSeconds
                // the countdown has not ticked yet, so nothing worth sending was recorded
                if (recordingSeconds == 0L) {
                    // Deletes the recorded file at event.path, since no message will reference it.
                    ChatViewModel.deleteOldFile(event.path)
                    viewModel.updateState(ChatUiAction.OnRecordCancel)
                    return
                }
                viewModel.updateState(ChatUiAction.OnRecordCompleted)

                // The temporary id is the current epoch milliseconds followed by the timestamp as
                // text. For example, 1000 and 42 give "100042". It is used as tempId, for the
                // upload and as the analytics messageId.
                val messageSid = "${System.currentTimeMillis()}$timestamp"
                val socketData =
                    viewModel.socketMessageCreator.getSocketAudioMessage(
                        audioUrl = event.path,
                        sessionTime = state.value.receiverUserData.userId ?: 0L,
                        tempId = messageSid,
                        chatId = state.value.chatId,
                        duration = 61L - recordingSeconds,
                        sentTime = state.value.callId,
                        replyMessageData = state.value.replySendData,
                    )
                // The entity stores the socket body encoded to JSON by the socket deserialiser
                // together with its action, and uses timestamp as the sender.
                val messageEntity =
                    socketData.toChatMessageEntity(
                        senderId = timestamp,
                        data =
                            viewModel.socketManager
                                .socketDeserialiser
                                .encodeToJsonElement(
                                    socketData.body,
                                    socketData.action,
                                ),
                    )

                // The row is inserted before the upload starts, so a message with this tempId
                // exists locally when the upload is tried.
                viewModel.insertMessageToDb(messageEntity)

                // Receives the same path and messageSid as the stored message, so both refer to
                // one recording.
                viewModel.tryAudioUpload(
                    event.path,
                    messageSid,
                    61L - state.value.recordingData.remainingSeconds,
                )

                viewModel.trackChatScreenAction(
                    action = "message_sent",
                    audioMessageFlag = true,
                    creatorId =
                        state.value.creatorId,
                    callId =
                        state.value.callId,
                    chatId =
                        state.value.chatId,
                    messageId =
                        socketData.tempId,
                    pageSource =
                        state.value.pageSource,
                    chatUserId =
                        state.value.receiverUserData.userId?.toString().orEmpty(),
                    chatRate =
                        state.value.chatRate
                            .toString(),
                )
            }

            is OnRecorderError -> {
                viewModel.updateState(ChatUiAction.OnRecordError)
            }

            else -> {}
        }
    }
}

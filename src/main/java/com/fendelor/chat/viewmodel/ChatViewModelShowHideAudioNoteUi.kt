/*
 * A false result hides the bottom audio education. On failure, handleError gets one handler that
 * sets the clicked flag true for internet errors and another that sets it false.
 */
package com.fendelor.chat.viewmodel

suspend fun ChatViewModel.showHideAudioNoteUi(messageId: Long) {
    chatUseCase.showHideAudioNoteUi(messageId).onSuccess { hide ->
        if (hide == false) updateState { hideBottomAudioEducation() }
    }.onFailure { error ->
        handleError(error, onInternetException = { updateState { setAudioNoteClicked(true) } }, { updateState { setAudioNoteClicked(false) } })
    }
}

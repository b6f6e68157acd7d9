package com.fendelor.commonui.viewmodel


/**
 * Opens the chat socket; [SocketDelegateImpl] does the work for the view model.
 */
interface SocketDelegate {
    fun connectSocket()
}

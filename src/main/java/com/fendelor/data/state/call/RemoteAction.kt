package com.fendelor.data.state.call

/**
 * Progress of a request whose result a screen shows (the creator's notify-users list).
 */
enum class RemoteAction {
    Loading,
    Success,
    Error
}

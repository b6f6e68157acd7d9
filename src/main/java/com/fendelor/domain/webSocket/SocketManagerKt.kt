/*
 * Holds a log tag that is private to this file.
 */
package com.fendelor.domain.webSocket

private const val TAG = "SocketManager"

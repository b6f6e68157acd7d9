/*
 * Int codes for message delivery stages: to the net, to the server, then read by the host (0 to
 * 2).
 */
package com.fendelor.utilities.annotations.chat

@Retention(AnnotationRetention.RUNTIME)
annotation class MessageStatus() {
    companion object {
        const val DELIVERED_TO_NET = 0
        const val DELIVERED_TO_SERFVER = 1
        const val READ_BY_HOST = 2
    }
}

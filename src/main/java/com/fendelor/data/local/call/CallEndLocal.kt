/*
 * Describes a finished call; by default the duration is zero and the reason is empty.
 */
package com.fendelor.data.local.call

data class CallEndLocal (
    val duration: Long= 0L,
    val endCallReason: String = ""
)

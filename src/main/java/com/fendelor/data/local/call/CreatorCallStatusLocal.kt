/*
 * Carries a single Long timer value as the whole call status.
 */
package com.fendelor.data.local.call

data class CreatorCallStatusLocal(
    val timer: Long
)

/*
 * Limits Int values annotated with ServiceStopReason, through lint's IntDef check, to four codes
 * for why a service stopped; NOT_KILLED uses -1, apart from the others.
 */
package com.fendelor.domain.annotation

import androidx.annotation.IntDef

@IntDef(
    ServiceStopReason.NOT_KILLED,
    ServiceStopReason.USER_HANGUP,
    ServiceStopReason.CREATOR_OFFLINE,
    ServiceStopReason.ANDROID_KILL
)
annotation class ServiceStopReason{
    companion object{
        const val NOT_KILLED = -1
        const val USER_HANGUP = 1
        const val CREATOR_OFFLINE = 2
        const val ANDROID_KILL = 0
    }
}

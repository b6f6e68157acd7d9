/*
 * Turns a host task state code into display text; any code besides COMPLETED or IN_PROGRESS gives
 * "Not Started".
 */
@file:JvmName("HostTaskStateKt")

package com.fendelor.data.state

fun getTaskStateText(@HostTaskState state: Int): String {
    return when (state) {
        HostTaskState.COMPLETED -> "Completed"
        HostTaskState.IN_PROGRESS -> "In Progress"
        else -> "Not Started"
    }
}

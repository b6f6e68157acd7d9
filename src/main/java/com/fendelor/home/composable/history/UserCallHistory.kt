/*
 * Three lambda instances for the user call history screen are built once, on first access of the
 * object, and then reused.
 */
package com.fendelor.home.composable.history

import androidx.compose.material3.internal.a_2
import androidx.compose.runtime.internal.ComposableLambdaImpl
import com.fendelor.chat.screens.user.RouteContent

// Cached composable lambda instances shared by the user call history screen.
object `ComposableSingletons$UserCallHistoryKt` {
    /**
     * Each field pairs a distinct integer with its own content argument.
     */
    @JvmField
    val UserCallHistory = ComposableLambdaImpl(-1585778320, RouteContent(2), false)

    @JvmField
    val UserCallFilterTabs = ComposableLambdaImpl(-997869374, a_2(17), false)

    @JvmField
    val UserCallHistoryList = ComposableLambdaImpl(1541109945, a_2(18), false)
}

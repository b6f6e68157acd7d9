/*
 * Four lambda instances for the creator call history screen are built once, when the object is
 * first accessed, and reused by every caller.
 */
package com.fendelor.home.composable.history

import androidx.compose.material3.internal.a_2
import androidx.compose.runtime.internal.ComposableLambdaImpl
import com.fendelor.chat.screens.user.RouteContent

// Cached composable lambda instances shared by the creator call history screen.
object `ComposableSingletons$CreatorCallHistoryKt` {
    /**
     * JvmField makes each value a plain static field, read without a getter.
     */
    @JvmField
    val CreatorCallHistory = ComposableLambdaImpl(-246663045, RouteContent(1), false)

    @JvmField
    val CreatorCallFilterTabs = ComposableLambdaImpl(1670137184, a_2(14), false)

    @JvmField
    val CreatorCallHistoryList = ComposableLambdaImpl(1811915341, a_2(15), false)

    @JvmField
    val CallHistoryCard = ComposableLambdaImpl(2033211652, a_2(16), false)
}

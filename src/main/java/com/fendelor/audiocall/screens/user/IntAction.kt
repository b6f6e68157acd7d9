/*
 * Runs one of many small actions picked by the index given at construction, taking an untyped
 * argument and returning either Unit or a changed copy of a state object. A few branches configure
 * navigation builders, one draws onto a DrawScope, and one pushes balance figures into
 * RuntimeConstants. The rest return copies of chat, creator-call, report-user or user-call state
 * with one or two fields changed. The argument must match the type the chosen branch casts to, or
 * the cast throws ClassCastException.
 */
package com.fendelor.audiocall.screens.user

import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.material3.ProgressIndicatorKt
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.data.state.call.CreatorCallState
import com.fendelor.data.state.call.ReportUserState
import com.fendelor.data.state.call.UserCallState
import com.fendelor.data.util.RuntimeConstants
import com.fendelor.domain.manager.BalanceData
import com.fendelor.navigation.routes.CallRoutes
import com.fendelor.utilities.extension.ChatManagerState
import kotlin.math.min

/**
 * Because it implements (Any?) -> Any?, an instance can stand wherever a one-argument function is
 * expected, and its fixed index means it always runs the same branch.
 */
class IntAction(val index: Int) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        // Any index outside 0 to 28 falls to the else branch, which treats the argument as
        // UserCallState and sets waitingUserRequest to 0, the same as 26 and 27.
        return when (index) {
            0 -> {
                (arg as PopUpToBuilder).inclusive = true
                Unit
            }

            1 -> {
                (arg as PopUpToBuilder).inclusive = true
                Unit
            }

            2 -> {
                val scope = arg as DrawScope
                val color = ComposeColor.Transparent
                // Converts 0.dp to pixels and caps it by the canvas height, so for any
                // non-negative height the stroke width here is 0.
                val strokeWidthPx = min(with(scope) { 0.dp.toPx() }, scope.size.height)
                val maxStopSizePx = with(scope) { ProgressIndicatorKt.c.toPx() }
                // The stop size is half the height left after the stroke, capped below. For
                // example, a height of 10px with a 0px stroke gives 5px unless maxStopSizePx is
                // smaller.
                var stopSizePx = (scope.size.height - strokeWidthPx) / 2
                if (stopSizePx > maxStopSizePx) {
                    stopSizePx = maxStopSizePx
                }

                // Mirror the drawing horizontally for right-to-left layouts
                if (scope.layoutDirection == LayoutDirection.Rtl) {
                    // By default scale pivots on the centre of the drawing area, so the flipped
                    // drawing keeps the same bounds.
                    scope.scale(-1f, 1f) {
                        ProgressIndicatorDefaults.a(
                            scope,
                            0,
                            color,
                            strokeWidthPx,
                            stopSizePx
                        )
                    }
                } else {
                    ProgressIndicatorDefaults.a(
                        scope,
                        0,
                        color,
                        strokeWidthPx,
                        stopSizePx
                    )
                }
                Unit
            }

            3 -> {
                // The popUpTo block is IntAction(4), which sets inclusive, so the UserRandomCall
                // entry itself is also removed. The cast passes at runtime because both function
                // types erase to a one-argument Function1.
                @Suppress("UNCHECKED_CAST")
                (arg as NavOptionsBuilder).popUpTo<CallRoutes.UserRoute.UserRandomCall>(
                    IntAction(4) as PopUpToBuilder.() -> Unit
                )
                Unit
            }

            4 -> {
                (arg as PopUpToBuilder).inclusive = true
                Unit
            }

            // Only the nested currentChatData status changes, to 1. Branch 15 does exactly the
            // same.
            5 -> (arg as ChatManagerState).copy(
                currentChatData = (arg as ChatManagerState).currentChatData.copy(status = 1)
            )

            6 -> (arg as CreatorCallState).copy(showGenderAgeUpdateProgressDialog = false)

            // Branches 7 and 8 both set notificationStatus to 1, while 9 and 10 set it to -1 and
            // -2.
            7 -> (arg as CreatorCallState).copy(notificationUserData = (arg as CreatorCallState).notificationUserData.copy(
                notificationStatus = 1
            )
            )

            8 -> (arg as CreatorCallState).copy(notificationUserData = (arg as CreatorCallState).notificationUserData.copy(
                notificationStatus = 1
            )
            )

            9 -> (arg as CreatorCallState).copy(notificationUserData = (arg as CreatorCallState).notificationUserData.copy(
                notificationStatus = -1
            )
            )

            10 -> (arg as CreatorCallState).copy(notificationUserData = (arg as CreatorCallState).notificationUserData.copy(
                notificationStatus = -2
            )
            )

            // Branch 11 is the only one that shows the gender/age progress dialog, and branches 6
            // and 12 hide it.
            11 -> (arg as CreatorCallState).copy(showGenderAgeUpdateProgressDialog = true)
            12 -> (arg as CreatorCallState).copy(showGenderAgeUpdateProgressDialog = false)
            13 -> (arg as CreatorCallState).copy(notificationUserData = (arg as CreatorCallState).notificationUserData.copy(
                isChecked = false
            )
            )

            14 -> (arg as ChatManagerState).copy(pinnedMessageClosed = true)

            15 -> (arg as ChatManagerState).copy(
                currentChatData = (arg as ChatManagerState).currentChatData.copy(status = 1)
            )

            // Branch 16 opens the report dialog and branch 17 closes it.
            16 -> (arg as ReportUserState).copy(showReportUserDialog = true)
            17 -> (arg as ReportUserState).copy(showReportUserDialog = false)
            // Sets progress and paymentStatus together in one copy.
            18 -> (arg as UserCallState).copy(newCallPayment = (arg as UserCallState).newCallPayment.copy(
                progress = true,
                paymentStatus = 1
            )
            )

            // Branches 19 and 21 are identical.
            19 -> (arg as UserCallState).copy(showPaymentDialog = false)
            20 -> {
                // This branch returns no state. It only forwards the three balance fields to
                // RuntimeConstants.updateBalance, in that order.
                val balanceData = arg as BalanceData
                RuntimeConstants.updateBalance(
                    balanceData.userBalance,
                    balanceData.isUserEligibleForWelcomePack,
                    balanceData.isSaleEnabled
                )
                Unit
            }

            21 -> (arg as UserCallState).copy(showPaymentDialog = false)
            22 -> (arg as UserCallState).copy(newCallPayment = (arg as UserCallState).newCallPayment.copy(
                paymentStatus = 0
            )
            )

            // Closes both the recharge sheet and the payment sheet and clears the selected pack in
            // one copy.
            23 -> (arg as UserCallState).copy(
                showRechargeSheet = false,
                newCallPayment = (arg as UserCallState).newCallPayment.copy(
                    selectedPack = null,
                    showPaymentSheet = false
                )
            )

            24 -> (arg as UserCallState).copy(selectedOffer = null, showRechargeSheet = false)
            // Branches 25 and 28 set waitingUserRequest to 2. Branches 26, 27 and else set it to
            // 0.
            25 -> (arg as UserCallState).copy(waitingUserRequest = 2)
            26 -> (arg as UserCallState).copy(waitingUserRequest = 0)
            27 -> (arg as UserCallState).copy(waitingUserRequest = 0)
            28 -> (arg as UserCallState).copy(waitingUserRequest = 2)
            else -> (arg as UserCallState).copy(waitingUserRequest = 0)
        }
    }
}

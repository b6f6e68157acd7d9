/*
 * Applies a list to an object chosen by caseIndex. Six branches cast p1 to a state type and return
 * a copy carrying the list, one draws an elliptical radial gradient in a DrawScope using the list
 * as its colors, and two emit lazy-list items into a LazyListScope. Branches that force items with
 * !! throw on a null list, while cases 2 and 3 take a null list as empty.
 */
@file:Suppress("UNCHECKED_CAST")

package com.fendelor.audiocall.viewmodel.user

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.unit.dp
import com.fendelor.data.local.home.user.ShowOnlineOnAppOpenData
import com.fendelor.data.state.call.UserCallState
import com.fendelor.data.state.profile.UserCallHistoryState
import com.fendelor.home.viewmodel.creator.ChatGoOnlineBaseViewModel
import com.fendelor.home.viewmodel.profile.creator.EditProfileInterestsViewModel
import com.fendelor.payment.abandoned.AbandonedPackUiState
import com.fendelor.payment.utils.WelcomePackUseCase
import com.galdafen.model.PaymentMethodType

class ListStateMapper(
    @JvmField val items: List<Any?>?,
    @JvmField val caseIndex: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        // An empty list leaves no pack selected (index -1) and keeps the loading flag on; a
        // non-empty one selects the first pack and clears the flag.
        0 ->
            (p1 as UserCallState).copy(
                newCallPayment = p1.newCallPayment.copy(
                    packList = items!!,
                    selectedPackIndex = if (items.isNotEmpty()) 0 else -1,
                    isLoadingPackList = items.isEmpty(),
                ),
            )
        1 ->
            (p1 as DrawScope).run {
                val centerX = size.width / 2f
                val centerY = size.height / 2f
                // At density 1 on a 200 by 40 px area: radiusX = 125, radiusY = 28, radius = 125,
                // so the scale is 1 by 0.224 and the ellipse spans 250 by 56 px, reaching past the
                // area on every side.
                val radiusX = (50.dp.toPx() + size.width) / 2f
                val radiusY = (16.dp.toPx() + size.height) / 2f
                val radius = maxOf(radiusX, radiusY)
                // Stretch a circular radial gradient into an ellipse around the center.
                scale(radiusX / radius, radiusY / radius, Offset(centerX, centerY)) {
                    drawCircle(
                        brush = Brush.radialGradient(
                            items as List<Color>,
                            Offset(centerX, centerY),
                            radius,
                        ),
                        radius = radius,
                        center = Offset(centerX, centerY),
                        style = Fill,
                    )
                }
            }
        2 ->
            (p1 as ChatGoOnlineBaseViewModel.State).copy(1, items ?: emptyList())
        3 ->
            (p1 as EditProfileInterestsViewModel.State).copy(
                1,
                interestsList = items ?: emptyList(),
                initialInterestsList = items ?: emptyList(),
            )
        // take(3) keeps at most the first three entries, fewer if the list is shorter.
        4 ->
            (p1 as UserCallHistoryState).copy(
                showOnlineOnAppOpenData = ShowOnlineOnAppOpenData(false, 2, items!!.take(3)),
            )
        5 -> {
            val scope = p1 as LazyListScope
            // Emits one leading empty item before one empty item per list element, so the list
            // gets size + 1 entries.
            scope.item { }
            scope.items(items!!) { }
        }
        6 ->
            (p1 as AbandonedPackUiState).copy(
                newAbandonPaymentState = p1.newAbandonPaymentState.copy(
                    packList = items!!,
                    selectedPackIndex = if (items.isNotEmpty()) 0 else -1,
                    isLoadingPackList = items.isEmpty(),
                ),
            )
        // selectedPaymentMethod is the first element cast to PaymentMethodType.UpiApp, null on an
        // empty list; a first element of another type throws ClassCastException.
        7 ->
            (p1 as WelcomePackUseCase.WelcomePackPaymentState).copy(
                packList = items!!,
                defaultSelectedIndex = if (items.isNotEmpty()) 0 else -1,
                selectedPaymentMethod = items.firstOrNull() as PaymentMethodType.UpiApp?,
                isPackListLoading = items.isEmpty(),
            )
        else -> {
            val scope = p1 as LazyListScope
            scope.items(items!!) { }
        }
    }
}

/*
 * Renders the grid recharge-pack sheet by passing the call state's packs, selected index and
 * currency to OfferRechargeSheet, and routes its select and cancel callbacks to the caller's
 * handlers.
 */
package com.fendelor.audiocall.screens.user

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.fendelor.commonui.composable.OfferRechargeSheet
import com.fendelor.data.database.ExperimentValues
import com.fendelor.data.state.call.UserCallState

@Composable
fun ColumnScope.RechargePackGridSheetContent(
    callState: UserCallState,
    height: Float,
    onPackSelected: (Int, Long?) -> Unit,
    onDismiss: () -> Unit
) {
    OfferRechargeSheet(
        height = height,
        listOfItems = callState.gridRechargePacks,
        selectedIndex = callState.gridSelectedRechargePackIndex,
        currencySymbol = callState.currencySymbol,
        // The view model keeps the slashed-price experiment in slashedPrice; any variant shows the offer.
        showMarqueeDiscount = callState.slashedPrice > ExperimentValues.CONTROL,
        onCouponSelected = { index, savings -> onPackSelected(index, savings) },
        onCouponCancelled = { onDismiss() }
    )
}

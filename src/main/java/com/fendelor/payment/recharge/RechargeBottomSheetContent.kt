/*
 * Holds the data and callbacks for a recharge bottom sheet. When invoked inside a Column, it
 * renders either the grid-style RechargeSheet or the plain RechargeSheetContent from them, chosen
 * by showGrid. Pack taps and the recharge button tap go back to the caller through onPackSelected
 * and onRechargeClick.
 */
package com.fendelor.payment.recharge

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.fendelor.commonui.composable.RechargeSheet
import com.fendelor.commonui.composable.RechargeSheetContent
import com.fendelor.data.RechargePack

class RechargeBottomSheetContent(
	val showGrid: Boolean,
	val hostName: String,
	val callRate: Long,
	val message: String,
	val elevation: Float,
	val packs: List<RechargePack>,
	val selectedPosition: Int,
	val currencySymbol: String,
	val onPackSelected: (RechargePack, Int) -> Unit,
	val onRechargeClick: () -> Unit,
) {
	/**
	 * Declared as a ColumnScope extension member, so a caller needs both this instance and a
	 * Column receiver in scope, for example with(content) { invoke() } inside a Column's content
	 * lambda.
	 */
	@Composable
	fun ColumnScope.invoke() {
		// Only the grid sheet receives elevation. Both variants get the same pack list and pass
		// item clicks straight through to onPackSelected.
		if (showGrid) {
			RechargeSheet(
				hostName,
				callRate,
				message,
				elevation,
				null,
				packs,
				selectedPosition,
				currencySymbol,
				{ pack, index ->
					onPackSelected(pack, index)
				},
				onRechargeClick
			)
		} else {
			RechargeSheetContent(
				hostName,
				callRate,
				message,
				null,
				packs,
				selectedPosition,
				currencySymbol,
				{ pack, index ->
					onPackSelected(pack, index)
				},
				onRechargeClick
			)
		}
	}
}

package com.fendelor.payment.recharge

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.fendelor.commonui.composable.RechargeSheet
import com.fendelor.commonui.composable.RechargeSheetContent
import com.fendelor.data.RechargePack

class RechargeBottomSheetContent(
	val isVideo: Boolean,
	val title: String,
	val balance: Long,
	val subtitle: String,
	val elevation: Float,
	val items: List<RechargePack>,
	val count: Int,
	val footerText: String,
	val content: (RechargePack, Int) -> Unit,
	val onDismiss: () -> Unit,
) {
	/**
	 * Declared on ColumnScope, so it can only be called from inside a column layout.
	 */
	@Composable
	fun ColumnScope.invoke() {
		// Only the video sheet receives elevation. Both variants get the same pack list and pass
		// item clicks straight through to content.
		if (isVideo) {
			RechargeSheet(
				title,
				balance,
				subtitle,
				elevation,
				null,
				items,
				count,
				footerText,
				{ pack, index ->
					content(pack, index)
				},
				onDismiss
			)
		} else {
			RechargeSheetContent(
				title,
				balance,
				subtitle,
				null,
				items,
				count,
				footerText,
				{ pack, index ->
					content(pack, index)
				},
				onDismiss
			)
		}
	}
}

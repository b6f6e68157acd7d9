/*
 * Handles a tap on the recharge button, using the view model's current UI state. With no pack
 * selected, it posts a toast side effect. Otherwise it tracks an analytics event, maps the state's
 * page source to a reported source, encodes the selected pack as JSON and posts a navigation side
 * effect carrying the SKU code, source and JSON. Because it implements () -> Unit, an instance can
 * be passed directly as a click callback.
 */
package com.fendelor.payment.recharge

import com.fendelor.data.RechargePack
import com.fendelor.data.sideEffect.PaymentSideEffect
import com.fendelor.payment.viewmodel.RechargeBottomSheetViewModel
import com.fendelor.utilities.Log
import com.fendelor.utilities.helper.getJson

class RechargeClickAction(
	val viewModel: RechargeBottomSheetViewModel,
	val callRate: Long,
	val creatorId: Long,
	val pageSource: String
) : () -> Unit {
	override fun invoke() {
		Log.d("RechargeBSVM", "onRechargeClick: pagesource $pageSource")
		val stateFlow = viewModel.uiState
		val selectedPack = stateFlow.value.selectedPack
		if (selectedPack == null) {
			Log.d("RechargeBSVM", "onRechargeClick: no pack selected")
			viewModel.postSideEffect(
				PaymentSideEffect.ShowToastSideEffect("No pack selected")
			)
		} else {
			val skuCode = selectedPack.skuCode
			// minimum_minutes is the talkTime of the first pack in the list, not the selected
			// pack's, and is an empty string when the list is empty. page_source here is the
			// constructor value.
			viewModel.analyticManager.trackEvent(
				eventName = "home_call_click_low_balance_cta",
				properties = mapOf(
					"action" to "pay",
					"sku_code" to skuCode,
					"call_rate" to callRate.toString(),
					"creator_id" to creatorId.toString(),
					"page_source" to pageSource,
					"option_type" to "",
					"upi_app_name" to "",
					"upi_id_extension" to "",
					"is_default_payment" to "",
					"minimum_minutes" to (stateFlow.value.packList.getOrNull(0)?.talkTime
						?: "")
				)
			)
			// Navigation uses the UI state's pageSource, not the constructor's pageSource sent
			// with analytics, so the two can differ.
			Log.d("RechargeBSVM", "navigateToUserPaymentMethodScreen: pageSource ${stateFlow.value.pageSource}")
			// Known sources pass through unchanged, except "random" which is reported as "random_call"
			val source = when (stateFlow.value.pageSource) {
				"history_call" -> "history_call"
				"history_chat" -> "history_chat"
				"history_random_call" -> "history_random_call"
				"random" -> "random_call"
				"random_call" -> "random_call"
				"random_chat" -> "random_chat"
				"home_call" -> "home_call"
				"home_chat" -> "home_chat"
				else -> stateFlow.value.pageSource
			}
				Log.d("RechargeBSVM", "navigateToUserPaymentMethodScreen: source $source")

			// If encoding throws, the error is logged and json becomes an empty string, so
			// navigation still goes ahead with the SKU code and source.
			val json = try {
				val encoded = getJson().encodeToString(RechargePack.serializer(), selectedPack)
				Log.d("JsonDeserialization", "encodeToString: $encoded $selectedPack")
				encoded
			} catch (e: Exception) {
				e.printStackTrace()
				Log.d("JsonDeserialization", "encodeToString: error ${e.message} $selectedPack")
				""
			}

			// The SKU code is sent both on its own and inside the JSON, so the receiver still has
			// it when json is empty.
			viewModel.postSideEffect(
				PaymentSideEffect.NavigateToUserPaymentMethodScreen(
					selectedPack.skuCode,
					source,
					json
				)
			)
		}
	}
}

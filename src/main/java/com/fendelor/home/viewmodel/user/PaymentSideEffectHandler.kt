/*
 * Reacts to payment events for the home view model, with branch choosing how. Branch 0 turns a
 * welcome pack into a full-screen welcome navigation effect, carrying the recharge pack as JSON.
 * Any other branch logs the incoming side effect and posts it again unchanged.
 */
package com.fendelor.home.viewmodel.user

import com.fendelor.data.RechargePack
import com.fendelor.data.WelcomePackDto
import com.fendelor.data.sideEffect.BaseSideEffect
import com.fendelor.utilities.Log
import com.fendelor.utilities.helper.getJson

import kotlin.Unit

class PaymentSideEffectHandler(
    val viewModel: UserHomeBaseViewModel,
    val branch: Int,
) : (Any) -> Unit {
    override fun invoke(event: Any) {
        when (branch) {
            0 -> {
                val data = event as WelcomePackDto
                val rechargePack = data.rechargePack
                // Falls back to an empty string when the pack cannot be encoded
                val rechargePackJson =
                    try {
                        // If encoding throws, the stack trace and message are logged and
                        // navigation still happens with an empty pack string, so the receiving
                        // screen has to handle that.
                        getJson().encodeToString(RechargePack.serializer(), rechargePack)
                            .also { Log.d("JsonDeserialization", "encodeToString: $it $rechargePack") }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Log.d("JsonDeserialization", "encodeToString: error ${e.message} $rechargePack")
                        ""
                    }
                // A missing full-screen image becomes an empty string, and the third argument is
                // always the literal "onboarding".
                viewModel.postSideEffect2(
                    BaseSideEffect.NavigateToFullScreenWelcome(
                        rechargePackJson,
                        data.fullScreenWelcomePackImage ?: "",
                        "onboarding",
                    ),
                )
            }
            else -> {
                val sideEffect = event as BaseSideEffect
                Log.d("UserHomeBaseViewModel", "observePaymentSideEffect: sideEfefct $sideEffect")
                viewModel.postSideEffect2(sideEffect)
            }
        }
    }
}

/*
 * Turns a fixed kind number into a no-argument callback, so one class can serve several click and
 * dismiss slots; each call sends the action chosen by kind to the given handler.
 */
package com.fendelor.payment.wallet

import com.fendelor.payment.viewmodel.PaymentMethodAction
import com.fendelor.utilities.Log

public class PaymentMethodActionDispatcher(
    private val kind: Int,
    private val callback: Function1<PaymentMethodAction?, Unit>
) : Function0<Unit> {
  /**
   * Kinds 0 and 5 both dismiss the offer dialog, and 7 sends null, so the handler must accept a
   * missing action. Any kind not listed, such as 8 or -1, confirms the back action.
   */
  public override fun invoke(): Unit = when(kind) {
    0 -> callback.invoke(PaymentMethodAction.DismissOfferDialog())
    1 -> callback.invoke(PaymentMethodAction.DismissBackConfirmationDialog("no"))
    2 -> callback.invoke(PaymentMethodAction.ShowBackConfirmationDialog(0))
    3 -> callback.invoke(PaymentMethodAction.PayClickedWhileDisabled())
    4 -> {
      Log.d("PaymentMethodScreen", "UserPaymentPacksView: on dismiss dialog")
      callback.invoke(PaymentMethodAction.DismissBackConfirmationDialog("dismiss"))
    }
    5 -> callback.invoke(PaymentMethodAction.DismissOfferDialog())
    6 -> callback.invoke(PaymentMethodAction.ShowBackConfirmationDialog(1))
    7 -> callback.invoke(null)
    else -> callback.invoke(PaymentMethodAction.ConfirmBackAction())
  }
}

/*
 * Defines the events a host payment detail form sends, with typed text setters for UPI ID, name
 * and PAN and singleton objects for support, submit, edit and back.
 */
package com.fendelor.payment.viewmodel

sealed class HostPaymentDetailAction {
    data class SetUpiId(val upiId: String) : HostPaymentDetailAction()
    data class SetName(val name: String) : HostPaymentDetailAction()
    data class SetPan(val pan: String) : HostPaymentDetailAction()

    data object ContactSupport : HostPaymentDetailAction()
    data object Submit : HostPaymentDetailAction()

    /**
     * Submit and back each get their own confirm and cancel objects, here and below.
     */
    data object ConfirmSubmit : HostPaymentDetailAction()
    data object CancelSubmit : HostPaymentDetailAction()

    data object BackPress : HostPaymentDetailAction()
    data object Edit : HostPaymentDetailAction()

    data object ConfirmBack : HostPaymentDetailAction()
    data object CancelBack : HostPaymentDetailAction()


}

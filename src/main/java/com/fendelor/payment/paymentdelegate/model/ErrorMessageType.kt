/*
 * Closed set of singleton error kinds, so a when over ErrorMessageType can be exhaustive without
 * else; data objects give name-based toString and equality.
 */
package com.fendelor.payment.paymentdelegate.model

sealed class ErrorMessageType {

    data object ApiError: ErrorMessageType()

    data object InternetError: ErrorMessageType()

    data object UnknownError: ErrorMessageType()

    data object NoDataFound: ErrorMessageType()

    data object JusPayNotInitialized: ErrorMessageType()

    data object JusPayClientAuthTokenIsEmpty: ErrorMessageType()

    data object SkuCodeIsNull: ErrorMessageType()

    data object InvalidOrderId: ErrorMessageType()

    data object InvalidQrCode: ErrorMessageType()

}

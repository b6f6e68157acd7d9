/*
 * Names the four payment outcomes, including pending and a user-aborted case.
 */
package com.fendelor.data.data.payment

enum class PaymentStatus {
    PENDING, SUCCESS, FAILED, USER_ABORTED
}

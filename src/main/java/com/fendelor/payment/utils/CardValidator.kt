/*
 * Declares no members beyond an empty companion object.
 */
package com.fendelor.payment.utils

class CardValidator {
    companion object
}

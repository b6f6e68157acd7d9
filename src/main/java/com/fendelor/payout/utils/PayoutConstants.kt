/*
 * Declares a class with no members and an empty companion object.
 */
package com.fendelor.payout.utils

class PayoutConstants {

    companion object
}

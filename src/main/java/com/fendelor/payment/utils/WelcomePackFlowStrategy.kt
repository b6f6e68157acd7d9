package com.fendelor.payment.utils

/**
 * Declares no members, so implementations need not override anything.
 */
interface WelcomePackFlowStrategy {

}

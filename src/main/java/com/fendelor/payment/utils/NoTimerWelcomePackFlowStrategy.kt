/*
 * Inherits WelcomePackFlowStrategy unchanged, including marking failed packs as pending.
 */
package com.fendelor.payment.utils

class NoTimerWelcomePackFlowStrategy : WelcomePackFlowStrategy {
}

/*
 * Runs the supplied callback once, synchronously, passing it nothing.
 */
package com.fendelor.home.screens.user

private fun offerOnScrollAction(action: () -> Unit) {
    action()
}

package com.fendelor.payment.wallet

import androidx.compose.ui.autofill.AutofillNode
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow

class AutofillBoundsUpdater(val node: AutofillNode, val caseIndex: Int) : Function1<LayoutCoordinates, Unit> {

    override fun invoke(coordinates: LayoutCoordinates) {
        // Both branches store the same value from the new coordinates into node.boundingBox, so caseIndex
        // does not change the result.
        when (caseIndex) {
            0 -> {
                node.boundingBox = coordinates.boundsInWindow()
            }

            else -> {
                node.boundingBox = coordinates.boundsInWindow()
            }
        }
    }
}

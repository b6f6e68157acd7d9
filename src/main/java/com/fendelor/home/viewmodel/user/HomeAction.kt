/*
 * Defines home screen actions as a sealed hierarchy: offer dialog and bottom sheet dismissals
 * carry a source string, recharges from either carry a nullable RechargePack, and clearing visible
 * hosts carries no data.
 */
package com.fendelor.home.viewmodel.user

import com.fendelor.data.RechargePack

sealed class HomeAction {

      data class DismissOfferDialog(val source: String) : HomeAction()
      data class RechargeFromOfferDialog(val pack: RechargePack?) : HomeAction()
      data class DismissOfferBottomSheet(val source: String) : HomeAction()
      data class RechargeFromOfferBottomSheet(val pack: RechargePack?) : HomeAction()

      // Source is always empty, so all instances are equal
      class ClearVisibleHostsList : HomeAction() {
            override fun equals(other: Any?): Boolean = this === other || other is ClearVisibleHostsList
            override fun hashCode(): Int = 0
            override fun toString(): String = "ClearVisibleHostsList(source=)"
      }
}

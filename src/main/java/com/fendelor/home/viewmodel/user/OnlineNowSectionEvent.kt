/*
 * Defines scroll events for the online-now section: ScrollToItem always targets index 0, while
 * AnimateScrollBy carries the float amount to scroll by.
 */
package com.fendelor.home.viewmodel.user

sealed class OnlineNowSectionEvent {
      // Index is always 0, so all instances are equal
      class ScrollToItem : OnlineNowSectionEvent() {
            override fun equals(other: Any?): Boolean = this === other || other is ScrollToItem
            override fun hashCode(): Int = 0.hashCode()
            override fun toString(): String = "ScrollToItem(index=0)"
      }
      data class AnimateScrollBy(val amount: Float) : OnlineNowSectionEvent()
}

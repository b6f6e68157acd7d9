package com.fendelor.home.viewmodel.user

import com.fendelor.data.local.home.OnlineHostLocal

sealed class OnlineNowAction {

      class ScrollStopped : OnlineNowAction() {
            override fun equals(other: Any?): Boolean = this === other || other is ScrollStopped
            /**
             * A fixed hash stays consistent with equals, since all instances are equal.
             */
            override fun hashCode(): Int = -302529435
            override fun toString(): String = "ScrollStopped"
      }

      data class SetItemWidth(val width: Float) : OnlineNowAction()

      // Visibility is always false, so all instances are equal
      class SetVisibilityOfOnlineHosts : OnlineNowAction() {
            override fun equals(other: Any?): Boolean = this === other || other is SetVisibilityOfOnlineHosts
            /**
             * Every instance hashes to false.hashCode(), which is 1237 on the JVM.
             */
            override fun hashCode(): Int = false.hashCode()
            override fun toString(): String = "SetVisibilityOfOnlineHosts(isVisible=false)"
      }

      // Source is always "online_host_random", so all instances are equal
      class OnRandomCallButtonClick : OnlineNowAction() {
            override fun equals(other: Any?): Boolean = this === other || other is OnRandomCallButtonClick
            override fun hashCode(): Int = 1773858638
            override fun toString(): String = "OnRandomCallButtonClick(source=online_host_random)"
      }

      // Interaction flag is always false, so all instances are equal
      class SetUserInteracting : OnlineNowAction() {
            override fun equals(other: Any?): Boolean = this === other || other is SetUserInteracting
            override fun hashCode(): Int = false.hashCode()
            override fun toString(): String = "SetUserInteracting(isInteracting=false)"
      }

      data class ReachedEndOfList(val currentSize: Int) : OnlineNowAction()

      // Both scroll values are always 0, so all instances are equal
      class UpdateScrollInfo : OnlineNowAction() {
            override fun equals(other: Any?): Boolean = this === other || other is UpdateScrollInfo
            /**
             * Evaluates to 0 for every instance.
             */
            override fun hashCode(): Int = 0.hashCode() * 31 + 0.hashCode()
            override fun toString(): String =
                  "UpdateScrollInfo(firstVisibleItemIndex=0, firstVisibleItemScrollOffset=0)"
      }

      // Source is always 5; it takes part in hashCode and toString only
      data class OnHostCallClicked(
            val onlineHostLocal: OnlineHostLocal,
            val index: Int
      ) : OnlineNowAction() {
            /**
             * Equals is still generated from onlineHostLocal and index only. The constant 5 shifts
             * every hash equally, so it stays consistent with equals. Example: a host hash of 1
             * and index 2 give (31 + 2) * 31 + 5 = 1028.
             */
            override fun hashCode(): Int = (onlineHostLocal.hashCode() * 31 + index.hashCode()) * 31 + 5.hashCode()
            override fun toString(): String =
                  "OnHostCallClicked(onlineHostLocal=$onlineHostLocal, index=$index, source=5)"
      }
}

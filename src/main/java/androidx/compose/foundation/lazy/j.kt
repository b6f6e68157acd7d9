/*
 * Maps one input to a result using a fixed integer `item` and an id that picks the branch; both
 * are set at construction and never change. Most branches take an immutable state object and
 * return a `copy` with one field set from `item`. Several of them read `item == 1` as true and any
 * other value as false. Other branches build an IntOffset with `item` on one axis, draw with a
 * status colour, or request prefetching of nested items starting at index `item`.
 */
package androidx.compose.foundation.lazy

import androidx.compose.foundation.lazy.layout.NestedPrefetchScope
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

import com.fendelor.chat.viewmodel.State
import com.fendelor.chat.viewmodel.user.UserChatListViewModel
import com.fendelor.data.state.ConnectoState
import com.fendelor.data.state.OnboardingUser
import com.fendelor.data.state.call.CallManagerState
import com.fendelor.data.state.call.ReportUserState
import com.fendelor.data.state.call.UserCallState
import com.fendelor.data.state.call.UserRatingState
import com.fendelor.data.state.profile.UserCallHistoryState
import com.fendelor.home.viewmodel.creator.onboarding.CreatorOnBoardingState
import com.fendelor.home.viewmodel.user.FullScreenWelcomePackViewModel
import com.fendelor.home.viewmodel.user.UserHomeBaseViewModel
import com.fendelor.utilities.extension.statusColor

/**
 * Depending on the branch, `item` serves as a plain value, a 1-means-true flag, an axis offset or
 * a starting index.
 */
class j(
  item: Int,
  id: Int,
) : Function1<Any?, Any?> {
  /**
   * The secondary constructor always sets this to 0, the prefetch branch.
   */
  @JvmField val `$id`: Int = id
  @JvmField val item: Int = item

  // Prefetch lambda; the list state itself is not kept.
  constructor(state: LazyListState, item: Int) : this(item, 0)

  // Each id selects one of the lambdas merged into this class.
  public override operator fun invoke(input: Any?): Any? = when (`$id`) {
      0 -> {
        val it = (input as NestedPrefetchScope)
        val snapshot = Snapshot.Companion.a()
        val readObserver = snapshot?.e()
        Snapshot.Companion.e(snapshot, Snapshot.Companion.b(snapshot), readObserver)
        // A `b()` result of -1 falls back to 2 items. For example, with item 5, `a(5)` and `a(6)`
        // are called. When `b()` is 0, the range 0..-1 is empty and nothing is requested.
        val count = if (it.b() == -1) 2 else it.b()
        for (index in 0..count.minus(1)) {
          it.a(this@j.item + index)
        }
        Unit
      }
      // When `item` is 1, `localVolumeIndication` is forced to false; any other value keeps it.
      // Branch 3 does the same.
      1 -> {
        val it = (input as CallManagerState)
        it.copy(
          remoteSpeakingMediaType = this@j.item,
          localVolumeIndication = (if (this@j.item != 1)
              it.localVolumeIndication else false),
        )
      }
      2 -> {
        val it = (input as CallManagerState)
        it.copy(
          callState = this@j.item,
        )
      }
      3 -> {
        val it = (input as CallManagerState)
        it.copy(
          remoteSpeakingMediaType = this@j.item,
          localVolumeIndication = (if (this@j.item != 1)
              it.localVolumeIndication else false),
        )
      }
      4 -> {
        val it = (input as ReportUserState)
        it.copy(
          reportUserFeedback = this@j.item,
        )
      }
      // `goBackToCallHistory` is true only for 1, so 0 and 2 both give false.
      5 -> {
        val it = (input as ReportUserState)
        it.copy(
          goBackToCallHistory = (this@j.item == 1),
        )
      }
      6 -> {
        val it = (input as UserCallState)
        val newCallPayment = it.newCallPayment
        it.copy(
          newCallPayment = (newCallPayment.copy(
            selectedPaymentMethodId = this@j.item,
          )),
        )
      }
      7 -> {
        val it = (input as UserCallState)
        it.copy(
          currentPaymentMethodId = this@j.item,
        )
      }
      // Choosing a new rating also clears every selected tag.
      8 -> {
        val it = (input as UserRatingState)
        it.copy(
          selectedRating = this@j.item,
          tagSelected = emptyList(),
        )
      }
      9 -> {
        val it = (input as UserRatingState)
        val value = this@j.item
        // Toggles `item` in a mutable copy, so the old state's list is never changed. For example,
        // tags [2, 5] with item 5 give [2], and with item 7 give [2, 5, 7]. Only the first
        // occurrence is removed.
        val mutableList = it.tagSelected.toMutableList()
        val contains = mutableList.contains(value)
        if (contains) {
          val indexOf = mutableList.indexOf(value)
          if (indexOf != -1) mutableList.removeAt(indexOf)
        } else {
          mutableList.add(value)
        }
        Unit
        it.copy(
          tagSelected = mutableList,
        )
      }
      10 -> {
        val density = (input as Density)
        // IntOffset packs x into the high 32 bits and y into the low 32 bits. Here x is 0 and y is
        // `item`, so item 24 gives (0, 24). The mask keeps negative values intact.
        IntOffset((0L.shl(32) or (this@j.item.toLong() and 4294967295L)))
      }
      11 -> {
        val state = (input as State)
        state.copy(
          onBoardingCurrentStep = this@j.item,
        )
      }
      12 -> {
        val state = (input as State)
        state.copy(
          onBoardingCurrentSubStep = this@j.item,
        )
      }
      13 -> {
        val it = (input as UserChatListViewModel.UserChatListState)
        it.copy(
          lastRefreshTime = (this@j.item == 1),
        )
      }
      14 -> {
        val density = (input as Density)
        // The opposite axis from branch 10: x is `item` and y is 0.
        IntOffset((this@j.item.toLong().shl(32) or (0L and 4294967295L)))
      }
      15 -> {
        val it = (input as ConnectoState)
        it.copy(
          currentOnboardingUser = OnboardingUser(onboardingStatus = this@j.item),
        )
      }
      16 -> {
        val it = (input as ConnectoState)
        it.copy(
          currentOnboardingUser = OnboardingUser(onboardingStatus = this@j.item),
        )
      }
      17 -> {
        val it = (input as ConnectoState)
        it.copy(
          currentChatRoom = this@j.item,
        )
      }
      18 -> {
        val it = (input as ConnectoState)
        // Branches 18–20 are identical: the sheet is open only when `item` is 1.
        it.copy(
          isBottomSheetOpen = (this@j.item == 1),
        )
      }
      19 -> {
        val it = (input as ConnectoState)
        it.copy(
          isBottomSheetOpen = (this@j.item == 1),
        )
      }
      20 -> {
        val it = (input as ConnectoState)
        it.copy(
          isBottomSheetOpen = (this@j.item == 1),
        )
      }
      21 -> {
        val it = (input as ConnectoState)
        it.copy(
          isPreCallSearchDBEnabled = this@j.item,
        )
      }
      22 -> {
        val it = (input as ConnectoState)
        it.copy(
          isVerifyPhoneRequested = this@j.item,
        )
      }
      23 -> {
        val it = (input as DrawScope)
        // Passes the colour `statusColor` maps from `item` to the scope's `t0`.
        it.t0(statusColor(this@j.item))
        Unit
      }
      24 -> {
        val density = (input as Density)
        IntOffset((0L.shl(32) or (this@j.item.toLong() and 4294967295L)))
      }
      25 -> {
        val it = (input as CreatorOnBoardingState)
        it.copy(
          updateProfileStep = this@j.item,
        )
      }
      26 -> {
        val it = (input as CreatorOnBoardingState)
        // Besides setting the profile step, this always resets `currentStep` to 1.
        it.copy(
          currentStep = 1,
          updateProfileStep = this@j.item,
        )
      }
      27 -> {
        val it = (input as UserCallHistoryState)
        it.copy(
          goBackToProfileTabScreen = (this@j.item == 1),
        )
      }
      28 -> {
        val it = (input as FullScreenWelcomePackViewModel.State)
        // The nested copy keeps all other payment fields and replaces only the method id.
        val newPaymentState = it.newPaymentState
        it.copy(
          newPaymentState = (newPaymentState.copy(
            currentPaymentMethodId = this@j.item,
          )),
        )
      }
      else -> {
        // Reached by any id outside 0–28. The loader shows only when `item` is 1.
        val it = (input as UserHomeBaseViewModel.State)
        it.copy(
          showLoader = (this@j.item == 1),
        )
      }
    }
}

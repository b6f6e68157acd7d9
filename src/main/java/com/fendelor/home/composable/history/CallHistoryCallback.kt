// The kotlinx-datetime parser classes used below are internal to that library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package com.fendelor.home.composable.history

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.fendelor.data.RechargePack
import com.fendelor.data.local.profile.CreatorCallHistoryUiData
import com.fendelor.data.sideEffect.profile.CreatorCallHistorySideEffect
import com.fendelor.data.state.UserPaymentPacksState
import com.fendelor.home.viewmodel.profile.ProfileResetStateUpdate
import com.fendelor.home.viewmodel.profile.ProfileStateTransform
import com.fendelor.home.viewmodel.profile.creator.CreatorCallHistoryViewModel
import com.fendelor.utilities.Log
import kotlinx.datetime.internal.format.parser.NumberConsumptionError
import kotlinx.datetime.internal.format.parser.NumberSpanParserOperation
import kotlinx.datetime.internal.format.parser.StringSetParserOperation
import kotlin.jvm.internal.Ref

/**
 * Each value here is a curried lambda. It takes its inputs and returns a no-argument block to run
 * later, so reads such as state.value or viewModel.state happen when that block runs, not when it
 * is built. Four of the blocks are UI actions that update the view model, call a callback or post
 * a side effect. The last two build kotlinx-datetime parser error strings instead.
 */
val CallHistoryCallback =
    { focusManager: FocusManager,
      keyboardController: SoftwareKeyboardController?,
      onSearchClick: () -> Unit,
      index: Int ->
        {
            // Only index 0 does anything; every other index is a no-op. The keyboard is hidden and
            // focus is cleared with force before onSearchClick runs.
            if (index == 0) {
                keyboardController?.hide()
                focusManager.clearFocus(true)
                onSearchClick()
            }
        }
    }

val CreatorCallRatingCallback =
    { viewModel: CreatorCallHistoryViewModel,
      state: MutableState<String>,
      index: Int,
      ratingClick: MutableLongState ->
        {
            Log.e("TAG", "onRatingClick: ${ratingClick.longValue} -> ${state.value}")
            // The rating value and index are read at click time and passed together to the view
            // model. The second log reads starClicked after updateState has returned.
            viewModel.updateState(ProfileStateTransform(ratingClick.longValue, index))
            Log.e(
                "TAG",
                "onRatingClick: ${
                    viewModel.state
                        .value.starClicked
                }"
            )
        }
    }

val CreatorCallHistoryCallback =
    { viewModel: CreatorCallHistoryViewModel,
      state: MutableState<CreatorCallHistoryUiData?> ->
        {
            // A null selection makes the block do nothing.
            val uiData = state.value
            if (uiData != null) {
                // A callId of -1 means there is no call id, so the chat id is used. For example,
                // callId -1 with chatCallId 42 gives 42 and "chat", while callId 7 gives 7 and
                // "call".
                val selectedId =
                    if (uiData.callId != -1L) uiData.callId
                    else uiData.chatCallId
                val isFromCall = if (uiData.callId != -1L) "call" else "chat"

                // The state update runs before the side effect is posted. reportOptionList is read
                // from viewModel.state after that update.
                viewModel.updateState(ProfileResetStateUpdate(10))
                viewModel.postSideEffect2(
                    CreatorCallHistorySideEffect.NavigateToReporting(
                        selectedId,
                        uiData.name,
                        viewModel.state.value.reportOptionList,
                        isFromCall
                    )
                )
            }
        }
    }

val RechargePackClickCallback =
    { pack: RechargePack?,
      onPackClick: (RechargePack, Int, String, Boolean) -> Unit,
      state: UserPaymentPacksState,
      index: Int ->
        {
            // An index of -1 or a null pack skips the callback. Otherwise the callback gets the
            // fixed source "add_balance" and the sale flag from the given state.
            if (index != -1 && pack != null) {
                onPackClick(pack, index, "add_balance", state.bufferSaleEnabled)
            }
        }
    }

/**
 * index picks one entry of operation.consumers and must be in range, or the lookup throws. The
 * result names what that consumer expects, followed by the error's own message.
 */
val NumberParseErrorMessage =
    { numberString: String,
      operation: NumberSpanParserOperation<*>,
      error: NumberConsumptionError,
      index: Int ->
        {
            "Can not interpret the string '$numberString' as " +
                "${operation.consumers[index].whatThisExpects}: ${error.errorMessage()}"
        }
    }

/**
 * endIndex is a Ref.IntRef, so its element is read when the message is built. The quoted span runs
 * from startIndex up to that element, exclusive, and subSequence throws unless 0 <= startIndex <=
 * element <= input.length.
 */
val StringSetParseErrorMessage =
    { operation: StringSetParserOperation<*>,
      input: CharSequence,
      startIndex: Int,
      endIndex: Ref.IntRef ->
        {
            "Expected ${operation.whatThisExpects} but got " +
                input.subSequence(startIndex, endIndex.element).toString()
        }
    }

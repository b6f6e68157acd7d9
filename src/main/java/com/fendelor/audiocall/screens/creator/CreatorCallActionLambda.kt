/*
 * Two unrelated callbacks share one three-argument function type, and the value of kind picks
 * which one runs. Kind 0 reads p2 as the Composer and hands GoingOnline a remembered reference to
 * the view model's goToWaitingScreen. Every other kind reads the arguments as two Booleans and an
 * action String, pushes the flags into the view model's state, then reads that state back to build
 * one trackReportSubmit call. Each branch casts viewModel without a check, so a view model that
 * doesn't fit the kind throws ClassCastException.
 */
package com.fendelor.audiocall.screens.creator

import androidx.compose.runtime.Composer
import com.fendelor.audiocall.viewmodel.creator.CreatorCallViewModel
import com.fendelor.audiocall.viewmodel.creator.ReportUserViewModel
import com.fendelor.audiocall.viewmodel.creator.UserStateFlagsReducer
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.commonui.composable.GoingOnline

/**
 * [kind] 0: the going-online content of the creator call screen.
 * Other kinds: the report submission callback of the report user screen,
 * invoked with two flags and the chosen action.
 */
class CreatorCallActionLambda(
    val viewModel: BaseViewModel,
    val kind: Int,
) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (kind) {
            0 -> {
                // p1 and p3 are ignored in this branch.
                val vm = viewModel as CreatorCallViewModel
                val composer = p2 as Composer
                val changedvm = composer.A(vm)

                val rvalvm = composer.rememberedValue()

                // A new reference to goToWaitingScreen is stored when composer.A(vm) returns true
                // or nothing is remembered yet; otherwise the stored one is reused, so GoingOnline
                // keeps getting the same function instance across recompositions.
                val valvmNew = if (changedvm || rvalvm === Composer.Empty) {
                    vm::goToWaitingScreen.also { composer.updateRememberedValue(it) }
                } else {
                    rvalvm
                }

                GoingOnline(valvmNew as () -> Unit, composer, 0)
            }

            else -> {
                val vm = viewModel as ReportUserViewModel
                val receiverProfileName = p1 as Boolean
                val screenNavigation = p2 as Boolean
                val action = p3 as String

                // p2 goes into the second UserStateFlagsReducer argument and p1 into the third, in
                // that order.
                vm.updateState(
                    UserStateFlagsReducer(0, screenNavigation, receiverProfileName),
                )
                // Every field below reads stateFlow.value on its own rather than from one
                // snapshot, and all reads happen after updateState has been called.
                val stateFlow = vm.state
                val _filterName = stateFlow.value.eventData.filterName
                val _creatorId = stateFlow.value.eventData.creatorId
                // A call type reports callId and any other type reports chatCallId.
                val _eventId =
                    if (vm.isCallType(stateFlow.value.type)) {
                        stateFlow.value.callId
                    } else {
                        stateFlow.value.chatCallId
                    }
                val _callRate = stateFlow.value.eventData.callRate.orEmpty()
                val _walletBalance = stateFlow.value.eventData.walletBalance
                val _creatorPosId = stateFlow.value.eventData.creatorPosId
                val _creatorStatus = stateFlow.value.eventData.creatorStatus
                val _pageSource = stateFlow.value.eventData.pageSource
                // Takes the title of the first option whose id equals the selected id. For
                // example, ids 1, 2, 3 with selection 2 give option 2's title; if nothing matches
                // or the title is null, orEmpty supplies the value.
                val _description =
                    stateFlow.value.optionList
                        .firstOrNull { item ->
                            stateFlow.value.currentSelectedOptionId == item.id
                        }?.title
                        .orEmpty()

                vm.trackReportSubmit(
                    _filterName,
                    _creatorId,
                    _eventId,
                    _callRate,
                    _walletBalance,
                    _creatorPosId,
                    _creatorStatus,
                    _pageSource,
                    action,
                    _description,
                    ReportUserViewModel.resolveFlowSource(stateFlow.value.type),
                    vm.resolveCommunicationType(stateFlow.value.type),
                    stateFlow.value.chatRate,
                )
            }
        }
    }
}

/*
 * Drives the random-call search screen: it seeds State with the stored user id and avatars, sets
 * startTimer so the search timer runs, and on back press emits a BackPress side effect and then
 * reports a profile view. The class implements UserCallEventBridge by delegating its members to
 * the injected callEventBridge.
 */
package com.fendelor.audiocall.viewmodel.user

import androidx.compose.runtime.Immutable
import com.fendelor.agoraaudiocall.manager.handlers.UserCallManager
import com.fendelor.analytics.events.call.UserCallEventBridge
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.data.data.agoraSignaling.UserDataMini
import com.fendelor.data.state.call.EventData
import com.fendelor.domain.useCase.UserExperimentUseCase
import com.fendelor.utilities.manager.DataStoreManager
import com.fendelor.utilities.manager.DataStoreManagerKeys
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class UserRandomViewModel @Inject constructor(
  private val callManager: UserCallManager,
  private val dataStoreManager: DataStoreManager,
  private val callEventBridge: UserCallEventBridge,
  userExperimentUseCase: UserExperimentUseCase
) : BaseViewModel<UserRandomViewModel.State,
  UserRandomViewModel.SideEffect>(), UserCallEventBridge by callEventBridge {

  sealed interface SideEffect {
    /**
     * Holds the details the screen needs to start the picked call; callId is -1 unless it is set.
     */
    data class PickRandomCall(
      val filterName: String,
      val creatorId: Long,
      val callId: Long = -1,
      val callRate: String?,
      val walletBalance: String,
      val creatorPosId: Long,
      val creatorStatus: String,
      val pageSource: String,
    ) : SideEffect
    data class BackPress(val creatorCallPopUp: String) : SideEffect
  }

  /**
   * eventData supplies every argument that onBackPress reports; animatedProgressDuration stays
   * 5000 unless a copy changes it.
   */
  @Immutable
  data class State(
    val creatorData: UserDataMini,
    val userData: UserDataMini,
    val startTimer: Boolean,
    val animatedProgressDuration: Int = 5000,
    val eventData: EventData
  )

  /**
   * Starts with empty cards and the timer off; init then fills the cards and sets startTimer to
   * true.
   */
  override fun createInitialState(): State {
    return State(
      UserDataMini(),
      UserDataMini(),
      false,
      eventData = EventData()
    )
  }

  init {
    // Seed the user and creator cards from the stored values.
    val avatarName: String = dataStoreManager.getData(8, "")
    // With no stored id this is -1, and that -1 becomes userData's id.
    val userId: Long = dataStoreManager.getData(DataStoreManagerKeys.USER_ID, -1L)
    val creatorAvatar: String = dataStoreManager.getData(9, "")
    updateState {
      copy(
        userData = UserDataMini(
          userId = userId,
          avatar = avatarName
        ),
        creatorData = UserDataMini(
          avatar = creatorAvatar
        ),
        // the search bar fills from the screen's start; when full, the random call is picked
        startTimer = true
      )
    }
  }

  /** Back or the cross on the search screen: leaves with the creator-busy pop-up flag. */
  fun goBack() = onBackPress("creator_call_pop_up")

  /**
   * Emits BackPress first, then reports the profile view from state.value.eventData as it stands
   * at that moment.
   */
  fun onBackPress(creatorCallPopUp: String) {
    postSideEffect2(SideEffect.BackPress(creatorCallPopUp))
    reportProfileView(
      state.value.eventData.creatorId,
      state.value.eventData.filterName,
      state.value.eventData.callRate,
      state.value.eventData.walletBalance,
      state.value.eventData.creatorPosId,
      state.value.eventData.creatorStatus,
      state.value.eventData.pageSource
    )
  }
}

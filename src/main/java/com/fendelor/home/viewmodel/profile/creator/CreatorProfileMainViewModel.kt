/*
 * Drives the creator's own profile screen. getProfileDetails fetches the profile through
 * ProfileUseCase, copies it into CreatorProfileState, stores the primary language, updates the
 * name-status message and records an impression; on failure it calls handleError with
 * CreatorProfileMainAction objects built with codes 0 and 1. The other methods turn clicks into
 * analytics calls and CreatorProfileSideEffect posts for the screen to act on. Analytics come from
 * the delegated ProfileEventBridge. DataStoreManager key 20 is written after a fetch and read by
 * reVerify, while key 27 is shared between handleNameStatusMessage and onNameStateDismiss.
 */
package com.fendelor.home.viewmodel.profile.creator

import com.fendelor.analytics.events.profile.ProfileEventBridge
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.commonui.freshdesk.FreshDeskManager
import com.fendelor.data.sideEffect.profile.CreatorProfileSideEffect
import com.fendelor.data.state.profile.CreatorProfileState
import com.fendelor.data.state.profile.RecentCallItem
import com.fendelor.home.composable.profile.creator.EditProfileAction
import com.fendelor.domain.useCase.GenericUseCase
import com.fendelor.domain.useCase.profile.ProfileUseCase
import com.fendelor.home.viewmodel.profile.ProfileResetStateUpdate
import com.fendelor.utilities.Log
import com.fendelor.utilities.annotations.LoadingState
import com.fendelor.utilities.manager.DataStoreManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class CreatorProfileMainViewModel @Inject constructor(
    private val profileUseCase: ProfileUseCase,
    val dataStoreManager: DataStoreManager,
    val freshDeskManager: FreshDeskManager,
    genericUseCase: GenericUseCase,
    private val eventBridge: ProfileEventBridge
) : BaseViewModel<CreatorProfileState, CreatorProfileSideEffect>() ,
    ProfileEventBridge by eventBridge {

    init {
        // Runs in init, so this update is applied once per ViewModel instance.
        updateState(ProfileResetStateUpdate(13))
    }

    override fun createInitialState() = CreatorProfileState()

    fun getProfileDetails() {
        launchCall {
            // Applied at the start of every fetch, including retry and loadProfileDetails.
            updateState(ProfileResetStateUpdate(14))
            val result = profileUseCase.getCreatorProfile()
            result.onSuccess { data ->
                Log.d("CreatorProfileMainViewM", "getProfileDetails: $data")
                // A successful but null body leaves the state as update 14 left it. In that case
                // nothing is stored, no message is handled and no impression is tracked.
                if (data == null) return@onSuccess

                Log.d("TAG", "CreatorProfileMainViewModel: $data")

                // Unparseable ratings become 0f, e.g. "4.5" gives 4.5f and "" gives 0f. Call and
                // chat modes count as enabled only when verified is 2 and the matching flag is
                // set.
                updateState {
                    copy(
                        loadingState = LoadingState.SUCCESS,
                        user = data.toUser(),
                        memberSince = data.memberSince,
                        sharingLink = data.shareLink,
                        expertIn = data.expertIn,
                        interests = data.interest,
                        combinedLanguage = data.combinedLanguage,
                        primaryLanguage = data.primaryLanguage,
                        secondaryLanguage = data.secondaryLanguage,
                        onlineSince = data.lastOnline,
                        rating = data.rating.toFloatOrNull() ?: 0f,
                        chatRating = data.chatRating.toFloatOrNull() ?: 0f,
                        callsTaken = data.callsTaken,
                        chatTaken = data.chatTaken,
                        talkTime = data.talkTime,
                        accountVerified = data.verified,
                        creatorTier = data.creatorTier,
                        callModeEnabled = data.verified == 2 && data.enableOnline,
                        chatModeEnabled = data.verified == 2 && data.enableChat,
                        blockedReason = data.blockedReason,
                        changesState = data.changesState,
                        isEditable = data.isEditable,
                        nameEditMessage = data.nameEditMessage,
                        editNameEndDuration = data.editNameEndDuration,
                        badge = data.badge
                    )
                }
                // An empty language is not written, so key 20 keeps its earlier value, which
                // reVerify later reads.
                if (data.primaryLanguage.isNotEmpty()) {
                    // key 20 holds the primary language
                    dataStoreManager.setData(20, data.primaryLanguage)
                }
                val changesState = data.changesState
                val stateMessage = data.stateMessage

                handleNameStatusMessage(changesState, stateMessage)

                trackProfileImpression(
                    state.value.pageSource,
                    when (data.changesState) {
                        1 -> "review"
                        2 -> "approved"
                        3 -> "declined"
                        else -> "unknown"

                    }
                )


            }
            result.onFailure { error ->
                handleError(
                    error,
                    CreatorProfileMainAction(this@CreatorProfileMainViewModel, 0),
                    CreatorProfileMainAction(this@CreatorProfileMainViewModel, 1)
                )
                Log.d("CreatorProfileMainViewM", "getProfileDetails: $error")
            }

        }
    }



    /**
     * For states 2 or 3, the message is copied into state only while key 27 is true, and an unset
     * key counts as true. Any other state sets key 27 back to true and applies update 17. So a
     * dismissed message stays hidden until some other changesState arrives.
     */
    private fun handleNameStatusMessage(changesState: Int, stateMessage: String?) {
        launchCall {

                Log.d("CreatorProfileMainViewM", "handleNameStatusMessage: $changesState $stateMessage")
             if (changesState == 2 ||changesState == 3 ) {

                    // key 27 tells whether the name status message may be shown
                    val shownOnce = dataStoreManager.getData(27, true) as Boolean
                    if (shownOnce) {
                        updateState { copy(changesState = changesState, stateMessage = stateMessage.orEmpty()) }

                    }

                } else {
                    dataStoreManager.setData(27, true)
                    updateState(ProfileResetStateUpdate(17))


                }
                Log.d("CreatorProfileMainViewM", "handleNameStatusMessage: "+ dataStoreManager.getData(27, ""))


        }
    }

   /**
    * Clearing key 27 stops later 2 or 3 states from showing the message again, until a different
    * state resets it.
    */
   fun onNameStateDismiss() {
       launchCall {

        dataStoreManager.setData(27, false)
        updateState(ProfileResetStateUpdate(18))
       }
    }

    /**
     * Each index tracks an action and then posts its side effect. Indices not listed, such as 1, 7
     * to 11 or 13, post nothing and track nothing. onEarningClick reaches index 12.
     */
    fun handleMenuSelection(index: Int) {
        val sideEffect = when (index) {
            0 -> {
                trackProfileAction("profile_call_history", state.value.pageSource)
                CreatorProfileSideEffect.CallHistory
            }
            12 -> {
                trackProfileAction("profile_ledger", state.value.pageSource)
                CreatorProfileSideEffect.Transactions
            }
            2 -> {
                trackProfileAction("profile_rate_us", state.value.pageSource)
                CreatorProfileSideEffect.RateApp
            }
            3 -> {
                trackProfileAction("profile_share_app", state.value.pageSource)
                CreatorProfileSideEffect.ShareApp
            }
            4 -> {
                trackProfileAction("profile_contact_us", state.value.pageSource)
                CreatorProfileSideEffect.ContactUs
            }
            14 -> {
                trackProfileAction("profile_payment_details", state.value.pageSource)
                CreatorProfileSideEffect.PaymentDetail
            }
            6 -> {
                trackProfileAction("profile_settings", state.value.pageSource)
                CreatorProfileSideEffect.ProfileSettings
            }
            5 -> {
                trackProfileAction("", state.value.pageSource)
                CreatorProfileSideEffect.UpdateApp
            }
            15 -> {
                trackProfileAction("profile_change_language", state.value.pageSource)
                CreatorProfileSideEffect.EditProfileLanguage
            }
            16 -> {
                trackProfileAction("creator_intrests", state.value.pageSource)
                CreatorProfileSideEffect.EditInterests
            }
            else -> null
        }
        sideEffect?.let { postSideEffect(it) }
    }

    /**
     * loadProfileDetails and retry both run the full fetch again, including update 14.
     */
    fun loadProfileDetails() = getProfileDetails()

    fun retry() = getProfileDetails()

    fun onBackPress() = postSideEffect(CreatorProfileSideEffect.BackPress)

    fun onEditClick() = EditProfileAction(this).invoke()

    /**
     * Reads key 20, which getProfileDetails fills with the primary language; "" is passed when it
     * was never stored.
     */
    fun reVerify() = postSideEffect(
        CreatorProfileSideEffect.NavigateToAudioVerification(dataStoreManager.getData(20, "")),
    )

    fun requestAppUpdate() = postSideEffect(CreatorProfileSideEffect.UpdateApp)

    fun onCallHistory(item: RecentCallItem) {
        trackProfileAction("profile_call_history", state.value.pageSource)
        postSideEffect(CreatorProfileSideEffect.CallHistory)
    }

    fun onGoLive(intent: String) = postSideEffect(CreatorProfileSideEffect.NavigateToCall)

    /**
     * Unlike onCallHistory, this tracks the caller's source rather than state.pageSource.
     */
    fun onViewAllCallHistory(source: String) {
        trackProfileAction("profile_call_history", source)
        postSideEffect(CreatorProfileSideEffect.CallHistory)
    }

    fun onEarningClick() = handleMenuSelection(12)
}

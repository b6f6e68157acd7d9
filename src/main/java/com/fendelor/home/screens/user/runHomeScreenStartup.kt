/*
 * Runs the user home screen's startup work in order: requests an FCM token when needed, connects
 * RTM and fetches essentials, then consumes two one-shot values the previous screen left in the
 * current back stack entry's saved state, and finally copies the stored coach-mark flag into the
 * base view model state.
 */
package com.fendelor.home.screens.user

import androidx.navigation.NavHostController
import com.fendelor.data.state.UserHomeState
import com.fendelor.home.viewmodel.user.FcmTokenCompleteListener
import com.fendelor.home.viewmodel.user.UserHomeBaseViewModel
import com.fendelor.home.viewmodel.user.UserHomeViewModel
import com.fendelor.utilities.Log
import com.google.firebase.messaging.FirebaseMessaging

internal suspend fun runHomeScreenStartup(
    viewModel: UserHomeViewModel,
    navController: NavHostController,
    baseViewModel: UserHomeBaseViewModel,
) {
    val dataStore = viewModel.dataStoreManager
    var fcmStatus = dataStore.getData(33, "") as String
    // Requested when stored key 21 is false, or when key 33 holds a non-empty status other than
    // "SENT"; with key 21 true and an empty status it is skipped.
    if (!(dataStore.getData(21, false) as Boolean) || fcmStatus.length > 0 && !fcmStatus.equals("SENT")) {
        FirebaseMessaging.getInstance().token.addOnCompleteListener(FcmTokenCompleteListener(viewModel, fcmStatus))
    }
    viewModel.connectToRTM()
    viewModel.fetchEssentialsSequentially()
    val currScreen = (baseViewModel.state.value as UserHomeBaseViewModel.State).screenName
    if (navController.currentBackStackEntry?.savedStateHandle?.get<Boolean>("show_online_popup") == true) {
        val trackSource = if (currScreen == "call_connecting_screen") "cbackp" else "home"
        viewModel.handleShowOnlinePopup(trackSource)
    }
    // Removed after reading so the popup is not handled again for the same entry.
    navController.currentBackStackEntry?.savedStateHandle?.remove<Boolean>("show_online_popup")
    val paymentStatus =
        navController.currentBackStackEntry?.savedStateHandle?.get<Int>("PAYMENT_STATUS_FOR_ONLINE")
    Log.d("UserHomeScreen", "handleRetainVibely: $paymentStatus")
    // A missing status reads as null and fails this check, as does any value other than 0.
    if (paymentStatus != null && paymentStatus == 0 && (viewModel.state.value as UserHomeState).showOnlineOnAppOpen.isCallAccepted) {
        viewModel.showOnlineOnAppOpen(true)
    }
    // A payment made since the home fetched its offer closes that offer, as a recharge from the offer does.
    if (paymentStatus == 0) viewModel.updateState { copy(showOnlineOnAppOpen = showOnlineOnAppOpen.copy(isOfferDialogVisible = false, isOfferBottomSheetVisible = false)) }
    // Cleared after both uses, so a later startup with the same entry sees no status.
    navController.currentBackStackEntry?.savedStateHandle?.remove<Int>("PAYMENT_STATUS_FOR_ONLINE")
    val coachMarkShown = baseViewModel.dataStoreManager.getData(32, false) as Boolean
    baseViewModel.updateState {
        copy(showWalletCoachMark = coachMarkShown)
    }
}

/*
 * Defines the closed set of one-shot events that a state holder can emit for the UI to act on,
 * each carrying only the values its action needs; because the interface is sealed, a `when` over
 * it can be exhaustive without an else branch.
 */
package com.fendelor.data.sideEffect

import com.fendelor.data.data.annotations.DefaultScreen
import com.fendelor.data.data.annotations.Gender
import com.fendelor.data.data.annotations.PaymentStatus
import com.fendelor.data.data.annotations.RechargeUserType
import com.fendelor.utilities.common.notification.SpecificRedirectionData

sealed interface AppSideEffect {
    /**
     * The gender is an Int constrained by the Gender annotation, and the same kind of value is
     * carried by the avatar and nickname events below.
     */
    data class NavigateToLanguageSelectionScreen(@Gender val gender: Int) : AppSideEffect
    data object NavigateToUserHomeScreen : AppSideEffect
    data object NavigateToCreatorHomeScreen : AppSideEffect
    data object NavigateToBirthdaySelection : AppSideEffect
    data class NavigateToAvatarSelection(@Gender val gender: Int) : AppSideEffect
    data class NavigateToNickNameScreen(@Gender val gender: Int) : AppSideEffect
    data class NavigateToOtpScreen(val mobileNumber: String, val countryCode: String) : AppSideEffect
    data object NavigateToGoOnlineStepOneScreen : AppSideEffect
    data object NavigateToGenderSelectionScreen : AppSideEffect
    data class SendPriraDorOtp(
        val mobileNumber: String,
        val otp: String,
        val countryCode: String,
    ) : AppSideEffect

    data object RandomCallConnecting : AppSideEffect
    /**
     * As a plain class rather than a data class, two dialogs with the same amount and status are
     * not equal, and no toString or copy is generated.
     */
    class ShowPaymentStatusDialog(val amount : String, @PaymentStatus val status: Int) : AppSideEffect

    /**
     * The redirection data defaults to null, so only the screen value is required.
     */
    data class NavigateToCustomDeeplink(@DefaultScreen val defaultScreen : Int,val data: SpecificRedirectionData?=null) : AppSideEffect

    data class ManualRedirectionOfDeeplink(val data: SpecificRedirectionData,val pageSource :String?=null) : AppSideEffect

    data class NavigateToUserWalletScreen(val analyticsSource : String?=null) : AppSideEffect

    data class  ShowToast(val message : String) : AppSideEffect

    data object NavigateToCallTrainingScreen : AppSideEffect

    /**
     * Unlike the Int-based annotated fields above, the user type here is a String constrained by
     * RechargeUserType.
     */
    data class NotEnoughBalance(
        val userId: Long,
        val name: String,
        val callRate: Long,
        @RechargeUserType val userType: String,
        val message: String,
        val pageSource: String,
    ) : AppSideEffect

    data object GetOut : AppSideEffect

    data object GoBack : AppSideEffect

    data object NavigateToCreatorCallWaitingScreen : AppSideEffect

    data object HideLoadingScreen : AppSideEffect

    data object NavigateToAudioChecking : AppSideEffect
}

/*
 * Holds one snapshot of screen state as a data class in which every field except onboardingUser
 * has a default, so a caller builds the first snapshot by passing only that value. A change is
 * made with copy, which returns a new instance with the named fields altered. DeviceFeatures is
 * nested the same way, so turning on a flag takes a copy of both classes.
 */
package com.fendelor.data.state

import androidx.compose.runtime.Immutable
import com.fendelor.data.data.annotations.DefaultScreen
import com.fendelor.data.database.ExperimentValues
import com.fendelor.data.local.home.HistoryTabDataLocal
import com.fendelor.utilities.annotations.CustomAppUpdateDowloading
import com.fendelor.utilities.annotations.CustomAppUpdateType
import com.fendelor.utilities.common.notification.SpecificRedirectionData

@Immutable
data class ConnectoState(
    val onboardingUser: OnboardingUser,
    val isLoading: Boolean = true,
    @DefaultScreen
    val defaultScreen: Int = 2,
    val currentSelectedTabIndex: Int = 0,
    val otp:String = "",
    val mobileNumber: String= "",
    val isMobileNumberError: String = "",
    val invalidOTP: String = "",
    // permission
    val showNotificationPermission: Boolean = true,
    @CustomAppUpdateType
    val customAppUpdateType : Int = 1,
    val showUpdateBottomSheet: Boolean = false,
    @CustomAppUpdateDowloading
    val showUpdatingBottomSheet: Int = 2,
    val deliveryChannel: String = "",
    val notificationData: SpecificRedirectionData? = null,
    val historyData: HistoryTabDataLocal=HistoryTabDataLocal(),
    val showPermissionDialog : Boolean = false,
    @ExperimentValues
    val displayOverOtherAppsExperiment: Int = 0,
    val isChatFeatureEnabled: Boolean = false,
    val istrueCallerAvailable: Boolean = false,
    val freeCoachMarkText: String? = null,
    val restrcitLogin: Boolean = false,
    val pickPhoneNumber: Boolean = false,
    val countryCode: String ="",
    // Written by ConnectoViewModel: the new-user dialog, experiments, pending chat and the sheets
    // and messages it opens.
    val newUserDialogState: Boolean = false,
    @ExperimentValues
    val activateOverlayPermission: Int = 0,
    val isNotificationReceived: Boolean = false,
    val pendingChatOrRequestId: String = "",
    val pendingChatOrRequestIdUserId: Long = -1L,
    val actionPopup: Int = 0,
    val messageDialog: String = "",
    val message: String = "",
    val showAppUpdateSoftNudge: Boolean = false,
    val isResendLoading: Boolean = false,
    val stateValue: LoginStateValue = LoginStateValue.REGISTER,
    val deviceFeatures: DeviceFeatures = DeviceFeatures(),
)

/** What this device may use; a flag stays off until the app turns it on. */
data class DeviceFeatures(val isRazorpayEnable: Boolean = false)

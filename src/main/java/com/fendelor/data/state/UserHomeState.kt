/*
 * Holds the values the home screen reads in one data class: load states, user identity and
 * balance, feed filters, the recharge and UPI payment flow, coach mark, permission and language
 * dialogs, online-host sections, the free cash offer and the measured position of the balance
 * button. Because it is a data class, it gets structural equality and copy(), so a changed
 * snapshot is normally built by copying with only the changed fields. Compose geometry types
 * (Offset, Rect, IntSize) keep layout measurements alongside business data.
 */
package com.fendelor.data.state

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.IntSize
import com.fendelor.data.RechargePack
import com.fendelor.data.data.annotations.AskPermissionSource
import com.fendelor.data.data.annotations.ButtonState
import com.fendelor.data.data.annotations.PaymentStatus
import com.fendelor.data.data.payment.OrderResponse
import com.fendelor.data.data.payment.PaymentMethodType
import com.fendelor.data.database.ExperimentValues
import com.fendelor.data.local.UserWalletPack
import com.fendelor.data.local.home.HostDataLocal
import com.fendelor.data.local.home.LanguageSelectionData
import com.fendelor.data.local.home.TopFeedsLocal
import com.fendelor.data.local.home.user.ShowOnlineOnAppOpenData
import com.fendelor.data.remote.home.BannerRedirection
import com.fendelor.data.remote.home.FreeCashEligibilityResponse
import com.fendelor.data.remote.profile.Filter
import com.fendelor.utilities.annotations.LoadingState
import com.fendelor.utilities.annotations.call.CurrentScreenState

/**
 * Every field has a default, so UserHomeState() is a complete starting snapshot. The index fields
 * selectedRechargePackIndex and selectedUpiAppIndex start at -1, which lies outside any list's
 * index range, while selectedFilterIndex starts at 0. fullscreenLoadingState starts at 1, but
 * loadState and walletLoadState start at 0. onlineNowAbValue starts at Int.MIN_VALUE.
 * isCoachMarkVisible, coachMarkPosition and coachMarkedHost are var, so they can be reassigned on
 * an existing instance. Since equals compares current constructor values, such a reassignment also
 * changes how that instance compares with earlier copies.
 */
data class UserHomeState(
    @LoadingState val loadState: Int = 0,
    @LoadingState val walletLoadState: Int = 0,
    @LoadingState val fullscreenLoadingState: Int = 1,
    val userId: Long = -1L,
    val rtmToken: String = "",
    val saleBanner: BannerRedirection? = null,
    val banner: BannerRedirection = BannerRedirection(),
    val filterList: List<Filter> = emptyList(),
    val selectedFilterId: Int = -1,
    val oldSelectedFilterId: Int = -1,
    val selectedFilterIndex: Int = 0,
    val userAvatar: String = "",
    val userBalance: String = "",
    val saleEnabled: Boolean = false,
    val showAppUpdate: Boolean = false,
    val appsFlyerId : String = "",
    val mixPanelId : String = "",
    val isEligibleForWelcomePack: Boolean = false,
    val isRechargeBottomSheetVisible: Boolean = false,
    val selectedRechargePackIndex: Int = -1,
    val rechargePacks: List<RechargePack> = emptyList(),
    val isRechargePackVisible: Boolean = false,
    val clickedHostName: String = "Expert",
    val selectedPack: UserWalletPack? = null,
    val orderDetails: OrderResponse? = null,
    val showDialog: Boolean = false,
    val isPaymentProcessed: Boolean = false,
    val selectedUpiAppIndex: Int = -1,
    val upiAppsList : List<PaymentMethodType.UpiApp>? = null,
    var isCoachMarkVisible: Boolean = false,
    var coachMarkPosition: Rect? = null,
    var coachMarkedHost: HostDataLocal? = null,
    @ButtonState
    val paymentButtonState: Int = 1,
    @PaymentStatus
    val paymentStatus: Int = 5,
    @CurrentScreenState
    val currentScreenState: Int = 0,
    val updateApp: Boolean = true,
    val showPermissionDialog: Boolean = false,
    @AskPermissionSource
    val askPermissionSource: Int = 0,
    val clickedHost: HostDataLocal? = null,
    val welcomePackTimeRemaining: String = "",
    val isWelcomeBackConfirmationPopUpVisible: Boolean = false,
    val showLanguageSelection: LanguageSelectionData? = null,
    @ExperimentValues
    val showAgeCat: Int = 0,
    val onlineHosts: TopFeedsLocal? = null,
    @ExperimentValues
    val onlineNowAbValue: Int = Int.MIN_VALUE,
    val isOnlineHostsSectionVisible: Boolean = false,
    val realItemList: List<HostDataLocal> = emptyList(),
    val showRealTimeAddition: Boolean = false,
    val realTimeCounter: Long = 0L,
    val showOnlineOnAppOpen : ShowOnlineOnAppOpenData = ShowOnlineOnAppOpenData(),
    val isFreeCashDialogVisible: Boolean = false,
    val freeCashOfferData: FreeCashEligibilityResponse? = null,
    val hasCheckedFreeCashEligibility: Boolean = false,
    val balanceButtonOffset: Offset = Offset.Zero,
    val balanceButtonSize: IntSize = IntSize.Zero,
    val hideHomeCategory : Boolean = false,
    val showOfferOnScroll: ShowOfferOnScroll = ShowOfferOnScroll(),
    val currencySymbol: String = "",
    val selectedLanguage: String = "",
    val filterChangeSource: Int = 0,
    val isFilterChanging: Boolean = false,
)

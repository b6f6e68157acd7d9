/*
 * Holds a single immutable snapshot of everything an audio-call screen shows: both participants,
 * the call timer and audio toggles, the rating and report choices, the recharge and special-pack
 * offers, and the progress of payments. Because it is a data class, a change is made by building a
 * new instance with copy and publishing it whole, so readers never see some fields updated and
 * others not. Its equals compares every property, and lists compare element by element. So an
 * instance rebuilt with the same values counts as unchanged.
 */
package com.fendelor.data.state.call

import androidx.compose.runtime.Stable
import com.fendelor.audiocall.viewmodel.user.CallResult
import com.fendelor.data.RechargePack
import com.fendelor.data.data.payment.PaymentInitResponse
import com.fendelor.data.SpecialPack
import com.fendelor.data.data.agoraSignaling.UserDataMini
import com.fendelor.data.data.annotations.ButtonState
import com.fendelor.data.data.annotations.RechargeBottomSheetSource
import com.fendelor.data.database.ExperimentValues
import com.fendelor.data.local.call.RatingOptionLocal
import com.fendelor.data.local.call.ReportOptionsLocal
import com.fendelor.utilities.annotations.BalanceIndicator
import com.fendelor.utilities.annotations.call.AudioActionValue
import com.fendelor.utilities.annotations.call.CurrentCallState
import com.fendelor.utilities.annotations.call.CurrentScreenState

@Stable
data class UserCallState(
    val myUserId: Int = -1,
    val myAvatar: String = "",
    val myName: String = "",
    @CurrentCallState
    val callState: Int = -1,
    @AudioActionValue
    val isSpeakerEnabled: Int = 2,
    @AudioActionValue
    val isMute: Int = 2,
    @AudioActionValue
    val isBluetoothEnabled: Int = 2,
    val timeRemaining: String = "--:--",
    val timeInSec: Long = 0L,
    val callId: Long = -1L,
    val duration: String = "--:--",
    val creatorData: UserDataMini = UserDataMini(name = "You"),
    val userData: UserDataMini = UserDataMini(),
    val reportOptions : List<ReportOptionsLocal> = listOf(),
    val ratingTags : List<RatingOptionLocal> = listOf(),
    val isUserMute: Boolean=false,
    val isCreatorMute: Boolean = false,
    val localVolumeIndication : Boolean = false,
    val remoteVolumeIndication : Boolean = false,
    @BalanceIndicator
    val balanceView : Int = 0,
    val textCounter: Int = 0,

    var selectedPack: RechargePack? = null,
    val specialPack: SpecialPack? = null,
    val isSpecialPackDefaultVariant: Boolean = true,
    val rechargePacks: List<RechargePack> = listOf(),
    val twoMinuteRechargePacks: List<RechargePack> = listOf(),
    val urgentRechargePacks: List<RechargePack> = listOf(),
    val selectedRechargePackIndex: Int = -1,
    val isRechargeBottomSheetVisible: Boolean = false,
    val isSpecialRechargeBottomSheetVisible: Boolean = false,
    @ButtonState
    val packLoadingState: Int = 0,
    val showLowBalanceAlert: Boolean = false,
    @CurrentScreenState
    val currentScreenStatet: Int = 0,
    @RechargeBottomSheetSource
    val rechargeBottomSheetSource: Int = 1,
    val newCallPayment: NewCallPayment = NewCallPayment(),
    val eventData: EventData = EventData(),
    @ExperimentValues
    val slashedPriceWalletAB: Int = 0,
    val gridHeight: Int = 152,
    
    // Grid recharge section state
    val gridRechargePacks: List<RechargePack> = listOf(),
    val gridSelectedPack: RechargePack? = null,
    val gridSelectedRechargePackIndex: Int = -1,
    
    val background : String = "",
    val currencySymbol: String = "",

    // Written by the in-call view model (profile, payment, recharge sheets, timer nudges, call result).
    val name: String = "",
    val userId: String = "",
    val isCountryIndia: Boolean = true,
    val showQrCodeDialogue: Boolean = false,
    val showSpecialPackBs: Boolean = false,
    val showSpecialOfferDialogue: Boolean = false,
    val isPaymentInProgress: Boolean = false,
    val isStartingNewPayment: Boolean = false,
    val isStartingWNewPayment: Boolean = false,
    val defaultPriceWithoutTax: String = "",
    val currentPriceWithTax: String = "",
    val priceToPayWithoutTax: String? = null,
    val paymentInitResponse: PaymentInitResponse? = null,
    val rechargeChannelType: Int = 0,
    val showRechargeBottomSheet: Boolean = false,
    val shouldShowRechargeBottomSheet: Boolean = false,
    val isLoading: Boolean = false,
    val selectedSpecialPack: Int = -1,
    val isWalletOffer: Boolean = false,
    val gridCurrentColumns: Int = 0,
    val selectedPackIndex: Int = -1,
    val currency: String? = "",
    val slashedPrice: Int = 0,
    val callDuration: Long = 0L,
    val isTimerStarted: Boolean = false,
    val isTwoMinutes: Boolean = false,
    val isOneMinute: Boolean = false,
    val isThirtySeconds: Boolean = false,
    val isReconnecting: Boolean = false,
    val isUserCallEnded: Boolean = false,
    val callResult: CallResult? = null,
    val creatorCallStatus: Boolean = false,
    ) {
}

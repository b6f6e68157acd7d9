package com.fendelor.data.state.call

import androidx.compose.runtime.Stable
import com.fendelor.data.RechargePack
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
    
    ) {
}

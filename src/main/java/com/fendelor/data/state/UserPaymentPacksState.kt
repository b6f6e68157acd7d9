/*
 * Holds, in one immutable data class, the values a payment packs view reads: the recharge pack
 * list and selection, loading and banner states, free cash offer data, sale timers, currency
 * choices and coupons. Every field is read-only, so a changed state needs a new instance, for
 * example one made through the generated copy method.
 */
package com.fendelor.data.state

import com.fendelor.data.RechargePack
import com.fendelor.data.database.ExperimentValues
import com.fendelor.data.local.payment.AvailableCouponLocal
import com.fendelor.data.remote.home.FreeCashEligibilityResponse
import com.fendelor.data.remote.home.ToggleCurrencyResponse
import com.fendelor.utilities.annotations.BannerLoadState
import com.fendelor.utilities.annotations.LoadingState

/**
 * Every field but currencySymbol has a default, so a constructor call must pass at least that one
 * argument. The defaults start with no pack selected, a position of -1, a height of 152, and empty
 * lists and strings.
 */
data class UserPaymentPacksState(
    val packList: List<RechargePack> = emptyList(),
    val selectedPack: RechargePack? = null,
    val selectedPackPosition: Int = -1,
    val showGrid: Boolean = false,
    val height : Int = 152,
    val pageSource: String = "",
    @LoadingState val loadingState: Int = 0,
    @BannerLoadState val bannerLoadingState: Int = 0,
    val timeBasedPack: TimeBasedBannerState? = null,
    @ExperimentValues val slashedPriceWallet: Int = 0,
    val isFreeCashDialogVisible: Boolean = false,
    val freeCashOfferData: FreeCashEligibilityResponse? = null,
    val userBalance: String? = null,
    val hasCheckedFreeCashEligibility: Boolean = false,
    val showFreeCashBanner: Boolean = false,
    val saleEnabled: Boolean = false,
    val saleBannerTimer: SaleBannerTimerState? = null,
    val currencyCodeList: List<String> = emptyList(),
    val selectedCurrencyCode: String = "",
    val toggleCurrencyDto: ToggleCurrencyResponse? = null,
    val initialCurrency: String = "",
    val currencySymbol: String,
    val walletBackgroundUrl: String = "",
    val source: String = "",
    val bufferSaleEnabled: Boolean = false,
    val couponList: List<AvailableCouponLocal> = emptyList()
)

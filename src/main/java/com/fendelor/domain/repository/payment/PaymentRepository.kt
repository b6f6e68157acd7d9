/*
 * Declares the payment contract as suspend functions: host payout details, wallet balances and
 * ledgers, recharge SKUs, coupons, and order payment and UPI transaction calls. Most calls wrap
 * their outcome in a Result. The two ledger queries instead return a nullable list, so callers
 * handle null rather than unwrapping a Result.
 */
package com.fendelor.domain.repository.payment

import com.fendelor.data.data.annotations.InCallRechargePackType
import com.fendelor.data.data.annotations.RechargeUserType
import com.fendelor.data.data.annotations.WalletType
import com.fendelor.data.data.annotations.WalletTypeSkuSource
import com.fendelor.data.data.payment.HostLedgerEntry
import com.fendelor.data.data.payment.HostPaymentData
import com.fendelor.data.data.payment.HostPaymentDataResponse
import com.fendelor.data.data.payment.InitiateTransactionResponse
import com.fendelor.data.data.payment.LedgerEntry
import com.fendelor.data.data.payment.OrderResponse
import com.fendelor.data.data.payment.PaymentInitResponse
import com.fendelor.data.data.payment.SkuListResponse
import com.fendelor.data.data.payment.ValidateTransactionResponse
import com.fendelor.data.data.payment.VpaVerificationResponse
import com.fendelor.data.data.payment.WalletBalanceResponse
import com.fendelor.data.data.payment.WelcomePackResponse
import com.fendelor.data.data.payout.CreditBreakdownEntries
import com.fendelor.data.local.TimeBasedPackLocal
import com.fendelor.data.local.payment.AvailableCouponLocalResponse
import com.fendelor.data.local.payment.SavedUpiLocal

interface PaymentRepository {

    /**
     * A successful Result can still carry a null HostPaymentData, so a null success is a separate
     * case from a failure.
     */
    suspend fun getHostPaymentDetails(): Result<HostPaymentData?>

    suspend fun saveHostPaymentDetails(hostPaymentData: HostPaymentData): Result<HostPaymentDataResponse?>

    suspend fun getWelcomePack(): Result<WelcomePackResponse>

    suspend fun claimFreeCashOffer(offerId: Long): Result<String>

    suspend fun getWalletBalance(
        @WalletType
        walletType: String,
    ): Result<WalletBalanceResponse>

    /**
     * Pages with offset and limit. userType has a default but comes before offset and limit, so a
     * caller who keeps the default must pass offset and limit by name, for example
     * getLedger(walletType, offset = 0, limit = 20).
     */
    suspend fun getLedger(
        @WalletType
        walletType: String,
        userType: String = "NONE",
        offset: Int,
        limit: Int,
    ): List<LedgerEntry>?


    suspend fun getHostLedger(
        walletType: String = "NONE",
        userType: String = "CALL",
        offset: Int,
        limit: Int,
    ): List<HostLedgerEntry>?


    suspend fun getSkuList(
        @RechargeUserType
        rechargeUserType: String,
        @InCallRechargePackType
        packType: String = "on_button_click",
        amountFrom: Long,
        amountTo: Long = 0,
        @WalletTypeSkuSource
        source: String = "WALLET",
    ): Result<SkuListResponse>


    suspend fun getTimeBasedWalletPack(): Result<TimeBasedPackLocal?>
    suspend fun getWithdrawalBreakup(payoutId: String): Result<CreditBreakdownEntries?>
    suspend fun getAvailableCoupons(type: String = ""): Result<AvailableCouponLocalResponse>
    /**
     * amount and couponCode default to null and retry defaults to false, so the shortest call
     * passes only orderId.
     */
    suspend fun initPayment(orderId: String, amount: Long? = null, retry: Boolean = false, couponCode:String?=null): Result<PaymentInitResponse>
    /**
     * Takes the same optional amount and couponCode as initPayment but has no retry flag, and it
     * yields an OrderResponse instead.
     */
    suspend fun checkoutPayment(orderId: String, amount: Long? = null, couponCode: String? = null): Result<OrderResponse>
    suspend fun getSavedUpi(): Result<SavedUpiLocal>
    suspend fun verifyVpa(vpa: String): Result<VpaVerificationResponse>
    /**
     * Needs both the orderId and a token; validateTransaction below takes the same pair.
     */
    suspend fun initiateTransaction(orderId: String, token: String): Result<InitiateTransactionResponse>
    suspend fun validateTransaction(orderId: String, token: String): Result<ValidateTransactionResponse>

}

/*
 * Exposes the app's wallet, purchase, payment-transaction, KYC, earnings and withdrawal calls as
 * suspend functions on one injectable class. Every method moves onto Dispatchers.IO and hands its
 * arguments to a helper function, usually together with this instance. It then casts the helper's
 * return value to the Result type the method declares. The class keeps no state of its own: the
 * Context and HttpClient go straight to BaseRepository. Callers can therefore call any method from
 * any coroutine, in any order, without switching threads themselves.
 */
package com.fendelor.domain.apiService.payment

import com.fendelor.domain.apiService.payment.validateTransaction as validateTransactionCall
import android.content.Context
import com.fendelor.data.data.payment.HostLedgerEntry
import com.fendelor.data.data.payment.HostPaymentData
import com.fendelor.data.data.payment.HostPaymentDataResponse
import com.fendelor.data.data.payment.InitiateTransactionRequest
import com.fendelor.data.data.payment.InitiateTransactionResponse
import com.fendelor.data.data.payment.LedgerEntry
import com.fendelor.data.data.payment.OrderRequest
import com.fendelor.data.data.payment.OrderResponse
import com.fendelor.data.data.payment.PaymentInitResponse
import com.fendelor.data.data.payment.SkuListResponse
import com.fendelor.data.data.payment.TimeBasedPackResponse
import com.fendelor.data.data.payment.ValidateTransactionRequest
import com.fendelor.data.data.payment.ValidateTransactionResponse
import com.fendelor.data.data.payment.VpaVerificationResponse
import com.fendelor.data.data.payment.WalletBalanceResponse
import com.fendelor.data.data.payment.WelcomePackResponse
import com.fendelor.data.data.payout.KycRequest
import com.fendelor.data.data.payout.WithdrawAmountRequest
import com.fendelor.data.remote.payment.AvailableCouponRemoteResponse
import com.fendelor.data.remote.payment.SavedUpiResponse
import com.fendelor.data.remote.payout.EarningsResponse
import com.fendelor.data.remote.payout.KycStatusResponse
import com.fendelor.data.remote.payout.UpiVerificationResponse
import com.fendelor.data.remote.payout.WithdrawalBreakupResponse
import com.fendelor.data.remote.payout.WithdrawalRequiredDataResponse
import com.fendelor.data.remote.payout.WithdrawalResult
import com.fendelor.domain.di.HttpClientRegular
import com.fendelor.domain.repository.base.BaseRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import io.ktor.client.HttpClient
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Hilt creates one shared instance for the application. It is built with the application Context,
 * so no Activity is kept alive, and with the HttpClient bound to the HttpClientRegular qualifier.
 */
@Singleton
class PaymentApi @Inject constructor(
    @ApplicationContext context: Context,
    @HttpClientRegular httpClient: HttpClient
) : BaseRepository(context, httpClient) {

    /**
     * fetchWalletBalance receives this instance as two separate arguments. The cast is checked at
     * runtime only as Result, because the payload type is erased. A helper returning a different
     * payload would therefore surface only where the value is read. The same holds for every cast
     * below.
     */
    suspend fun getWalletBalance(userId: String): Result<WalletBalanceResponse> =
        withContext(Dispatchers.IO) { fetchWalletBalance(this@PaymentApi, this@PaymentApi, userId) as Result<WalletBalanceResponse> }

    suspend fun initPayment(request: OrderRequest): Result<PaymentInitResponse> =
        withContext(Dispatchers.IO) { getPaymentApps(this@PaymentApi, request) as Result<PaymentInitResponse> }

    suspend fun checkoutPayment(request: OrderRequest): Result<OrderResponse> =
        withContext(Dispatchers.IO) { getCheckoutOrderResponse(this@PaymentApi, request) as Result<OrderResponse> }

    suspend fun getWelcomePack(): Result<WelcomePackResponse> =
        withContext(Dispatchers.IO) { fetchWelcomePack(this@PaymentApi, this@PaymentApi) as Result<WelcomePackResponse> }

    suspend fun getTimeBasedWalletPack(): Result<TimeBasedPackResponse> =
        withContext(Dispatchers.IO) { getWalletBanner(this@PaymentApi) as Result<TimeBasedPackResponse> }

    /**
     * On success the Result carries a plain String, not a response object.
     */
    suspend fun claimFreeCashOffer(offerId: Long): Result<String> =
        withContext(Dispatchers.IO) { claimCampaign(this@PaymentApi, offerId) as Result<String> }

    /**
     * Inside this member, an unqualified getSkus call with five arguments would call the member
     * itself. The leading this@PaymentApi makes six arguments, so the call resolves to the other
     * getSkus function.
     */
    suspend fun getSkus(
        userId: String,
        minAmount: Long,
        maxAmount: Long,
        type: String,
        region: String
    ): Result<SkuListResponse> =
        withContext(Dispatchers.IO) { getSkus(this@PaymentApi, userId, minAmount, maxAmount, type, region) as Result<SkuListResponse> }

    suspend fun getSkusForChat(
        chatId: String,
        minAmount: Long,
        maxAmount: Long,
        type: String
    ): Result<SkuListResponse> =
        withContext(Dispatchers.IO) { getSkuListResult(this@PaymentApi, chatId, minAmount, maxAmount, type) as Result<SkuListResponse> }

    /**
     * Takes the same parameters as getSkusForChat but goes to a different helper. The extra first
     * argument keeps the call from resolving back to this member.
     */
    suspend fun getChatSkus(
        chatId: String,
        minAmount: Long,
        maxAmount: Long,
        type: String
    ): Result<SkuListResponse> =
        withContext(Dispatchers.IO) { getChatSkus(this@PaymentApi, chatId, minAmount, maxAmount, type) as Result<SkuListResponse> }

    /**
     * pageSize is 10 when omitted. page and pageSize pass through unchanged, so the page numbering
     * is whatever the helper uses.
     */
    suspend fun getLedger(
        userId: String,
        type: String,
        page: Int,
        pageSize: Int = 10
    ): Result<List<LedgerEntry>> =
        withContext(Dispatchers.IO) { getPaginatedWalletHistory(this@PaymentApi, userId, type, page, pageSize) as Result<List<LedgerEntry>> }

    suspend fun getAvailableCoupons(userId: String): Result<AvailableCouponRemoteResponse> =
        withContext(Dispatchers.IO) { getCoupon(this@PaymentApi, userId) as Result<AvailableCouponRemoteResponse> }

    suspend fun saveHostPaymentDetails(data: HostPaymentData): Result<HostPaymentDataResponse> =
        withContext(Dispatchers.IO) { savePaymentDetails(this@PaymentApi, data) as Result<HostPaymentDataResponse> }

    suspend fun fetchHostPaymentDetails(): Result<HostPaymentDataResponse> =
        withContext(Dispatchers.IO) { getPaymentDetails(this@PaymentApi) as Result<HostPaymentDataResponse> }

    /**
     * As with getSkus, the extra this@PaymentApi argument selects the two-parameter
     * initiateTransaction rather than recursing into this one-parameter member.
     */
    suspend fun initiateTransaction(request: InitiateTransactionRequest): Result<InitiateTransactionResponse> =
        withContext(Dispatchers.IO) { initiateTransaction(this@PaymentApi, request) as Result<InitiateTransactionResponse> }

    /**
     * validateTransactionCall is an import alias for the package's validateTransaction. Calling
     * validateTransaction(request) unqualified here would resolve to this member and recurse
     * without end.
     */
    suspend fun validateTransaction(request: ValidateTransactionRequest): Result<ValidateTransactionResponse> =
        withContext(Dispatchers.IO) { validateTransactionCall(request) as Result<ValidateTransactionResponse> }

    suspend fun verifyVpa(vpa: String): Result<VpaVerificationResponse> =
        withContext(Dispatchers.IO) { getVpaVerification(this@PaymentApi, vpa) as Result<VpaVerificationResponse> }

    /**
     * PaymentApiUpiVerification is given this instance twice plus the UPI id. The value it returns
     * is then invoked with no arguments, and that second call yields the Result.
     */
    suspend fun verifyUpiId(upiId: String): Result<UpiVerificationResponse> =
        withContext(Dispatchers.IO) { PaymentApiUpiVerification(this@PaymentApi, this@PaymentApi, upiId)() as Result<UpiVerificationResponse> }

    suspend fun getKycStatus(): Result<KycStatusResponse> =
        withContext(Dispatchers.IO) { fetchKycStatus(this@PaymentApi) as Result<KycStatusResponse> }

    /**
     * The extra first argument avoids self-recursion, as with getSkus. Submitting KYC and reading
     * KYC status both return KycStatusResponse.
     */
    suspend fun processKyc(request: KycRequest): Result<KycStatusResponse> =
        withContext(Dispatchers.IO) { processKyc(this@PaymentApi, request) as Result<KycStatusResponse> }

    suspend fun getEarnings(): Result<EarningsResponse> =
        withContext(Dispatchers.IO) { getEarningsResult(this@PaymentApi) as Result<EarningsResponse> }

    /**
     * startDate and endDate are passed through as strings without parsing. Their format must
     * therefore match what fetchWalletHistory expects. pageSize defaults to 10 as in getLedger.
     */
    suspend fun getHostLedger(
        hostId: String,
        startDate: String,
        endDate: String,
        page: Int,
        pageSize: Int = 10
    ): Result<List<HostLedgerEntry>> =
        withContext(Dispatchers.IO) { fetchWalletHistory(this@PaymentApi, hostId, startDate, endDate, page, pageSize) as Result<List<HostLedgerEntry>> }

    /**
     * fetchWithdrawalRequired, like fetchWalletBalance, takes this instance twice.
     */
    suspend fun getUserDetailsForWithdrawal(): Result<WithdrawalRequiredDataResponse> =
        withContext(Dispatchers.IO) { fetchWithdrawalRequired(this@PaymentApi, this@PaymentApi) as Result<WithdrawalRequiredDataResponse> }

    /**
     * The two-argument call resolves to the getWithdrawalBreakup helper, not back to this
     * one-parameter member.
     */
    suspend fun getWithdrawalBreakup(userId: String): Result<WithdrawalBreakupResponse> =
        withContext(Dispatchers.IO) { getWithdrawalBreakup(this@PaymentApi, userId) as Result<WithdrawalBreakupResponse> }

    /**
     * Built the same way as verifyUpiId: the object is given this instance twice, the user id and
     * the amount, and is then invoked. The amount stays a String here. The result has the same
     * WithdrawalBreakupResponse type as getWithdrawalBreakup.
     */
    suspend fun validateWithdrawalAmount(userId: String, amount: String): Result<WithdrawalBreakupResponse> =
        withContext(Dispatchers.IO) { PaymentApiEarningsBreakdown(this@PaymentApi, this@PaymentApi, userId, amount)() as Result<WithdrawalBreakupResponse> }

    /**
     * withdrawEarnings receives only the request, with no instance passed explicitly.
     */
    suspend fun submitWithdrawalRequest(request: WithdrawAmountRequest): Result<WithdrawalResult> =
        withContext(Dispatchers.IO) { withdrawEarnings(request) as Result<WithdrawalResult> }

    /**
     * Needs no arguments beyond this instance.
     */
    suspend fun getSavedUpi(): Result<SavedUpiResponse> =
        withContext(Dispatchers.IO) { getSavedUpiResponse(this@PaymentApi) as Result<SavedUpiResponse> }
}

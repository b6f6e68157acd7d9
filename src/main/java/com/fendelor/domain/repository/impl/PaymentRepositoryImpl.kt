/*
 * Serves payment, wallet, ledger, coupon and payout data by calling PaymentApi. Some methods
 * return the API Result untouched. Others pass it through the inherited getLocalResponse or
 * getInternalListResponse with a lambda that converts the remote model to a local one. Request
 * bodies are built here from the caller's arguments, and a few values are fixed in code, such as
 * the HOST role for the host ledger. No state is held between calls beyond the injected API.
 */
package com.fendelor.domain.repository.impl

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
import com.fendelor.data.data.payment.ValidateTransactionRequest
import com.fendelor.data.data.payment.ValidateTransactionResponse
import com.fendelor.data.data.payment.VpaVerificationResponse
import com.fendelor.data.data.payment.WalletBalanceResponse
import com.fendelor.data.data.payment.WelcomePackResponse
import com.fendelor.data.data.payout.CreditBreakdownEntries
import com.fendelor.data.local.TimeBasedPackLocal
import com.fendelor.data.local.payment.AvailableCouponLocalResponse
import com.fendelor.data.local.payment.SavedUpiLocal
import com.fendelor.domain.apiService.payment.PaymentApi
import com.fendelor.domain.repository.base.BaseConverter
import com.fendelor.domain.repository.payment.PaymentRepository
import javax.inject.Inject

private const val TAG = "PaymentRepositoryImpl"

class PaymentRepositoryImpl @Inject constructor(
    private val paymentApi: PaymentApi
) : BaseConverter(), PaymentRepository {

    /**
     * Pass-through methods like this one return PaymentApi's Result as is, so successes and
     * failures reach the caller without conversion.
     */
    override suspend fun verifyVpa(vpa: String): Result<VpaVerificationResponse> {
        return paymentApi.verifyVpa(vpa)
    }

    override suspend fun getSavedUpi(): Result<SavedUpiLocal> {
        // The mapped result may be null, so callers must handle a success with no saved UPI.
        return getLocalResponse(paymentApi.getSavedUpi()) { it.toLocal() }
    }

    override suspend fun getWalletBalance(role: String): Result<WalletBalanceResponse> {
        return paymentApi.getWalletBalance(role)
    }


    /**
     * Routing is by exact, case-sensitive match. Role "CHAT" calls getChatSkus and drops uid,
     * while any other role, for example "USER", calls getSkus with uid. The two endpoints take
     * amount and callAmount in opposite order, so check the argument order when editing either
     * call.
     */
    override suspend fun getSkuList(role: String, productId: String,
        amount: Long, callAmount: Long, uid: String
    ): Result<SkuListResponse> {
        return if (role == "CHAT") {
            paymentApi.getChatSkus(role,callAmount,amount, productId)
        } else {
            paymentApi.getSkus(role, amount,callAmount,  productId, uid)
        }
    }

    override suspend fun initiateTransaction(
        amount: String,
        transactionType: String
    ): Result<InitiateTransactionResponse> {
        // The amount stays a String in the request, and no parsing or range check happens here.
        val request = InitiateTransactionRequest(amount, transactionType)
        return paymentApi.initiateTransaction(request)
    }

    override suspend fun validateTransaction(
        refId: String,
        type: String
    ): Result<ValidateTransactionResponse> {
        // refId names the transaction to check, and type is sent with it unchanged.
        val request = ValidateTransactionRequest(refId, type)
        return paymentApi.validateTransaction(request)
    }

    override suspend fun getLedger(
        role: String,
        ledgerType: String,
        page: Int,
        limit: Int
    ): List<LedgerEntry>? {
        // Returns a plain nullable list rather than a Result. A null list stays null, and each
        // element is cast to LedgerEntry, so an element of any other type throws
        // ClassCastException.
        return getInternalListResponse(paymentApi.getLedger(role, ledgerType, page, limit)) { list ->
            list?.map { it as LedgerEntry }
        }
    }

    override suspend fun getHostPaymentDetails(): Result<HostPaymentData?> {
        // The response is converted with toHostPaymentData, and the Result's value is nullable, so
        // a success may carry no stored details.
        return getLocalResponse(paymentApi.fetchHostPaymentDetails()){it.toHostPaymentData()}
    }

    override suspend fun saveHostPaymentDetails(data: HostPaymentData): Result<HostPaymentDataResponse> {
        return paymentApi.saveHostPaymentDetails(data)
    }

    override suspend fun getWithdrawalBreakup(uid: String): Result<CreditBreakdownEntries?> {
        // The breakup for the given uid is converted with toLocal and may be null inside a
        // successful Result.
        return getLocalResponse(paymentApi.getWithdrawalBreakup(uid)) { it.toLocal() }
    }
    override suspend fun getHostLedger(
        ledgerType: String,
        status: String,
        page: Int,
        limit: Int
    ): List<HostLedgerEntry>? {
        // The role is fixed to "HOST", so callers choose only the ledger type, status and paging.
        // Elements are cast to HostLedgerEntry in the same way as in getLedger.
        return getInternalListResponse(paymentApi.getHostLedger("HOST", ledgerType, status, page, limit)) { list ->
            list?.map { it as HostLedgerEntry }
        }
    }

    override suspend fun getAvailableCoupons(role: String): Result<AvailableCouponLocalResponse> {
        return getLocalResponse(paymentApi.getAvailableCoupons(role)){it.toLocal()}
    }

    /**
     * The time-based pack may be null even when the Result is a success.
     */
    override suspend fun getTimeBasedWalletPack(): Result<TimeBasedPackLocal?>{
        return getLocalResponse(paymentApi.getTimeBasedWalletPack()){it.toLocal()}
    }

    /**
     * The claim result comes back from the API as a String Result with no mapping.
     */
    override suspend fun claimFreeCashOffer(walletId: Long): Result<String>{
        return paymentApi.claimFreeCashOffer(walletId)
    }

    override suspend fun checkoutPayment(
        packageId: String,
        callableCreditBalance: Long?,
        productId: String?
    ): Result<OrderResponse> {
        // Only skuCode and bestCouponId are set, so every other OrderRequest field keeps its
        // default. productId is the value that fills bestCouponId.
        val request = OrderRequest(
            skuCode = packageId,
            bestCouponId = productId
        )
        return paymentApi.checkoutPayment(request)
    }

    override suspend fun initPayment(
        packageId: String,
        callableCreditBalance: Long?,
        welcomePack: Boolean,
        productId: String?,
    ): Result<PaymentInitResponse> {
        // Builds the same body as checkoutPayment plus saleEnabled, which carries the welcomePack
        // flag.
        val request = OrderRequest(
            skuCode = packageId,
            saleEnabled = welcomePack,
            bestCouponId = productId
        )
        return paymentApi.initPayment(request)
    }

    /**
     * Returns the welcome pack exactly as the API provides it, with no conversion.
     */
    override suspend fun getWelcomePack(): Result<WelcomePackResponse>  {
        return paymentApi.getWelcomePack()
    }
}

/*
 * Implements PayoutRepository by forwarding each payout call to PaymentApi. For every call except
 * the withdrawal submission, it hands the response to the inherited getLocalResponse with a
 * toLocal mapping into a local model. The class holds no state beyond paymentApi, so calls can be
 * made in any order.
 */
package com.fendelor.domain.repository.impl

import com.fendelor.data.data.payout.KycRequest
import com.fendelor.data.data.payout.WithdrawAmountRequest
import com.fendelor.data.local.payout.EarningsLocal
import com.fendelor.data.local.payout.KycStatusLocal
import com.fendelor.data.local.payout.WithdrawalRequiredDataLocal
import com.fendelor.data.remote.payout.WithdrawalResult
import com.fendelor.domain.apiService.payment.PaymentApi
import com.fendelor.domain.repository.base.BaseConverter
import com.fendelor.domain.repository.repo.PayoutRepository
import com.fendelor.utilities.Log

import javax.inject.Inject

private const val TAG = "PayoutRepoImpl"

class PayoutRepoImpl @Inject constructor(
    private val paymentApi: PaymentApi
) : BaseConverter(), PayoutRepository {

    override suspend fun getEarnings(): Result<EarningsLocal> =
        paymentApi.getEarnings().getLocalResponse { it.toLocal() }

    override suspend fun getWithdrawalRelatedData(): Result<WithdrawalRequiredDataLocal> =
        paymentApi.getUserDetailsForWithdrawal().getLocalResponse { it.toLocal() }

    override suspend fun getKycStatus(): Result<KycStatusLocal> =
        paymentApi.getKycStatus().getLocalResponse {
            // Logs the response as received, before toLocal converts it.
            Log.log(TAG, "getKycStatus: orifinal response $it")
            it.toLocal()
        }

    /**
     * The return type is inferred from what the toLocal mapper produces.
     */
    override suspend fun validateWithdrawalAmount(clubId: String, coins: String) =
        paymentApi.validateWithdrawalAmount(clubId, coins).getLocalResponse { it.toLocal() }

    /**
     * Returns the API's Result as is, with no conversion to a local model.
     */
    override suspend fun submitWithdrawalRequest(withdrawAmountRequest: WithdrawAmountRequest): Result<WithdrawalResult> =
        paymentApi.submitWithdrawalRequest(withdrawAmountRequest)

    override suspend fun verifyUpiId(upiId: String) =
        paymentApi.verifyUpiId(upiId).getLocalResponse { it.toLocal() }

    /**
     * Wraps the PAN number in a KycRequest body and reports the outcome as the same KycStatusLocal
     * type that getKycStatus returns.
     */
    override suspend fun processKyc(panNumber: String): Result<KycStatusLocal> =
        paymentApi.processKyc(KycRequest(panNumber)).getLocalResponse { it.toLocal() }
}

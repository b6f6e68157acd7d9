/*
 * Declares suspend payout operations for a creator: earnings, KYC, UPI checks, withdrawal data,
 * amount validation and withdrawal submission, each inside Result.
 */
package com.fendelor.domain.repository.repo

import com.fendelor.data.data.payout.CreditBreakdownEntries
import com.fendelor.data.data.payout.WithdrawAmountRequest
import com.fendelor.data.local.payout.EarningsLocal
import com.fendelor.data.local.payout.KycStatusLocal
import com.fendelor.data.local.payout.UpiVerificationLocal
import com.fendelor.data.local.payout.WithdrawalRequiredDataLocal
import com.fendelor.data.remote.payout.WithdrawalResult

interface PayoutRepository {
    suspend fun getEarnings(): Result<EarningsLocal?>
    suspend fun getKycStatus(): Result<KycStatusLocal?>
    suspend fun verifyUpiId(upiId: String): Result<UpiVerificationLocal?>
    /**
     * The only member whose Result payload is not nullable.
     */
    suspend fun submitWithdrawalRequest(request: WithdrawAmountRequest): Result<WithdrawalResult>
    suspend fun processKyc(mobileNo:String): Result<KycStatusLocal?>
    suspend fun getWithdrawalRelatedData(): Result<WithdrawalRequiredDataLocal?>
    /**
     * creditUsed is passed as a String, not a number.
     */
    suspend fun validateWithdrawalAmount(creditUsed: String,upiId:String): Result<CreditBreakdownEntries?>
}

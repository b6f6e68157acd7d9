/*
 * Declares the suspend operations of the JusPay EC payment repository, each wrapped in a Result:
 * checkout data for an order, customer details, a VPA validity check, outages, and starting a
 * transaction for an order.
 */
package com.fendelor.domain.repository.payment

import com.fendelor.data.data.payment.CheckoutData
import com.fendelor.data.data.payment.CustomerDetails
import com.fendelor.data.data.payment.InitiateTransaction
import com.fendelor.data.data.payment.Outage

interface JusPayECRepository {
    suspend fun fetchCheckoutData(
        orderId: String,
    ): Result<CheckoutData>

    suspend fun fetchCustomerDetails(): Result<CustomerDetails>

    suspend fun verifyVpaValidityStatus(vpa: String): Result<Boolean>

    suspend fun fetchOutages(): Result<List<Outage>>

    suspend fun triggerInitiateTransaction(orderId: String): Result<InitiateTransaction>

}

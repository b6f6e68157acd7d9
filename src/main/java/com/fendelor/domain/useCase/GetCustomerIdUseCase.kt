/*
 * Reads the stored user id from the data store and returns 0 when no id is stored.
 */
package com.fendelor.domain.useCase

import com.fendelor.utilities.Log
import com.fendelor.utilities.manager.DataStoreManager
import com.fendelor.utilities.manager.DataStoreManagerKeys
import javax.inject.Inject

private const val TAG = "GetCustomerIdUseCase"

class GetCustomerIdUseCase @Inject constructor(
    private val dataStoreManager: DataStoreManager
) {
    suspend operator fun invoke(): Int {
        val customerId =
            dataStoreManager.getData(DataStoreManagerKeys.USER_ID, 0) as Int
        // A zero id is only logged, not rejected, so callers still get 0 and must handle it
        // themselves.
        if (customerId == 0) Log.d(TAG, "invoke: userId is 0")
        return customerId
    }
}

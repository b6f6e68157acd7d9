/*
 * Adapts the SDK's response callback into a function object. For each response it launches a
 * coroutine on the manager's lazily created dispatcher and forwards the response to
 * priradorResponseCallback.
 */
package com.fendelor.auth

import com.prirador.v2.android.sdk.dto.PriradorResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PriradorResponseHandler(private val manager: PriraDorManager) : (PriradorResponse) -> Unit {
    override fun invoke(
        response: PriradorResponse
    ) {
        val dispatcher = (manager.lazyDispatcher.value)

        CoroutineScope(dispatcher).launch {
            manager.priradorResponseCallback(response)
        }
    }
}

/*
 * Collects the transaction-status uid flow and saves each non-empty uid in secure prefs; empty
 * uids, or a null securePrefs, store nothing.
 */
package com.prirador.v2.android.sdk.main

internal class UidFlowObserver(private val service: PriradorServiceImpl) {

    suspend fun run(){
        service.transactionStatusUseCase.uidFlow.collect { uid ->
            if (uid.isNotEmpty()) {
                PriradorSDK.securePrefs?.put(
                    "prirador_longclaw_uid",
                    uid
                )
            }
        }
    }
}

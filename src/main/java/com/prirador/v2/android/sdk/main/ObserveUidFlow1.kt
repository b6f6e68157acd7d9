package com.prirador.v2.android.sdk.main

internal class ObserveUidFlow1(private val service: PriradorServiceImpl) {

    suspend fun run(){
        service.getTransactionStatusUseCase().uidFlow.collect { uid ->
            if (uid.isNotEmpty()) {
                PriradorSDK.securePrefs?.putString(
                    "prirador_longclaw_uid",
                    uid
                )
            }
        }
    }
}

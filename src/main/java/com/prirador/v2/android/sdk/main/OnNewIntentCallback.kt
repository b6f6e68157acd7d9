/*
 * Stores a uid from the service on PriradorSDK and persists it.
 */
package com.prirador.v2.android.sdk.main

private class OnNewIntentCallback : (String) -> Unit {
    override fun invoke(id: String) {
        PriradorSDK.uid = id
        PriradorSDK.persistUid()
    }
}

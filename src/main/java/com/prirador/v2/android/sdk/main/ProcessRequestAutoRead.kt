/*
 * Runs the auto-read setup against the service's activity after a request.
 */
package com.prirador.v2.android.sdk.main

internal fun PriradorServiceImpl.autoReadAfterRequest() {
    initializeAutoReadSDK(activity)
}

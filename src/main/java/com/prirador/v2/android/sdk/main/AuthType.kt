/*
 * Sealed set of authentication modes, so a when expression can cover both without an else branch.
 */
package com.prirador.v2.android.sdk.main

import com.prirador.v2.android.sdk.dto.OnetapRequestData
import com.prirador.v2.android.sdk.view.models.PriradorAuthConfig

sealed class AuthType {
    object PrimaryAuthType : AuthType()
    data class OnetapAuthType(val authConfig: PriradorAuthConfig, val onetapRequestData: OnetapRequestData?) : AuthType()
}

/*
 * Pairs a nullable settings object with an array of responses, keeping equals and hashCode
 * consistent so results that compare equal also hash alike.
 */
package com.prirador.v2.android.sdk.usecase

import com.prirador.v2.android.sdk.dto.PriradorResponse
import com.prirador.v2.android.sdk.dto.TokenAsIdUIdAndTimerSettings

/**
 * Data class equality compares arrays by reference, so equals and hashCode are overridden to
 * compare priradorResponse element by element.
 */
internal data class SNAUseCaseResponse(
    val tokenAsIdUIdAndTimerSettings: TokenAsIdUIdAndTimerSettings?,
    val priradorResponse: Array<PriradorResponse>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact classes also rejects null, because other?.javaClass is then null.
        if (javaClass != other?.javaClass) return false

        other as SNAUseCaseResponse

        if (tokenAsIdUIdAndTimerSettings != other.tokenAsIdUIdAndTimerSettings) return false
        if (!priradorResponse.contentEquals(other.priradorResponse)) return false

        return true
    }

    override fun hashCode(): Int {
        // A null settings value hashes to 0 through Kotlin's nullable hashCode, so no null check
        // is needed here.
        var result = tokenAsIdUIdAndTimerSettings.hashCode()
        result = 31 * result + priradorResponse.contentHashCode()
        return result
    }
}

/*
 * Holds one function object whose mode selects what it does. Mode 0 builds a home state from feed
 * metadata, mode 1 builds an add-UPI state from saved UPI data, and any other mode appends the
 * encoded form of one byte to a StringBuilder. The constructor's metaData and the call argument
 * are cast to the types that mode expects, so a mismatched pair throws ClassCastException.
 */
package com.fendelor.home.viewmodel.user

import com.fendelor.data.local.payment.SavedUpiLocal
import com.fendelor.data.local.profile.UserFeedMetaDataLocal
import com.fendelor.data.remote.home.BannerRedirection
import com.fendelor.data.state.UserHomeState
import com.fendelor.payment.viewmodel.AddUpiViewModel
import io.ktor.http.CodecsKt

internal class BannerUpiEncoder(
    private val mode: Int,
    private val metaData: Any?,
    private val isSuccess: Boolean,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? = when (mode) {
        0 -> {
            val data = metaData as UserFeedMetaDataLocal
            val currentState = p1 as UserHomeState
            // The first banner falls back to an empty redirection, but the second stays null. With
            // one banner, appBanner1 is that banner and appBanner2 is null.
            val emptyBannerRedirection = data.banners.getOrNull(0) ?: BannerRedirection("")
            val appBanner = data.banners.getOrNull(1)
            currentState.copy(
                feedState = 1,
                showBanner = isSuccess,
                appBanner1 = emptyBannerRedirection,
                appBanner2 = appBanner,
                bottomSheetFilterData = data.filters,
            )
        }

        1 -> {
            val data = metaData as SavedUpiLocal
            val currentState = p1 as AddUpiViewModel.AddUpiState
            // savedUpiList must hold at least one entry, since its first item becomes the UPI to
            // verify. addUpiState is 0 on success and 1 otherwise.
            currentState.copy(
                upiToVerify = data.savedUpiList[0],
                addUpiState = if (!isSuccess) 1 else 0,
                currentStep = 2,
            )
        }

        else -> {
            val byteArray = metaData as StringBuilder
            val currentByte = p1 as Byte
            // Bytes found in either set are copied through unchanged as their character value.
            if (currentByte in CodecsKt.a || currentByte in CodecsKt.f) {
                byteArray.append(currentByte.toInt().toChar())
            } else if (isSuccess && currentByte == 32.toByte()) {
                byteArray.append('+')
            } else {
                // Percent-encodes the byte.
                byteArray.append(CodecsKt.g(currentByte))
            }
            // The output lives in the builder, so this branch returns only Unit.
            Unit
        }
    }
}

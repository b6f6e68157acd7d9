package com.prirador.v2.android.sdk.network.cellular

import android.net.Uri
import com.prirador.v2.android.sdk.utils.ApiResponse

/**
 * Makes a request over the mobile data network (silent network auth).
 */
interface PriradorCellularNetwork {
    suspend fun requestOverCellular(uri: Uri): ApiResponse<Any?>
}

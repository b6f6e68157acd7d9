/*
 * A serializable input holder whose fields are all non-null with no defaults, so decoding fails
 * when any field is missing.
 */
package com.fendelor.data.data.args

import com.fendelor.data.data.annotations.RechargeUserType
import kotlinx.serialization.Serializable

@Serializable
data class RechargeBottomSheetInputParam(
    val userId: Long,
    val analyticsSource: String,
    val navigateBackTo: String,
    val name: String,
    val callRate: Long,

    @RechargeUserType
    val userType: String,

    val message: String,
)

/*
 * Converts values for a caller that chooses behaviour by an integer code rather than by input
 * type. The code is fixed when the mapper is built, and each call casts its argument to the type
 * that code expects. Most codes turn a remote call, chat, leaderboard or profile response into its
 * local model, and codes 9 to 11 do this through the companion converters of UserCallDelegateImpl.
 * Other codes set navigation pop-up options, draw rounded backgrounds or read one field of a local
 * interest. A wrong argument type fails at the cast with ClassCastException.
 */
package com.fendelor.domain.repository.impl.call

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder

import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.data.local.profile.CreatorInterestsDataLocal
import com.fendelor.data.remote.call.CallEndResponse
import com.fendelor.data.remote.call.CallEstablishRemote
import com.fendelor.data.remote.call.CallStatsResponse
import com.fendelor.data.remote.call.CreatorCallPromptsResponse
import com.fendelor.data.remote.call.CreatorGoOnlineResponse
import com.fendelor.data.remote.call.EmptyDataResponse
import com.fendelor.data.remote.call.UserCallRandomDataRemote
import com.fendelor.data.remote.call.UserCallRequestResponse
import com.fendelor.data.remote.chat.UserEndChatRemoteData
import com.fendelor.data.remote.leaderboard.CampaignSubTabRemoteData
import com.fendelor.data.remote.leaderboard.CampaignsRemoteData
import com.fendelor.data.remote.profile.CreatorInterestsDataResponse
import com.fendelor.data.remote.profile.CreatorProfileDataRemote
import com.fendelor.data.remote.profile.CreatorUpdatedInterestsDataResponse
import com.fendelor.data.remote.profile.EditProfileDataRemote
import com.fendelor.data.remote.profile.UserProfileDataRemote
import com.fendelor.navigation.routes.HomeRoutes

/**
 * Implementing (Any?) -> Any? lets one instance be passed wherever a plain function value is
 * expected. The kind stays fixed for the life of the instance.
 */
class ResponseMapper(val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? =
        when (kind) {
            // Kinds 0, 6 and 9 all accept CallEndResponse and map it the same way, so they cannot
            // be told apart by input type.
            0 -> (value as CallEndResponse).toLocal()
            1 -> (value as UserCallRandomDataRemote).toLocal()
            2 -> (value as CallEstablishRemote).toLocal()
            3 -> (value as EmptyDataResponse).toLocal()
            4 -> (value as CreatorCallPromptsResponse).toLocal()
            5 -> (value as CreatorGoOnlineResponse).toLocal()
            6 -> (value as CallEndResponse).toLocal()
            7 -> (value as CreatorGoOnlineResponse).toLocal()
            8 -> (value as CallStatsResponse).toLocal()
            9 -> UserCallDelegateImpl.toEndCallLocal(value as CallEndResponse)
            10 -> UserCallDelegateImpl.toCallRequestLocal(value as UserCallRequestResponse)
            11 -> UserCallDelegateImpl.toRandomCallLocal(value as UserCallRandomDataRemote)
            12 -> (value as UserEndChatRemoteData).toLocal()
            13 -> (value as CampaignSubTabRemoteData).toLocal()
            14 -> (value as CampaignsRemoteData).toLocal()
            // The cast checks only that the value is a List, because element types are erased at
            // runtime. Each element is cast when map calls toLocal on it, and an empty list maps
            // to an empty list.
            15 -> (value as List<CreatorUpdatedInterestsDataResponse>).map { it.toLocal() }
            16 -> (value as CreatorProfileDataRemote).toLocal()
            17 -> (value as List<CreatorInterestsDataResponse>).map { it.toLocal() }
            18 -> (value as EditProfileDataRemote).toLocal()
            19 -> (value as UserProfileDataRemote).toLocal()
            // Pops the back stack up to and including the user home screen, then navigates.
            20 -> (value as NavOptionsBuilder).run {
                popUpTo<HomeRoutes.UserHome.HomeScreen> {
                    inclusive = true
                }
            }
            // The assignment is not an expression, so Unit is returned explicitly to give this
            // branch a value. Kinds 24 and 25 do the same.
            21 -> {
                (value as PopUpToBuilder).inclusive = true
                Unit
            }
            // Kinds 22 and 23 are identical and both pop up to and including the creator waiting
            // screen.
            22 -> (value as NavOptionsBuilder).run {
                popUpTo<HomeRoutes.CreatorHome.GoOnlineWaiting> {
                    inclusive = true
                }
            }
            23 -> (value as NavOptionsBuilder).run {
                popUpTo<HomeRoutes.CreatorHome.GoOnlineWaiting> {
                    inclusive = true
                }
            }
            24 -> {
                (value as PopUpToBuilder).inclusive = true
                Unit
            }
            25 -> {
                (value as PopUpToBuilder).inclusive = true
                Unit
            }
            // Fills the whole drawing area in white with 14dp corners, converted to pixels at the
            // scope's density. For example, a density of 2 gives a 28px radius.
            26 -> with(value as DrawScope) {
                drawRoundRect(
                    color = ComposeColor.White,
                    cornerRadius = CornerRadius(14.dp.toPx(), 14.dp.toPx()),
                )
            }
            // Uses a gradient built from the theme's gradient colours, with 12dp corners.
            27 -> with(value as DrawScope) {
                drawRoundRect(
                    brush = Brush.linearGradient(ComposeColor.GradientColors),
                    cornerRadius = CornerRadius(12.dp.toPx(), 12.dp.toPx()),
                )
            }
            else -> when (kind) {
                // Only 28 returns the interest. Any other unmatched code, such as 29 or -1, falls
                // to isSelected.
                28 -> (value as CreatorInterestsDataLocal).interest
                else -> (value as CreatorInterestsDataLocal).isSelected
            }
        }
}

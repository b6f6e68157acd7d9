/*
 * Turns creator-call side effects into UI actions: a toast through the given Context, or a move
 * through the NavHostController. Events arrive one at a time through emit, from whatever collects
 * the side-effect flow with this collector. Events that carry rating tags or report options first
 * encode each entry to a JSON string with the shared getJson() instance, and then build a typed
 * route from those strings. The collector keeps no state beyond the two references it is given, so
 * each event is handled on its own.
 */
package com.fendelor.audiocall.screens.creator

import android.content.Context
import androidx.navigation.NavHostController
import com.fendelor.agoraaudiocall.manager.impl.NavigationConfigurer
import com.fendelor.data.local.call.RatingOptionLocal
import com.fendelor.data.local.call.ReportOptionsLocal
import com.fendelor.data.sideEffect.call.CreatorCallSideEffect
import com.fendelor.navigation.routes.CallRoutes
import com.fendelor.navigation.routes.HomeRoutes
import com.fendelor.utilities.Log
import com.fendelor.utilities.extension.showToast
import com.fendelor.utilities.helper.getJson
import kotlinx.coroutines.flow.FlowCollector

class CreatorCallSideEffectCollector (
    private val context: Context,
    private val navController: NavHostController
) : FlowCollector<CreatorCallSideEffect> {

    /**
     * Each branch either shows a toast or calls navigate once, and nothing is returned to the
     * emitter.
     */
    override suspend fun emit(value: CreatorCallSideEffect) {
        when (value) {
            is CreatorCallSideEffect.ShowMicToast -> {
                context.showToast("Mic and speaker are auto enabled.")
            }
            is CreatorCallSideEffect.ShowToast -> {
                context.showToast(value.message)
            }
            is CreatorCallSideEffect.GoToHome -> {
                navController.navigate(HomeRoutes.CreatorHome.HomeScreen) {
                    // Popping to the root inclusively clears the back stack before home opens, so
                    // Back from home does not return to the finished call.
                    popUpTo(0) { inclusive = true }
                }
            }
            is CreatorCallSideEffect.NavigateToReportBottomSheet -> {
                // The report sheet gets type 1 (in call). Only callId, userName and reportOptions
                // come from the event; each option travels as its own JSON string.
                navController.navigate(
                    CallRoutes.CreatorRoute.ReportBottomSheet.buildReportRoute(
                        callId = value.callId,
                        userName = value.userName,
                        type = 1,
                        optionMap = value.reportOptions.map { getJson().encodeToString(ReportOptionsLocal.serializer(), it) }
                    )
                )
            }

            is CreatorCallSideEffect.NavigateToRatingBottomSheet -> {
                // The rating sheet always gets pageSource "Call", type 4, an empty endChatReason
                // and communicationType 0. Only tagList is encoded to JSON here, while
                // reportOptions is passed on as the event holds it. The navigation options come
                // from NavigationConfigurer(5).
                navController.navigate(
                    CallRoutes.CreatorRoute.RatingBottomSheet.buildRatingRoute(
                        pageSource = "Call",
                        type = 4,
                        endChatReason = "",
                        communicationType = 0,
                        tagList = value.tagList.map { getJson().encodeToString(RatingOptionLocal.serializer(), it) },
                        reportOptions = value.reportOptions
                    ),
                    NavigationConfigurer(5)
                )
            }
            // This branch has no `is` check because ShowRatingSuccess is matched as a single
            // object; NavigateToRoomStats below is matched the same way.
            CreatorCallSideEffect.ShowRatingSuccess -> {
                context.showToast("Rating submitted successfully.")
            }
            is CreatorCallSideEffect.NavigateToOfflineConfirmationOne -> {
                // Each tag is encoded on its own. A tag that fails to encode is logged and becomes
                // an empty string, so the result still has one entry per tag, in the same order.
                val reportOptionJson =  value.tagList.map{
                    val json = try {
                        getJson().encodeToString(RatingOptionLocal.serializer(), it)
                            .also { encoded ->
                                Log.d("JsonDeserialization", "encodeToString: $encoded $it")
                            }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Log.d("JsonDeserialization", "encodeToString: error ${e.message} $it")
                        ""
                    }
                    json
                }
                // The report options get the same per-item handling: on failure an empty string
                // keeps the item's place.
                val purposeOptionJson =  value.reportOptions.map{
                    val json = try {
                        getJson().encodeToString(ReportOptionsLocal.serializer(), it)
                            .also { encoded ->
                                Log.d("JsonDeserialization", "encodeToString: $encoded $it")
                            }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Log.d("JsonDeserialization", "encodeToString: error ${e.message} $it")
                        ""
                    }
                    json
                }
                navController.navigate(
                    CallRoutes.CreatorRoute.OfflineConfirmationOne(reportOptionJson,
                        purposeOptionJson))
            }
            CreatorCallSideEffect.NavigateToRoomStats -> {
                // This target is reached by a plain string route, not by a typed route object like
                // the other branches.
                navController.navigate("RoomStats")
            }

            is CreatorCallSideEffect.NavigateShowCallDuration -> {
                // The duration screen is always opened with isHost = true, because this collector
                // serves the creator side of the call.
                navController.navigate(
                    CallRoutes.ShowCallDuration(isHost = true, duration = value.duration),
                )
            }

            is CreatorCallSideEffect.NavigateToOfflineConfirmationFinal -> {
                // The encoding matches the first confirmation step, with failed items kept as
                // empty strings, but this branch leads to the final confirmation route.
                val reportOptionJson =  value.tagList.map{
                    val json = try {
                        getJson().encodeToString(RatingOptionLocal.serializer(), it)
                            .also { encoded ->
                                Log.d("JsonDeserialization", "encodeToString: $encoded $it")
                            }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Log.d("JsonDeserialization", "encodeToString: error ${e.message} $it")
                        ""
                    }
                    json
                }
                val purposeOptionJson =  value.reportOptions.map{
                    val json = try {
                        getJson().encodeToString(ReportOptionsLocal.serializer(), it)
                            .also { encoded ->
                                Log.d("JsonDeserialization", "encodeToString: $encoded $it")
                            }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Log.d("JsonDeserialization", "encodeToString: error ${e.message} $it")
                        ""
                    }
                    json
                }
                navController.navigate(
                    CallRoutes.CreatorRoute.OfflineConfirmationFinal(reportOptionJson,
                        purposeOptionJson))
            }
        }
    }
}

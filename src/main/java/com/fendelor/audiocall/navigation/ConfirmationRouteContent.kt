/*
 * Renders one of several confirmation dialogs, chosen by a screenIndex that is fixed when the
 * instance is built. On each composition, invoke reads the route class that matches the index from
 * the back-stack entry. Any JSON-encoded string arguments (event data, report options, rating
 * tags) go through decodeRouteJson, and a default object is used wherever decoding fails. The
 * results and navController are then passed to that screen's composable. Each branch reads its
 * arguments as one specific route class, so an instance must be registered only for the
 * destination whose route matches its index.
 */
package com.fendelor.audiocall.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import com.fendelor.audiocall.screens.creator.BlockConfirmationRouteScreen
import com.fendelor.audiocall.screens.creator.OfflineConfirmationScreen
import com.fendelor.audiocall.screens.creator.OfflineContinueRouteScreen
import com.fendelor.audiocall.screens.creator.OfflineGoOfflineRouteScreen
import com.fendelor.audiocall.screens.user.UserEndCallDialogRouteScreen
import com.fendelor.chat.composables.ChatEndConfirmationScreen
import com.fendelor.chat.composables.CreatorChatEndConfirmationScreen
import com.fendelor.chat.screens.user.ChatDeleteConfrimation
import com.fendelor.data.local.call.RatingOptionLocal
import com.fendelor.data.local.call.ReportOptionsLocal
import com.fendelor.data.state.call.EventData
import com.fendelor.navigation.routes.CallRoutes
import com.fendelor.navigation.routes.ChatRoutes
import com.fendelor.utilities.Log
import com.fendelor.utilities.helper.routeJson
import kotlinx.serialization.DeserializationStrategy

// Dialog content for the confirmation destinations; screenIndex selects which route is shown.
class ConfirmationRouteContent(
    val navController: NavHostController,
    val screenIndex: Int,
) : @Composable (NavBackStackEntry) -> Unit {
    /**
     * The index is checked again on every recomposition, but it is a constructor value, so one
     * instance always renders the same screen.
     */
    @Composable
    override fun invoke(backStackEntry: NavBackStackEntry) {
        // Indices 0 through 6 select explicit branches. Any other value, including negatives,
        // falls through to the delete-confirmation screen.
        when (screenIndex) {
            0 -> {
                // The block-confirmation route stores eventData as a JSON string. It is decoded
                // below, and a bare EventData() is used when the string is missing or malformed.
                val showBlockConfirmation =
                    backStackEntry.toRoute<CallRoutes.CreatorRoute.ShowBlockConfirmation>()
                val source = showBlockConfirmation.source
                val type = showBlockConfirmation.type
                val selectedOption = showBlockConfirmation.selectedOption
                val userName = showBlockConfirmation.userName
                val callId = showBlockConfirmation.callId
                val description = showBlockConfirmation.description
                val endReason = showBlockConfirmation.endReason
                val communicationType = showBlockConfirmation.communicationType
                val eventData = showBlockConfirmation.eventData
                // The arguments are positional, so their order must match
                // BlockConfirmationRouteScreen's parameter order. Note that communicationType
                // comes after the decoded event data, not in the order it was read above.
                BlockConfirmationRouteScreen(
                    source,
                    type,
                    selectedOption,
                    userName,
                    callId,
                    description,
                    endReason,
                    decodeRouteJson(EventData.serializer(), eventData) ?: EventData(),
                    communicationType,
                    navController
                )
            }

            // The user end-call route has no encoded fields, so each property is passed straight
            // through with navController last.
            1 -> {
                val endCallConfirmation =
                    backStackEntry.toRoute<CallRoutes.UserRoute.EndCallConfirmation>()
                UserEndCallDialogRouteScreen(
                    endCallConfirmation.filterName,
                    endCallConfirmation.creatorId,
                    endCallConfirmation.callId,
                    endCallConfirmation.callRate,
                    endCallConfirmation.walletBalance,
                    endCallConfirmation.creatorPosId,
                    endCallConfirmation.creatorStatus,
                    endCallConfirmation.pageSource,
                    navController
                )
            }

            // Each string in reportOptions and tagList is decoded on its own. A failed element
            // becomes a default object rather than being dropped, so the list length is kept:
            // three strings with one malformed give three items, one of them default.
            2 -> {
                val offlineConfirmation =
                    backStackEntry.toRoute<CallRoutes.CreatorRoute.OfflineConfirmationOne>()
                val reportOptions = offlineConfirmation.reportOptions.map {
                    decodeRouteJson(ReportOptionsLocal.serializer(), it) ?: ReportOptionsLocal()
                }
                val tagList = offlineConfirmation.tagList.map {
                    decodeRouteJson(RatingOptionLocal.serializer(), it) ?: RatingOptionLocal()
                }
                // The decoded lists are copied into new ArrayList instances before being passed,
                // the same as in the next two offline branches.
                OfflineContinueRouteScreen(
                    ArrayList(tagList),
                    ArrayList(reportOptions),
                    navController
                )
            }

            // The second offline step decodes its lists the same way as the first. Only the route
            // class and the target screen differ.
            3 -> {
                val offlineConfirmationTwo =
                    backStackEntry.toRoute<CallRoutes.CreatorRoute.OfflineConfirmationTwo>()
                val reportOptions = offlineConfirmationTwo.reportOptions.map {
                    decodeRouteJson(ReportOptionsLocal.serializer(), it) ?: ReportOptionsLocal()
                }
                val tagList = offlineConfirmationTwo.tagList.map {
                    decodeRouteJson(RatingOptionLocal.serializer(), it) ?: RatingOptionLocal()
                }
                OfflineGoOfflineRouteScreen(
                    ArrayList(tagList),
                    ArrayList(reportOptions),
                    navController
                )
            }

            // The final offline step repeats the same per-element decode with defaults for a third
            // route class.
            4 -> {
                val offlineConfirmationFinal =
                    backStackEntry.toRoute<CallRoutes.CreatorRoute.OfflineConfirmationFinal>()
                val reportOptions = offlineConfirmationFinal.reportOptions.map {
                    decodeRouteJson(ReportOptionsLocal.serializer(), it) ?: ReportOptionsLocal()
                }
                val tagList = offlineConfirmationFinal.tagList.map {
                    decodeRouteJson(RatingOptionLocal.serializer(), it) ?: RatingOptionLocal()
                }
                OfflineConfirmationScreen(
                    ArrayList(tagList),
                    ArrayList(reportOptions),
                    navController
                )
            }

            // Chat end confirmation decodes its lists like the offline steps. Unlike them, it
            // passes the decoded Lists directly instead of copying them into ArrayLists.
            5 -> {
                val chatEndConfirmation =
                    backStackEntry.toRoute<ChatRoutes.ChatEndConfirmation>()
                val reportOptions = chatEndConfirmation.reportOptions.map {
                    decodeRouteJson(ReportOptionsLocal.serializer(), it) ?: ReportOptionsLocal()
                }
                val tagList = chatEndConfirmation.tagList.map {
                    decodeRouteJson(RatingOptionLocal.serializer(), it) ?: RatingOptionLocal()
                }
                ChatEndConfirmationScreen(
                    chatEndConfirmation.isHost,
                    chatEndConfirmation.creatorId,
                    chatEndConfirmation.source,
                    chatEndConfirmation.name,
                    chatEndConfirmation.chatId,
                    chatEndConfirmation.callId,
                    chatEndConfirmation.chatUserId,
                    chatEndConfirmation.chatRate,
                    tagList,
                    reportOptions,
                    chatEndConfirmation.communicationType,
                    chatEndConfirmation.ratingType,
                    navController
                )
            }

            // The creator chat-end route carries only plain identifiers, so nothing is decoded
            // here.
            6 -> {
                val creatorChatEndConfirmation =
                    backStackEntry.toRoute<ChatRoutes.Creator.CreatorChatEndConfirmation>()
                CreatorChatEndConfirmationScreen(
                    creatorChatEndConfirmation.source,
                    creatorChatEndConfirmation.chatId,
                    creatorChatEndConfirmation.callId,
                    creatorChatEndConfirmation.chatUserId,
                    navController
                )
            }

            else -> {
                // The fallback branch reads the delete-confirmation route. Its screen takes
                // navController first, then chatId and name.
                val deleteConfirmation =
                    backStackEntry.toRoute<ChatRoutes.User.DeleteConfirmation>()
                ChatDeleteConfrimation(
                    navController,
                    deleteConfirmation.chatId,
                    deleteConfirmation.name
                )
            }
        }
    }
}

// Decodes a JSON route argument; a missing value decodes as "" and any failure yields null.
private fun <T> decodeRouteJson(deserializer: DeserializationStrategy<T>, value: String?): T? =
    try {
        // A null value is replaced so that decodeFromString always receives a non-null String.
        // Decoding uses the shared routeJson() configuration for every type.
        val decoded = routeJson().decodeFromString(deserializer, value ?: "")
        // A successful decode logs the decoded object next to the raw string it came from.
        Log.d("JsonDeserialization", "decodeFromString: $decoded -> $value")
        decoded
    } catch (e: Exception) {
        // The catch covers any Exception thrown while parsing. It prints and logs the raw value,
        // then returns null, and the callers above replace that null with a default instance.
        e.printStackTrace()
        Log.e("JsonDeserialization", "decodeFromString: error " + e.message + " " + value)
        null
    }

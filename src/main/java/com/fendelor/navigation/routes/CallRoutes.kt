/*
 * Defines the navigation destinations for call flows as a sealed family of serializable route
 * types, grouped under user and creator namespaces. Most destinations are plain @Serializable data
 * classes or objects, so the route value itself carries the arguments. The report and rating
 * bottom sheets instead build string routes: their builders pack arguments into a data class,
 * encode it to JSON with getJson(), and URI-encode the JSON into a single "data=" query value.
 * Encoding errors are caught and logged, and the route is still returned with an empty data value.
 */
package com.fendelor.navigation.routes

import android.net.Uri
import com.fendelor.data.local.call.ReportOptionsLocal
import com.fendelor.data.state.call.EventData
import com.fendelor.utilities.Log
import com.fendelor.utilities.helper.getJson
import kotlinx.serialization.Serializable

/**
 * Being sealed, every implementor must live in this module and package, so a when over CallRoutes
 * can be exhaustive over the nested types below.
 */
sealed interface CallRoutes {

    /**
     * isHost has no default and must always be supplied; duration is a String, not a number, and
     * defaults to empty.
     */
    @Serializable
    data class ShowCallDuration(val duration: String = "", val isHost: Boolean, val communicationType: Int = 0) : CallRoutes

    /**
     * Serves both as a route and as a namespace; the nested classes implement CallRoutes directly
     * and are not subtypes of UserRoute.
     */
    @Serializable
    data object UserRoute : CallRoutes {
        /**
         * Every field is nullable yet has a non-null default, so an explicit null from the caller
         * is kept rather than replaced by the default.
         */
        @Serializable
        data class UserRandomCallConnecting(
            val pageSource: String? = "",
            val creatorId: Long? = -1L,
            val filterName: String? = "",
            val walletBalance: String? = "",
            val creatorPosId: Long? = -1L,
            val creatorStatus: String? = "",
        ) : CallRoutes

        @Serializable
        data class UserCallRoute(
            val filterName: String = "",
            val creatorId: Long = -1L,
            val callId: Long = -1L,
            val callRate: String? = null,
            val walletBalance: String = "",
            val creatorPosId: Long = -1L,
            val creatorStatus: String = "",
            val pageSource: String = "",
            val tag: String = ""
        ) : CallRoutes

        /**
         * pageSource is the only field without a default, so every construction must name it.
         */
        @Serializable
        data class UserRandomCall(
            val pageSource: String,
            val creatorId: Long = -1L,
            val filterName: String = "",
            val callId: Long = -1L,
            val walletBalance: String = "",
            val creatorPosId: Long = -1L,
            val creatorStatus: String = "",
            val callRate: String = "",
        ) : CallRoutes

        /**
         * creatorRate is a Float here, while the other routes pass the rate as a String.
         */
        @Serializable
        data class UserCallWaitingRoute(
            val avatar: String = "",
            val name: String = "",
            val userId: Long = -1L,
            val creatorRate: Float = 0f,
            val filterName: String = "",
            val creatorId: Long = -1L,
            val callId: Long = -1L,
            val walletBalance: String = "",
            val creatorPosId: Long = -1L,
            val creatorStatus: String = "",
            val pageSource: String = "",
            val tag: String = ""
        ) : CallRoutes

        /**
         * Carries the same fields as UserCallRoute except tag.
         */
        @Serializable
        data class EndCallConfirmation(
            val filterName: String = "",
            val creatorId: Long = -1L,
            val callId: Long = -1L,
            val callRate: String? = null,
            val walletBalance: String = "",
            val creatorPosId: Long = -1L,
            val creatorStatus: String = "",
            val pageSource: String = "",
        ) : CallRoutes
    }

    @Serializable
    data object CreatorRoute : CallRoutes {

        @Serializable
        data object CreatorCallScreenRoute : CallRoutes

        @Serializable
        data object CreatorTrainingBaseRoute : CallRoutes

        @Serializable
        data object CreatorGoOnlineSteps : CallRoutes

        /**
         * Unlike its siblings this object does not implement CallRoutes, so it is not matched by a
         * when over CallRoutes.
         */
        @Serializable
        data object RoomStats

        @Serializable
        data object RoomStatsCallHistory

        /**
         * eventData is passed as a String here, whereas ReportArguments holds a serializable
         * EventData object.
         */
        @Serializable
        data class UserCallRating(val tagList: List<String>, val reportOptions: List<String>, val eventData: String) : CallRoutes

        @Serializable
        data class ShowBlockConfirmation(val selectedOption: Int,
                                         val callId: Long,
                                         val description: String,
                                         val userName: String,
                                         val endReason: String = "",
                                         val eventData: String,
                                         val type: Int,
                                         val source: String,
                                         val communicationType: Int) : CallRoutes {
            /**
             * Secondary constructor that takes callId first and selectedOption sixth, then
             * forwards to the primary order; its parameter types differ in order from the primary,
             * so positional calls resolve unambiguously, and endReason has no default here.
             */
            constructor(
                callId: Long,
                description: String,
                userName: String,
                endReason: String,
                eventData: String,
                selectedOption: Int,
                type: Int,
                source: String,
                communicationType: Int,
            ) : this(
                selectedOption,
                callId,
                description,
                userName,
                endReason,
                eventData,
                type,
                source,
                communicationType
            )
        }

        /**
         * The three offline confirmation steps share the same two-list shape, so the same lists
         * can be forwarded from one step to the next.
         */
        @Serializable
        data class OfflineConfirmationOne(val tagList: List<String>, val reportOptions: List<String>) : CallRoutes

        @Serializable
        data class OfflineConfirmationTwo(val tagList: List<String>, val reportOptions: List<String>) : CallRoutes

        @Serializable
        data class OfflineConfirmationFinal(val tagList: List<String>, val reportOptions: List<String>) : CallRoutes

        /**
         * Acts only as a holder for the argument type and route builder; it is not a CallRoutes
         * destination.
         */
        @Serializable
        data object ReportBottomSheet {
            @Serializable
            data class ReportArguments(
                val creatorId: String = "",
                val callId: Long,
                val userName: String,
                val type: Int,
                val options: List<String> = emptyList<String>(),
                val eventData: EventData,
                val chatId: String = "",
                val chatCallId: Long,
                val chatRate: String = "",
                val communicationType: Int = 0
            )
            /**
             * Builds a string route whose query value is the JSON of ReportArguments, URI-encoded
             * after "data=". The id parameters default to -1L when not given.
             */
            fun buildReportRoute(
                creatorId: String = "",
                callId: Long = -1L,
                userName: String,
                type: Int,
                optionMap: List<String>,
                eventData: EventData = EventData(),
                chatId: String = "",
                chatCallId: Long = -1L,
                chatRate: String = "",
                communicationType: Int = 0
            ): String {
                /**
                 * Arguments are positional and must follow the declaration order of
                 * ReportArguments; optionMap lands in the options field.
                 */
                val reportArguments = ReportArguments(
                    creatorId,
                    callId,
                    userName,
                    type,
                    optionMap,
                    eventData,
                    chatId,
                    chatCallId,
                    chatRate,
                    communicationType
                )
                /**
                 * Starts empty so that a failed encode still yields a route ending in "data="
                 * instead of throwing to the caller.
                 */
                var json = ""
                try {
                    json =
                        getJson().encodeToString(ReportArguments.serializer(), reportArguments)
                    Log.debug("JsonDeserialization", "encodeToString: $json $reportArguments")
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.debug("JsonDeserialization", "encodeToString: error ${e.message} $reportArguments")
                }
                /**
                 * Uri.encode escapes quotes, braces, colons and ampersands so the JSON stays one
                 * query value, e.g. {"callId":5} becomes %7B%22callId%22%3A5%7D.
                 */
                return "CreatorReportBottomSheet?data=${Uri.encode(json)}"
            }
        }

        @Serializable
        data object RatingBottomSheet {
            /**
             * buildRatingRoute always passes pageSource and type, so the "Call" and 4 defaults
             * apply only when this class is built or decoded without those values.
             */
            @Serializable
            data class RatingArgumentsArguments(
                val creatorId: String,
                val pageSource: String = "Call",
                val endChatReason: String = "",
                val type: Int = 4,
                val communicationType: Int = 0,
                val reportOptions: List<String> = emptyList<String>(),
                val tagList: List<String> = emptyList<String>(),
                val chatRate: String = "",
            )
            /**
             * Each ReportOptionsLocal is encoded to its own JSON string first, so reportOptions
             * ends up as a list of JSON strings nested inside the outer JSON.
             */
            fun buildRatingRoute(
                creatorId: String = "",
                pageSource: String = "",
                type: Int,
                endChatReason: String,
                communicationType: Int,
                tagList : List<String>,
                reportOptions : List<ReportOptionsLocal>,
                chatRate: String = ""
            ): String {
                /**
                 * The first five arguments are positional and match the declaration order
                 * creatorId, pageSource, endChatReason, type, communicationType.
                 */
                val ratingArguments = RatingArgumentsArguments(
                    creatorId,
                    pageSource,
                    endChatReason,
                    type,
                    communicationType,
                    reportOptions = reportOptions.map { it ->
                        var json = ""
                        // A failing option is caught here alone, so it becomes an empty string in
                        // the list and the list keeps the same length as the input.
                        try {
                            json =
                                getJson().encodeToString(ReportOptionsLocal.serializer(), it)
                            Log.debug("JsonDeserialization", "encodeToString: $json $it")
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Log.debug(
                                "JsonDeserialization",
                                "encodeToString: error ${e.message} $it"
                            )
                        }
                        // As the lambda's last expression, this string is the mapped value for the
                        // option.
                        json
                    },
                    tagList = tagList,
                    chatRate = chatRate
                )
                /**
                 * Same empty fallback as the per-option encoding, so an outer encoding error still
                 * returns a route.
                 */
                var json = ""
                try {
                    json =
                        getJson().encodeToString(
                            RatingArgumentsArguments.serializer(),
                            ratingArguments
                        )
                    Log.debug("JsonDeserialization", "encodeToString: $json $ratingArguments")
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.debug(
                        "JsonDeserialization",
                        "encodeToString: error ${e.message} $ratingArguments"
                    )
                }
                /**
                 * The whole RatingArgumentsArguments JSON, including the already-encoded option
                 * strings, is URI-encoded once more into the data query value.
                 */
                return "CreatorRatingBottomSheet?data=${Uri.encode(json)}"
            }
        }

    }
}

/*
 * Defines the rating-flow destinations as serializable members of one sealed interface. The two
 * objects with arguments turn those arguments into a route string of the form name?data=JSON,
 * using the shared JSON instance from getJson and a matching argument data class. RatingSubmitted
 * carries no arguments.
 */
package com.fendelor.navigation.routes

import com.fendelor.utilities.Log
import com.fendelor.utilities.helper.getJson
import kotlinx.serialization.Serializable

sealed interface AppRatingRoutes {

    @Serializable
    data object AppRating : AppRatingRoutes {
        fun encodeToRoute(
            source: String = "",
        ): String {
            val args = AppRatingArguments(source = source)

            // On any encoding exception the payload falls back to an empty string, so the route
            // still builds but ends in data= with nothing after it.
            val jsonArgs = try {
                getJson().encodeToString(AppRatingArguments.serializer(), args).also { encoded ->
                    Log.d("JsonDeserialization", "encodeToString: $encoded $args")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Log.d("JsonDeserialization", "encodeToString: error ${e.message} $args")
                ""
            }

            // For source "home" this yields AppRating?data= followed by the JSON text of the
            // argument object.
            return "${AppRating.javaClass.simpleName}?data=$jsonArgs"
        }

        @Serializable
        data class AppRatingArguments(
            val source: String = "",
        )
    }

    @Serializable
    data object AppRatingGlad : AppRatingRoutes {
        fun encodeToRoute(
            source: String = "",
            isUser: Boolean = false,
        ): String {
            val args = AppGladArguments(
                source = source,
                isUser = isUser,
            )

            val jsonArgs = try {
                getJson().encodeToString(AppGladArguments.serializer(), args).also { encoded ->
                    Log.d("JsonDeserialization", "encodeToString: $encoded $args")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Log.d("JsonDeserialization", "encodeToString: error ${e.message} $args")
                ""
            }

            return "${AppRatingRoutes::class.java.simpleName}?data=$jsonArgs"
        }

        /**
         * Field defaults match encodeToRoute's parameter defaults.
         */
        @Serializable
        data class AppGladArguments(
            val source: String = "",
            val isUser: Boolean = false
        )
    }

    @Serializable
    data object RatingSubmitted : AppRatingRoutes
}

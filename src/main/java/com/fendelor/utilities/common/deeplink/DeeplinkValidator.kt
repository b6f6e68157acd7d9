/*
 * Turns an incoming deep link URI into redirection data after checking the host, the https scheme,
 * a role segment chosen by user type and an allowed route segment. Each check passes the Uri on or
 * yields null. parseRedirection then builds the result from the second path segment and the query
 * parameters, which it encodes as JSON.
 */
package com.fendelor.utilities.common.deeplink

import android.net.Uri
import com.fendelor.utilities.Log
import com.fendelor.utilities.common.notification.SpecificRedirectionData
import com.fendelor.utilities.extension.toSpecificNotificationData
import com.fendelor.utilities.helper.getJson
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

@Singleton
class DeeplinkValidator @Inject constructor() {
    /**
     * Compared after trimming and lowercasing, so "Login" matches.
     */
    private val userRoutes by lazy {
        listOf("login")
    }

    /**
     * Compared after trimming only, so case must match and "listing" is rejected.
     */
    private val hostRoutes by lazy {
        listOf("Listing", "biddingscreen")
    }

    fun resolveNavigation(uri: Uri?, userType: Int): SpecificRedirectionData? {
        try {
            //domain validation
            val valid = uri?.takeIf { it.host == "www.deeplinks.example" }
            Log.debug("DeeplinkValidator", "navigate: validateDomain $valid")

            //scheme validation
            val schemeValid = valid?.takeIf {
                it.scheme.equals(
                    "https",
                    ignoreCase = true
                )
            }

            //role validation
            val role = if (userType == 0) "host" else "user"
            // A userType of 0 requires "host" as the first path segment; any other value requires
            // "user".
            val roleValid = schemeValid?.takeIf { role == schemeValid.pathSegments.getOrNull(0) }
            Log.debug("DeeplinkValidator", "navigate: validateRole $roleValid")

            val modifiedUri = validateRedirection(roleValid, userType)
            Log.debug("DeeplinkValidator", "navigate: validateRedirection $modifiedUri")
            //final data
            val notificationActionData = modifiedUri.parseRedirection()
            Log.debug("DeeplinkValidator", "navigate: getNavigationData $notificationActionData")
            // Non-null unless something throws. A rejected URI reaches parseRedirection as null
            // and still yields data built from an empty name and an encoded empty map.
            return notificationActionData;
        } catch (e: Exception) {
            return null;
        }
    }

    private fun validateRedirection(modifiedUri: Uri?, userType: Int): Uri? {
        val redirection = modifiedUri?.pathSegments?.getOrNull(1)
        if(redirection==null)return null
        Log.debug("DeeplinkValidator", "validateRedirection redirection: $redirection $userType")
        if (userType == 0) {
            if (hostRoutes.contains(redirection.trim())) {
                return modifiedUri
            }
        } else {
            if (userRoutes.contains(redirection.trim().lowercase())) {
                return modifiedUri
            }
        }
        return null
    }

    companion object {
        /**
         * For the path /host/Listing with the query id=5, the name is "Listing" and the map
         * {"id":"5"} is encoded to JSON. A null Uri gives the name "" and an empty map.
         */
        fun Uri?.parseRedirection(): SpecificRedirectionData {
            val redirectionName = this?.pathSegments?.getOrNull(1) ?: ""
            var encodedMapString : String? = null
            val args = try {
                // For a repeated name, getQueryParameter returns the first value. Opaque URIs
                // throw from queryParameterNames and fall back to an empty map.
                this?.queryParameterNames?.associateWith { this.getQueryParameter(it) } ?: mapOf()
            } catch (e: Exception) {
                Log.error("DeeplinkValidator", "queryToMap: ")
                mapOf()
            }
            try {
                // A missing value becomes the text "null". If encoding fails, encodedMapString
                // stays null and is passed on as null.
                encodedMapString = getJson().encodeToString(MapSerializer(String.serializer(), String.serializer()), args.mapValues { it.value.toString() })
                Log.debug("JsonDeserialization", "encodeToJsonElement: $encodedMapString")
            } catch (e: Exception) {
                e.printStackTrace()
                Log.debug("JsonDeserialization", "encodeToJsonElement: error ${e.message} $args")
            }

            return encodedMapString.toSpecificNotificationData(redirectionName)
        }
    }
}

/*
 * Defines the profile screens' destinations as one sealed hierarchy of serializable routes, so a
 * when over ProfileRoutes can be checked for exhaustiveness. Data classes carry each screen's
 * arguments, and their defaults let callers omit most of them; data objects take no arguments.
 */
package com.fendelor.navigation.routes

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

sealed interface ProfileRoutes {
    @Serializable
    data object User: ProfileRoutes{
        @Serializable
        data object CallHistory: ProfileRoutes
        @Serializable
        data class Main(val source: String = "Home"): ProfileRoutes
    }

    @Serializable
    data object Creator: ProfileRoutes{
        @Serializable
        data class Main(val source: String = ""): ProfileRoutes
        @Serializable
        data class CallHistory(val pageSOurce: String = ""): ProfileRoutes
        @Serializable
        data class EditInterests(val pageSource: String): ProfileRoutes
    }

    @Serializable
    data class Settings(val source: String = ""): ProfileRoutes

    @Serializable
    data class EditProfile(val avatar: String,
                           val name: String,
                           val dob: String = "",
                           val nameEditMessage: String = "",
                           val isEditable: Boolean = true,
                           val accountVerified: Int = Int.MIN_VALUE,
                           val editNameEndDuration: String = "",
                           val pageSource: String = ""
    ): ProfileRoutes

    @Serializable
    data object AppUpdate: ProfileRoutes {
        // The update sheet is registered under this string route, not as a typed route.
        const val route = "AppUpdate"
    }

    @Serializable
    data class WebBrowser(@SerialName("webPage") val webPage: Int, @SerialName("customURL") val customURL: String = ""): ProfileRoutes

    @Serializable
    data class DeleteAccountConfirmation(val source: String = ""): ProfileRoutes

    @Serializable
    data class LogoutConfirmation(val source: String = ""): ProfileRoutes

    @Serializable
    data class EditLanguage(
        val source: String = ""
    ): ProfileRoutes
}

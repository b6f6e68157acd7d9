/*
 * Declares the home-area destinations as serializable types under a sealed interface. The UserHome
 * and CreatorHome objects serve as namespaces, and the types nested in them are destinations in
 * their own right. Data objects need no arguments, while data classes carry their arguments as
 * constructor properties.
 */
package com.fendelor.navigation.routes

import kotlinx.serialization.Serializable

sealed interface HomeRoutes {
    @Serializable
    data object UserHome: HomeRoutes {
        @Serializable
        data class HomeScreen(val defaultScreen: Int = -1)  : HomeRoutes

        @Serializable
        data object HistoryScreen: HomeRoutes

        @Serializable
        data class FullScreenWelcomePack(val rechargePack: String = "", val welcomePackImage: String = "", val analyticalSource: String = "") : HomeRoutes


        @Serializable
        data object WelcomePackScreen: HomeRoutes

        @Serializable
        data object RechargeBottomSheet: HomeRoutes

        @Serializable
        data class AbandonedPackScreen(
            val pack: String,
            val source: String
        ): HomeRoutes
    }
    @Serializable
    data object CreatorHome: HomeRoutes {
        @Serializable
        data object HomeScreen: HomeRoutes

        @Serializable
        data object HistoryScreen: HomeRoutes

        @Serializable
        data object LedgerScreen: HomeRoutes

        @Serializable
        data class CreatorLeaderBoard(
            val pageSource: String = "CreatorLeaderBoard",
            val campaignId: String = "",
            val campaignSubId: String = ""
        ): HomeRoutes

        @Serializable
        data class ChatTabScreen(
            val pageSource: String = "ChatTabScreen",
        ): HomeRoutes

        @Serializable
        data class ChatGoOnlineBase(
            val pageSource: String = "Home"
        ): HomeRoutes

        @Serializable
        data class GoOnlineWaiting(
            val source: String,
            val pageSource: String
        ): CallRoutes

        @Serializable
        data class OnBoardingScreen(
            val pageSource: String = ""
        ) : HomeRoutes

    }

    @Serializable
    data object Chat: HomeRoutes

}

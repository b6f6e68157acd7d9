/*
 * Maps each navigation back stack entry it collects to a boolean status bar flag held in a Compose
 * MutableState shared with whoever passed it in. A flow of back stack entries feeds emit, which
 * hands each entry to the route classifier. The classifier tests the entry's route string against
 * a fixed, ordered list of route classes and takes the value of the first match. Home, payment,
 * payout, profile and onboarding screens give false, while call, chat, web browser and chat lobby
 * screens give true. An entry that matches none leaves the flag as it was.
 */
package com.fendelor.navigation

import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import com.fendelor.navigation.routes.CallRoutes
import com.fendelor.navigation.routes.ChatRoutes
import com.fendelor.navigation.routes.HomeRoutes
import com.fendelor.navigation.routes.OnboardingRoutes
import com.fendelor.navigation.routes.PaymentRoutes
import com.fendelor.navigation.routes.PayoutRoutes
import com.fendelor.navigation.routes.ProfileRoutes
import com.fendelor.utilities.Log
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.FlowCollector

/**
 * Holds no state of its own: every write goes to the statusBarColor state passed in, so the last
 * entry emitted decides its value.
 */
class UpdateStatusBarColorCollector(private val statusBarColor: MutableState<Boolean>) :
    FlowCollector<NavBackStackEntry> {
    /**
     * Runs once per collected entry and never suspends, so the flag is updated before the next
     * entry can be emitted.
     */
    override suspend fun emit(value: NavBackStackEntry) {
        handleBackStackEntry(value)
    }

    /**
     * Evaluates the when branches top to bottom and stops at the first decodeRoute call that
     * returns non-null, so the order decides the result when a route string contains several
     * qualified names. For example, any route that passes the ChatLobby check also contains the
     * Creator.Chat qualified name, because one name extends the other. It therefore meets the
     * Creator.Chat branch first, and both branches give true.
     */
    private fun handleBackStackEntry(entry: NavBackStackEntry) {
        // A null route is logged as the text null. decodeRoute then tests it as an empty string,
        // which contains no class name, so every branch fails and the flag is kept.
        Log.debug("UpdateStatusbarColor", entry.destination.route.toString())
        val isBlack = when {
            // Every match in this first group, from the home screens through the onboarding
            // screens, sets the flag to false.
            decodeRoute(
                entry,
                HomeRoutes.UserHome.HomeScreen::class
            ) != null -> false
            decodeRoute(
                entry,
                HomeRoutes.CreatorHome.HomeScreen::class
            ) != null -> false

            decodeRoute(
                entry,
                PaymentRoutes.User.PaymentMethods::class
            ) != null -> false

            decodeRoute(
                entry,
                PaymentRoutes.User.AddUpi::class
            ) != null -> false

            decodeRoute(
                entry,
                PaymentRoutes.User.AddNewCard::class
            ) != null -> false

            decodeRoute(
                entry,
                PaymentRoutes.User.UserLedger::class
            ) != null -> false

            decodeRoute(
                entry,
                PaymentRoutes.User.PaymentSuccess::class
            ) != null -> false

            decodeRoute(
                entry,
                PaymentRoutes.User.PaymentFailed::class
            ) != null -> false


            decodeRoute(
                entry,
                PaymentRoutes.User.PaymentPending::class
            ) != null -> false
            
            decodeRoute(
                entry,
                PaymentRoutes.Host.HostLedger::class
            ) != null -> false

            decodeRoute(
                entry,
                PaymentRoutes.Host.HostPayouts::class
            ) != null -> false

            decodeRoute(
                entry,
                PaymentRoutes.Host.HostPaymentDetail::class
            ) != null -> false

            decodeRoute(
                entry,
                PayoutRoutes.KycRoutes.KycVerification::class
            ) != null -> false

            decodeRoute(
                entry,
                PayoutRoutes.KycRoutes.KycProcessing::class
            ) != null -> false

            decodeRoute(
                entry,
                PayoutRoutes.KycRoutes.KycSuccess::class
            ) != null -> false

            decodeRoute(
                entry,
                PayoutRoutes.KycRoutes.KycPending::class
            ) != null -> false


            decodeRoute(
                entry,
                PayoutRoutes.KycRoutes.KycFailed::class
            ) != null -> false

            decodeRoute(
                entry,
                PayoutRoutes.WithdrawMoney.WithdrawMoneyScreen::class
            ) != null -> false

            decodeRoute(
                entry,
                PayoutRoutes.WithdrawMoney.WithdrawSuccess::class
            ) != null -> false

            decodeRoute(
                entry,
                PayoutRoutes.WithdrawMoney.WithdrawFailed::class
            ) != null -> false
            decodeRoute(
                entry,
                PayoutRoutes.WithdrawMoney.LedgerBalanceBreakdown::class
            ) != null -> false
            decodeRoute(
                entry,
                ProfileRoutes.EditLanguage::class
            ) != null -> false
            decodeRoute(
                entry,
                ProfileRoutes.Settings::class
            ) != null -> false
            decodeRoute(
                entry,
                ProfileRoutes.EditProfile::class
            ) != null -> false
            decodeRoute(
                entry,
                ProfileRoutes.User.Main::class
            ) != null -> false
            decodeRoute(
                entry,
                ProfileRoutes.User.CallHistory::class
            ) != null -> false
            decodeRoute(
                entry,
                ProfileRoutes.Creator.Main::class
            ) != null -> false
            decodeRoute(
                entry,
                ProfileRoutes.Creator.CallHistory::class
            ) != null -> false
            decodeRoute(
                entry,
                ProfileRoutes.Creator.EditInterests::class
            ) != null -> false

            // PaymentPack is listed apart from the other payment routes, but its position changes
            // nothing because it also gives false.
            decodeRoute(
                entry,
                PaymentRoutes.User.PaymentPack::class
            ) != null -> false

            decodeRoute(
                entry,
                OnboardingRoutes.OnboardingBaseRoute.OtpScreen::class
            ) != null -> false

            decodeRoute(
                entry,
                OnboardingRoutes.OnboardingBaseRoute.GenderSelectionScreen::class
            ) != null -> false

            decodeRoute(
                entry,
                OnboardingRoutes.OnboardingBaseRoute.NickNameScreen::class
            ) != null -> false

            decodeRoute(
                entry,
                OnboardingRoutes.OnboardingBaseRoute.BirthDaySelectionScreen::class
            ) != null -> false

            decodeRoute(
                entry,
                OnboardingRoutes.OnboardingBaseRoute.LanguageSelection::class
            ) != null -> false

            decodeRoute(
                entry,
                OnboardingRoutes.OnboardingBaseRoute.AudioVerification::class
            ) != null -> false

            decodeRoute(
                entry,
                OnboardingRoutes.OnboardingBaseRoute.LoginScreen::class
            ) != null -> false

            decodeRoute(
                entry,
                OnboardingRoutes.OnboardingBaseRoute.AvatarSelectionScreen::class
            ) != null -> false

            // From here on every match sets the flag to true.
            decodeRoute(
                entry,
                HomeRoutes.CreatorHome.ChatGoOnlineBase::class
            ) != null -> true

            decodeRoute(
                entry,
                CallRoutes.CreatorRoute.CreatorCallScreenRoute::class
            ) != null -> true

            decodeRoute(
                entry,
                CallRoutes.CreatorRoute.CreatorGoOnlineSteps::class
            ) != null -> true

            decodeRoute(
                entry,
                CallRoutes.CreatorRoute.CreatorTrainingBaseRoute::class
            ) != null -> true

            decodeRoute(
                entry,
                CallRoutes.CreatorRoute.UserCallRating::class
            ) != null -> true

            decodeRoute(
                entry,
                CallRoutes.UserRoute.UserCallRoute::class
            ) != null -> true

            decodeRoute(
                entry,
                CallRoutes.UserRoute.UserRandomCall::class
            ) != null -> true

            decodeRoute(
                entry,
                CallRoutes.UserRoute.UserRandomCallConnecting::class
            ) != null -> true


            decodeRoute(
                entry,
                CallRoutes.UserRoute.UserCallWaitingRoute::class
            ) != null -> true

            decodeRoute(
                entry,
                ChatRoutes.User.Chat::class
            ) != null -> true


            decodeRoute(
                entry,
                ChatRoutes.User.CheckChatConnection::class
            ) != null -> true


            decodeRoute(
                entry,
                ChatRoutes.User.UserChatConnecting::class
            ) != null -> true

            decodeRoute(
                entry,
                ChatRoutes.User.RandomChat::class
            ) != null -> true

            decodeRoute(
                entry,
                ChatRoutes.Creator.Chat::class
            ) != null -> true

            // WebBrowser sits under ProfileRoutes, yet unlike the profile screens above it gives
            // true.
            decodeRoute(
                entry,
                ProfileRoutes.WebBrowser::class
            ) != null -> true


            else -> {
                // ChatLobby is tested only after every branch above has failed, including
                // Creator.Chat, whose qualified name its own contains.
                when {
                    decodeRoute(
                        entry,
                        ChatRoutes.Creator.ChatLobby::class
                    ) != null -> true

                    else -> {
                        // Unmatched routes keep the current status bar state
                        getStatusBarState(statusBarColor)
                    }
                }
            }
        }
        Log.debug("UpdateStatusbarColor color", isBlack.toString())
        // Always writes, even when no route matched. In that case the value written is the one
        // just read, so the state keeps its value.
        setStatusBarState(statusBarColor, isBlack)
    }

    /**
     * Reads the current flag so that an unmatched route can write it back unchanged.
     */
    private fun getStatusBarState(state: MutableState<Boolean>): Boolean = state.value

    private fun setStatusBarState(state: MutableState<Boolean>, isBlack: Boolean) {
        state.value = isBlack
    }

    /**
     * Returns the decoded route only when the destination's route string contains the qualified
     * name of routeClass and toRoute succeeds; otherwise it returns null. routeClass supplies only
     * the name, while the reified T drives the decoding, so both must name the same class. Every
     * call here ensures this by passing X::class, which lets T be inferred as X.
     */
    private inline fun <reified T : Any> decodeRoute(
        entry: NavBackStackEntry,
        routeClass: KClass<T>
    ): T? {
        return try {
            val route = entry.destination.route ?: ""
            // A class without a qualified name, such as a local or anonymous one, makes the let
            // yield null. The comparison with true then fails, so nothing matches.
            if (routeClass.qualifiedName?.let { route.contains(it) } == true) {
                // Decoding builds the route object from the entry's arguments. The result is
                // logged and returned non-null, and non-null is all the caller checks.
                entry.toRoute<T>().also {
                    Log.debug(
                        "UpdateStatusbarColor",
                        it.toString()
                    )
                }
            } else null
        } catch (e: Exception) {
            // Any exception, such as one thrown while decoding arguments, counts as no match.
            // Evaluation then moves on to the next branch instead of ending the collection.
            null
        }
    }

}

/*
 * Picks one of many small callbacks by mode, all sharing one captured value. Some return a copied
 * state object. Others call into a view model, draw, or act on HTTP client objects, and return
 * Unit. Any mode not listed percent-encodes a byte. Each branch casts both the captured value and
 * the input to the types it expects, so a wrong mix of mode, captured value and input throws
 * ClassCastException when invoked. Mode 11 builds a mode 12 instance of this same class to update
 * the profile state after it stores the balance.
 */
package com.fendelor.commonui.viewmodel

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder

import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.data.local.home.FullScreenLeaderBoardLocal
import com.fendelor.data.local.home.HistoryTabDataLocal
import com.fendelor.data.local.home.HostDataLocal
import com.fendelor.data.local.leaderboard.CampaignSubTabLocalData
import com.fendelor.data.local.onboarding.AvatarResponseLocal
import com.fendelor.data.local.onboarding.LanguageLocal
import com.fendelor.data.local.profile.CreatorProfileDataLocal
import com.fendelor.data.local.profile.UserCallHistoryUiData
import com.fendelor.data.local.profile.UserProfileDataLocal
import com.fendelor.data.remote.home.ToggleCurrencyResponse
import com.fendelor.data.remote.profile.UserResponse
import com.fendelor.data.state.AvatarSelectionState
import com.fendelor.data.state.ConnectoState
import com.fendelor.data.state.OtpState
import com.fendelor.data.state.profile.CreatorProfileState
import com.fendelor.data.state.profile.UserCallHistoryState
import com.fendelor.data.state.profile.UserProfileState
import com.fendelor.data.util.RuntimeConstants
import com.fendelor.domain.manager.BalanceData
import com.fendelor.home.viewmodel.creator.CreatorHomeBaseViewModel
import com.fendelor.home.viewmodel.creator.CreatorLeaderBoardViewModel
import com.fendelor.home.viewmodel.creator.onboarding.CreatorOnBoardingState
import com.fendelor.home.viewmodel.creator.onboarding.CreatorOnBoardingViewmodel
import com.fendelor.home.viewmodel.profile.EditLanguageViewModel
import com.fendelor.home.viewmodel.profile.user.UserProfileMainViewModel
import com.fendelor.home.viewmodel.user.UserHomeBaseViewModel
import com.fendelor.navigation.routes.PaymentRoutes
import com.fendelor.payment.abandoned.AbandonedPackAction
import com.fendelor.payment.abandoned.AbandonedPackLambdas
import com.fendelor.payment.abandoned.AbandonedPackViewModel
import com.fendelor.payout.viewmodel.KycVerificationAction
import com.fendelor.payout.viewmodel.KycVerificationViewModel
import com.fendelor.utilities.extension.toIntValue
import com.fendelor.utilities.helper.TimerCallBack

import `in`.juspay.hypersdk.services.HyperPaymentsServices

import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.okhttp.OkHttpSSESession
import io.ktor.client.plugins.HttpClientPlugin
import io.ktor.client.plugins.HttpClientPluginKt
import io.ktor.client.plugins.HttpRequestLifecycleKt
import io.ktor.client.plugins.sse.DefaultClientSSESession
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.CodecsKt
import io.ktor.util.Attributes

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScopeKt
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.JobImpl
import kotlinx.coroutines.JobKt

import lambdas.LambdaGroup

import okhttp3.ResponseBody

import org.json.JSONObject

// Shared callback; [mode] selects which action runs on the captured value and the input.
class ViewModelStateReducer(private val captured: Any?, private val mode: Int) : (Any?) -> Any? {
    /**
     * Casts to function types with generic parameters are unchecked, for example the mode 12
     * instance given to updateState.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? {
        // Reducer modes return the new state. Side-effect modes return Unit, except mode 19, which
        // returns whatever HyperPaymentsServices.k returns.
        return when (mode) {
            0 -> {
                // Replaces only historyTabData and keeps the rest of the ConnectoState.
                val local = captured as HistoryTabDataLocal
                (input as ConnectoState).copy(historyTabData = local)
            }

            1 -> {
                // IntRef is a mutable holder, so the screen type is read when the reducer runs,
                // not when it was built.
                val ref = captured as Ref.IntRef
                (input as ConnectoState).copy(isLoading = false, currentScreenType = ref.element)
            }

            2 -> {
                val local = captured as HostDataLocal
                val scope = input as DrawScope
                // Only a status that converts to 2 gets the highlight color; every other value
                // gets the normal one.
                val color =
                    if (local.status.toIntValue() == 2) ComposeColor.statusHighlight else ComposeColor.statusNormal
                // The radius is converted using the scope's density, so at density 2.0 the 20 dp
                // corner becomes 40 px.
                val radius = with(scope) { 20.dp.toPx() }
                scope.drawRoundRect(color = color, cornerRadius = CornerRadius(radius, radius))
                Unit
            }

            // The cast to Int? accepts null, and the value goes to onIntResult unchanged.
            3 -> {
                (captured as ConnectoViewModel).onIntResult(input as Int?)
                Unit
            }

            4 -> {
                (captured as UserHomeBaseViewModel).onToggleCurrencyResponse(input as ToggleCurrencyResponse)
                Unit
            }

            5 -> {
                // Replaces leaderBoardData with a new LeaderBoardData that holds true and the
                // captured leader board; the other State fields stay the same.
                val local = captured as FullScreenLeaderBoardLocal
                (input as CreatorHomeBaseViewModel.State).copy(
                    leaderBoardData = CreatorHomeBaseViewModel.LeaderBoardData(true, local)
                )
            }

            6 -> {
                // Copies the rank, timing and campaign fields and lifts the nested leaderBoard's
                // title, texts and items into the state; uiState becomes 1.
                val data = captured as CampaignSubTabLocalData
                (input as CreatorLeaderBoardViewModel.State).copy(
                    uiState = 1,
                    yourRankInfoText = data.yourRankInfoText,
                    animationDuration = data.animationDuration,
                    yourRank = data.yourRank,
                    headerTitle = data.leaderBoard.headerTitle,
                    headerTexts = data.leaderBoard.headerTexts,
                    leaderBoardItems = data.leaderBoard.leaderBoardItems,
                    campaignInfoText = data.campaignInfoText
                )
            }

            7 -> {
                val viewmodel = captured as CreatorOnBoardingViewmodel
                val state = input as CreatorOnBoardingState
                // Only the two timing fields of videoPlayerData change; the rest is copied from
                // the current state.
                val videoPlayerData = state.videoPlayerData
                val position = viewmodel.player.R1()
                // Player times are in milliseconds, the state keeps seconds
                state.copy(
                    videoPlayerData = videoPlayerData.copy(
                        currentPosition = position / 1000,
                        duration = viewmodel.player.q() / 1000
                    )
                )
            }

            8 -> {
                val local = captured as LanguageLocal
                val state = input as EditLanguageViewModel.State
                val primaryList = local.primaryList
                // The secondary list drops the current primary language: with primary id 3 and
                // secondary ids 1, 3 and 5, it keeps 1 and 5. The primary list is kept whole.
                val secondaryList = local.secondaryList.filter { it.id != local.primaryLanguageId }
                // Both the stored ids and the selected ids are reset to the loaded values,
                // replacing any selection already in the state.
                state.copy(
                    uiState = 1,
                    primaryLanguages = primaryList,
                    primaryLanguageId = local.primaryLanguageId,
                    selectedPrimaryLanguageId = local.primaryLanguageId,
                    secondaryLanguageId = local.secondaryLanguageId,
                    secondaryLanguages = secondaryList,
                    selectedSecondaryLanguageId = local.secondaryLanguageId
                )
            }

            9 -> {
                val local = captured as CreatorProfileDataLocal
                val state = input as CreatorProfileState
                // Most fields copy straight across and the ratings become Float. Online and chat
                // are enabled only when verified equals 2 and the matching enable flag is set, so
                // verified 1 with enableChat true leaves chat disabled.
                state.copy(
                    uiState = 1,
                    user = local.toUser(),
                    memberSince = local.memberSince,
                    shareLink = local.shareLink,
                    expertIn = local.expertIn,
                    interest = local.interest,
                    combinedLanguage = local.combinedLanguage,
                    primaryLanguage = local.primaryLanguage,
                    secondaryLanguage = local.secondaryLanguage,
                    lastOnline = local.lastOnline,
                    rating = local.rating.toFloat(),
                    chatRating = local.chatRating.toFloat(),
                    callsTaken = local.callsTaken,
                    chatTaken = local.chatTaken,
                    talkTime = local.talkTime,
                    verified = local.verified,
                    creatorTier = local.creatorTier,
                    isOnlineEnabled = local.verified == 2 && local.enableOnline,
                    isChatEnabled = local.verified == 2 && local.enableChat,
                    blockedReason = local.blockedReason,
                    changesState = local.changesState,
                    isEditable = local.isEditable,
                    nameEditMessage = local.nameEditMessage,
                    editNameEndDuration = local.editNameEndDuration,
                    badge = local.badge
                )
            }

            10 -> {
                val data = captured as UserCallHistoryUiData
                (input as UserCallHistoryState).copy(callHistoryData = data)
            }

            11 -> {
                val model = captured as UserProfileMainViewModel
                val data = input as BalanceData
                // The balance goes to RuntimeConstants first. The same data is then given to a
                // mode 12 instance, which sets the profile balance.
                RuntimeConstants.updateBalance(
                    data.userBalance, data.isUserEligibleForWelcomePack, data.isSaleEnabled
                )
                model.updateState(ViewModelStateReducer(data, 12) as (UserProfileState) -> UserProfileState)
                Unit
            }

            12 -> {
                // Sets only uiState to 1 and balance to the user balance; the welcome pack and
                // sale flags are not copied into the profile state.
                val data = captured as BalanceData
                (input as UserProfileState).copy(uiState = 1, balance = data.userBalance)
            }

            13 -> {
                val local = captured as UserProfileDataLocal
                val state = input as UserProfileState
                // The user is rebuilt from the local fields, so only userId, name, dateOfBirth and
                // avatar are passed to UserResponse.
                state.copy(
                    uiState = 1,
                    user = UserResponse(
                        userId = local.userId,
                        name = local.name,
                        dateOfBirth = local.dateOfBirth,
                        avatar = local.avatar
                    ),
                    memberSince = local.memberSince,
                    shareLink = local.shareLink,
                    language = local.language
                )
            }

            14 -> {
                val local = captured as AvatarResponseLocal
                val state = input as AvatarSelectionState
                val avatarList = local.avatarList
                state.copy(
                    selectedIndex = local.avatarList.indexOf(state.selectedAvatar),
                    avatarList = avatarList
                )
            }

            15 -> {
                val remaining = captured as TimerCallBack.RetryOtp.OtpTimeRemaining
                (input as OtpState).copy(remainingTime = remaining.timeRemaining.toInt())
            }

            // The input must be an AbandonedPackAction, and it is passed to the view model
            // unchanged.
            16 -> {
                (captured as AbandonedPackViewModel).handleAction(input as AbandonedPackAction)
                Unit
            }

            17 -> {
                val route = captured as PaymentRoutes.User.PaymentMethods
                val builder = input as NavOptionsBuilder
                // Pops the back stack up to the captured payment methods route, using the pop
                // options from AbandonedPackLambdas(2).
                builder.popUpTo(route, AbandonedPackLambdas(2) as PopUpToBuilder.() -> Unit)
                Unit
            }

            18 -> {
                // Each new PAN text is wrapped in an OnPanNumberChanged action instead of being
                // written to state here.
                val panNumber = input as String
                (captured as KycVerificationViewModel).handleAction(
                    KycVerificationAction.OnPanNumberChanged(panNumber)
                )
                Unit
            }

            // The JSON input may be null and is passed on as it is.
            19 -> HyperPaymentsServices.k(captured as HyperPaymentsServices, input as JSONObject?)

            20 -> {
                val client = captured as HttpClient
                // Runs only for a non-null Throwable; a null input does nothing.
                if ((input as Throwable?) != null) {
                    CoroutineScopeKt.b(client.a, null)
                }
                Unit
            }

            21 -> {
                val plugin = captured as HttpClientPlugin<Any, Any>
                val client = input as HttpClient
                val installedPlugins = client.i.g(HttpClientPluginKt.a, LambdaGroup(5)) as Attributes
                // The !! throws NullPointerException when no configuration is stored under the
                // plugin's key.
                val config = client.k.b[plugin.key]!!
                val pluginData = plugin.prepare(config as Any.() -> Unit)
                // The plugin is prepared from that configuration and installed before it is
                // recorded, so an install that fails leaves no entry under its key.
                plugin.install(pluginData, client)
                installedPlugins.put(plugin.key, pluginData)
                Unit
            }

            22 -> {
                (captured as HttpClientEngine).close()
                Unit
            }

            // The safe call skips a null body.
            23 -> {
                (captured as ResponseBody?)?.close()
                Unit
            }

            24 -> {
                (captured as OkHttpSSESession).a(null)
                Unit
            }

            25 -> {
                val job = captured as CompletableJob
                val cause = input as Throwable?
                val logger = HttpRequestLifecycleKt.a
                // The branch follows the engine job's outcome, as the log messages say: a cause
                // leads to the failure path with that cause, and no cause leads to the completion
                // path.
                if (cause != null) {
                    logger.j("Cancelling request because engine Job failed with error: $cause")
                    JobKt.c(job, "Engine failed", cause)
                } else {
                    // This path casts the job to JobImpl, so any other CompletableJob
                    // implementation throws ClassCastException here.
                    logger.j("Cancelling request because engine Job completed")
                    (job as JobImpl).g()
                }
                Unit
            }

            26 -> {
                (captured as DisposableHandle).dispose()
                Unit
            }

            27 -> {
                val builder = captured as HttpRequestBuilder
                val cause = input as Throwable?
                val job = builder.e as CompletableJob
                // The request's job is the builder's e field cast to CompletableJob; a null cause
                // and a non-null cause each make a different call on it.
                if (cause == null) {
                    job.g()
                } else {
                    job.b(cause)
                }
                Unit
            }

            28 -> {
                (captured as DefaultClientSSESession).b()
                Unit
            }

            else -> {
                // Percent-encodes one byte into the builder; space becomes %20
                val builder = captured as StringBuilder
                val byte = input as Byte
                if (byte.toInt() == 32) {
                    builder.append("%20")
                } else if (byte !in CodecsKt.a && byte !in CodecsKt.d) {
                    builder.append(CodecsKt.g(byte))
                } else {
                    builder.append(byte.toInt().toChar())
                }
                Unit
            }
        }
    }
}

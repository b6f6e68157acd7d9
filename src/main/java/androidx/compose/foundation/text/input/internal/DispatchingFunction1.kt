/*
 * Packs many unrelated one-argument callbacks into a single class. Each instance holds a case
 * number and up to two captured values. invoke casts those values and its argument to the types
 * that case expects, then runs that case's body. The cases cover inserting text into a text field,
 * regex match bookkeeping, recomposer shutdown, Compose layout and effect callbacks, database
 * helpers, HTTP client setup, and many immutable UI state updates that return a modified copy. The
 * fields are read-only, but case 1 writes into the IntRef holders it captured, so its caller reads
 * results through them; wrong value types fail with ClassCastException at the casts.
 */
package androidx.compose.foundation.text.input.internal

import androidx.collection.MutableScatterSet
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Recomposer
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.CommitTextCommand
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.FinishComposingTextCommand
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.room.RoomRawQuery
import androidx.sqlite.SQLiteConnection

import com.fendelor.audiocall.viewmodel.creator.CreatorCallViewModel
import com.fendelor.data.RechargePack
import com.fendelor.data.local.TimeBasedPackLocal
import com.fendelor.data.local.call.NotifyUserDataLocal
import com.fendelor.data.local.home.OnlineHostLocal
import com.fendelor.data.local.home.TopFeedsLocal
import com.fendelor.data.local.onboarding.VideoDataLocal
import com.fendelor.data.local.payout.UpiVerificationLocal
import com.fendelor.data.remote.home.ToggleCurrencyResponse
import com.fendelor.data.sideEffect.AppSideEffect
import com.fendelor.data.state.DobSelectionState
import com.fendelor.data.state.LoginState
import com.fendelor.data.state.SaleBannerTimerState
import com.fendelor.data.state.TimeBasedBannerState
import com.fendelor.data.state.UserPaymentPacksState
import com.fendelor.data.state.call.CreatorCallState
import com.fendelor.data.state.profile.EditProfileState
import com.fendelor.domain.database.dao.TelemetryEventDao_Impl
import com.fendelor.domain.database.dao.UserConfigDao_Impl
import com.fendelor.domain.database.dao.UserExperiementDao_Impl
import com.fendelor.domain.database.dao.chat.ChatMessageDao_Impl
import com.fendelor.domain.database.dao.chat.ChatMessagesPageSourceQuery
import com.fendelor.domain.database.dao.chat.ChatTypingDao_Impl
import com.fendelor.domain.database.entities.ConfigEntity
import com.fendelor.domain.database.entities.TelemetryEventEntity
import com.fendelor.domain.database.entities.UserExperimentEntity
import com.fendelor.domain.database.entities.chat.ChatMessageEntity
import com.fendelor.domain.database.entities.chat.ChatTypingEntity
import com.fendelor.domain.di.KtorClientProvider
import com.fendelor.domain.interceptors.KtorHelpers
import com.fendelor.home.composable.homeScreen.OnlineItemContent
import com.fendelor.home.viewmodel.creator.onboarding.CreatorOnBoardingState
import com.fendelor.home.viewmodel.profile.EditProfileViewModel
import com.fendelor.onboarding.viewModel.DobSelectionViewModel
import com.fendelor.onboarding.viewModel.LoginViewModel
import com.fendelor.payment.abandoned.AbandonedPackUiState
import com.fendelor.payment.viewmodel.AddNewCardViewModel
import com.fendelor.payment.viewmodel.UserPaymentPacksViewModel
import com.fendelor.payout.viewmodel.WithdrawMoneyViewModel
import com.fendelor.utilities.extension.formatDurationHms
import com.fendelor.utilities.extension.formatShortDuration
import com.fendelor.utilities.helper.TimerCallBack
import com.fendelor.utilities.linkProvider.CFileLinkProvider
import com.galdafen.model.CardBinInfo
import com.skydoves.balloon.compose.BalloonComposeView
import com.skydoves.balloon.compose.BalloonKt

import io.ktor.client.HttpClientConfig

import java.util.concurrent.CancellationException

import kotlin.jvm.internal.Ref

/**
 * A single function object that runs one of several small lambdas, chosen by [caseIndex],
 * with [firstArg] and [secondArg] as its captured values.
 */
class DispatchingFunction1(
    val caseIndex: Int,
    val firstArg: Any?,
    val secondArg: Any?
) : Function1<Any?, Any?> {
    /**
     * The argument's role depends on caseIndex. State cases take the current state and return a
     * changed copy. Database cases take an open connection and return the helper's result. Effect
     * and callback cases return Unit or a dispose result. Nothing is cached between calls, so each
     * invocation recomputes from its argument.
     */
    override fun invoke(args: Any?): Any? {
        when (this.caseIndex) {
            // Inserts the argument's text into the field held by firstArg and returns whether it
            // did so. When state.t is false nothing is touched and false is returned.
            0 -> {
                val state = firstArg as CoreTextFieldSemanticsModifierNode
                val clipText = args as AnnotatedString
                var commitResult = true
                if (!state.t) {
                    commitResult = false
                } else {
                    // There are two paths. With a non-null state.s.e, the text goes through edit
                    // commands and the processor. Otherwise the selected range is replaced
                    // directly in the string and the new value is passed to the change callback.
                    val session = state.s.e
                    if (session != null) {
                        // Finishing composition first settles any composing region before the
                        // commit. The 1 given to CommitTextCommand puts the cursor right after the
                        // inserted text.
                        val editCommands =
                            listOf<EditCommand>(
                                FinishComposingTextCommand(),
                                CommitTextCommand(clipText, 1)
                            )
                        val localState = state.s
                        val processor = localState.d
                        val onValueChange =
                            localState.v
                        // The processor's result reaches the change callback even when the
                        // platform update below is skipped, so the field value follows every edit
                        // made on this path.
                        val newState = processor.apply(editCommands)
                        // Only the session that is still the active one may push the new value to the platform.
                        if (session.a.b.get() == session) {
                            session.b.updateState(null, newState)
                        }
                        onValueChange.invoke(newState)
                    } else {
                        val buffer = state.r
                        val oldText =
                            buffer.annotatedString.text
                        val selStart = buffer.selection.start
                        val selEnd = buffer.selection.end
                        var newText: String
                        // A reversed selection, with end before start, is rejected with an
                        // exception rather than swapped, so this path requires start <= end.
                        if (selEnd < selStart) {
                            throw IndexOutOfBoundsException(
                                "End index ($selEnd) is less than start index ($selStart)."
                            )
                        }
                        // Replace the selected range with the inserted text.
                        val textBuilder =
                            StringBuilder()
                        // Example: text "hello" with selection 1..3 and inserted "XY" becomes "h"
                        // + "XY" + "lo" = "hXYlo".
                        textBuilder.append(oldText, 0, selStart)
                        textBuilder.append(clipText)
                        textBuilder.append(oldText, selEnd, oldText.length)
                        newText = textBuilder.toString()
                        val start =
                            state.r.selection.start
                        // The selection collapses to just after the inserted text. In the example,
                        // start 1 plus length 2 puts the cursor at 3.
                        val cursorOffset = start + clipText.text.length
                        val selectionRange = TextRange(cursorOffset, cursorOffset)
                        state.s.v.invoke(
                            TextFieldValue(
                                newText,
                                selectionRange
                            )
                        )
                    }
                }
                // True is returned on both insertion paths, including when the platform update is
                // skipped.
                return commitResult
            }

            // Called once per regex match. It collects the span covered by all matches into the
            // two captured IntRef holders and returns an empty string for every match.
            1 -> {
                val firstIndex = firstArg as Ref.IntRef
                val lastIndex = secondArg as Ref.IntRef
                val result = args as MatchResult
                // The start is written only while it still holds -1, so only the first match's
                // start is kept; any other initial value is never overwritten.
                if (firstIndex.element == -1) {
                    firstIndex.element = result.range.first
                }
                // The end is overwritten on each match and stored exclusive. For "a12b34" with a
                // one-or-more-digits pattern, the matches cover 1..2 and 4..5, leaving firstIndex
                // 1 and lastIndex 6.
                lastIndex.element = result.range.last + 1
                return ""
            }

            2 -> {
                args as DrawScope
                throw NullPointerException()
            }

            3 -> {
                // Passes the non-null argument to composition.t first and then, only when a set
                // was captured, to its d method. A null argument throws at the !! before either
                // call.
                val composition = firstArg as ControlledComposition
                val modifiedValues = secondArg as MutableScatterSet<Any>?
                composition.t(args!!)
                modifiedValues?.d(args)
                return Unit
            }

            4 -> {
                val recomposer = firstArg as Recomposer
                val cause = secondArg as Throwable?
                val throwable = args as Throwable?
                val ref = recomposer.b
                // The closing exception and the ShutDown state are written inside one block
                // synchronized on recomposer.b, so code locking the same object sees both writes
                // together.
                synchronized(ref) {
                    // Worked cases: with no cause the result is null whatever the argument. A
                    // cause plus a CancellationException gives just the cause. A cause plus any
                    // other throwable gives the cause carrying that throwable as suppressed.
                    var finalException: Throwable? = null
                    // The close cause is the given cause, with a non-cancellation failure attached as suppressed.
                    if (cause != null) {
                        if (throwable != null) {
                            if (throwable !is CancellationException) {
                                finalException = throwable
                            }
                            if (finalException != null) {
                                cause.addSuppressed(finalException)
                            }
                        }
                        finalException = cause
                    }
                    recomposer.d = finalException
                    recomposer.u.value = Recomposer.State.ShutDown
                }
                return Unit
            }

            5 -> {
                // Returns a copy of the call state whose notification data has status 1 and a user
                // list built from firstArg. That list replaces whatever users the state held
                // before.
                val users = firstArg as List<NotifyUserDataLocal>
                val viewModel = secondArg as CreatorCallViewModel
                val callState = args as CreatorCallState
                val notificationUserData = callState.notificationUserData
                // With users 1, 2 and 3 and notifiedUserIds {2}, only user 2 is copied with status
                // 1. Users 1 and 3 are kept as the same objects.
                val updatedUsers = users.toMutableList().map { user ->
                    if (viewModel.notifiedUserIds.contains(user.userId)) {
                        user.copy(status = 1)
                    } else {
                        user
                    }
                }
                return callState.copy(
                    notificationUserData = notificationUserData.copy(status = 1, users = updatedUsers)
                )
            }

            6 -> {
                val messageText = firstArg as String
                val initialWidth = secondArg as MutableState<Dp>
                val coords = args as LayoutCoordinates
                android.util.Log.d("TAG", "SenderMessageUI: text ${coords.size} $messageText")
                // The measured width is written only when it differs from the stored value, so
                // layout passes at an unchanged size leave the state alone.
                val current = initialWidth.value
                if (current != Dp(coords.size.width.toFloat())) {
                    val calculatedWidth =
                        Dp(coords.size.width.toFloat())
                    initialWidth.value = calculatedWidth
                }
                return Unit
            }

            7 -> {
                val lifecycleOwner = firstArg as LifecycleOwner
                val focusManager = secondArg as FocusManager
                val effectScope = args as DisposableEffectScope
                // The observer clears focus whenever the owner reaches ON_STOP and ignores every
                // other event.
                val observer =
                    LifecycleEventObserver { _, event ->
                        if (event == Lifecycle.Event.ON_STOP) {
                            focusManager.clearFocus()
                        }
                    }
                lifecycleOwner.lifecycle.a(observer)
                // Returning the dispose result lets the effect remove this same observer instance
                // when it leaves composition or its keys change.
                return effectScope.onDispose {
                    lifecycleOwner.lifecycle.removeObserver(observer)
                }
            }

            // Cases 8, 9, 10, 26, 27, 28 and the final branch only cast their captured values and
            // hand them, with the connection argument, to a DAO helper, returning whatever that
            // helper returns.
            8 -> {
                return ChatMessageDao_Impl.insertMessages(
                    firstArg as ChatMessageDao_Impl,
                    secondArg as Array<ChatMessageEntity?>,
                    args as SQLiteConnection
                )
            }

            // Here the captured query comes first and the DAO second, the reverse of the insert
            // cases.
            9 -> {
                return ChatMessagesPageSourceQuery.queryMessages(
                    firstArg as RoomRawQuery,
                    secondArg as ChatMessageDao_Impl,
                    args as SQLiteConnection
                )
            }

            10 -> {
                return ChatTypingDao_Impl.insertTypingEntries(
                    firstArg as ChatTypingDao_Impl,
                    secondArg as Array<ChatTypingEntity?>,
                    args as SQLiteConnection
                )
            }

            // Passes the captured link provider and helpers into the client configuration
            // function, together with the config given as the argument.
            11 -> {
                return KtorClientProvider.configureClient(
                    firstArg as CFileLinkProvider,
                    secondArg as KtorHelpers,
                    args as HttpClientConfig<*>
                )
            }

            // Adds one lazy list item per entry in feeds.hosts. Each item gets its position and
            // the shared callback. An empty host list adds no items.
            12 -> {
                val feeds = firstArg as TopFeedsLocal
                val callback = secondArg as Function1<OnlineHostLocal?, Unit?>
                val lazyListScope = args as LazyListScope
                val hosts = feeds.hosts
                lazyListScope.itemsIndexed(hosts) { index, host ->
                    OnlineItemContent(index, host, callback)
                }
                return Unit
            }

            // Moves onboarding to step 1 and fills both steps' video data from the two captured
            // videos. A null video fills its step with empty strings, an empty transcript list and
            // a view percentage of 0.0.
            13 -> {
                val firstVideo = firstArg as VideoDataLocal?
                val secondVideo = secondArg as VideoDataLocal?
                args as CreatorOnBoardingState
                val originalAnalysisState2 = args
                val firstStep = originalAnalysisState2.firstStep
                val secondStep = originalAnalysisState2.secondStep
                // The video data copies use positional arguments, so they bind to the first seven
                // constructor parameters in declaration order. Reordering that class's parameters
                // could put these strings into the wrong fields.
                return originalAnalysisState2.copy(
                    currentStep = 1,
                    firstStep = firstStep.copy(
                        videoData = firstStep.videoData.copy(
                            firstVideo?.videoUrl
                                ?: "",
                            firstVideo?.videoThumbnail
                                ?: "",
                            firstVideo?.transcripts
                                ?: emptyList(),
                            firstVideo?.viewPercentage
                                ?: 0.0f,
                            firstVideo?.videoTitle
                                ?: "",
                            firstVideo?.playerTexts?.title
                                ?: "",
                            firstVideo?.playerTexts?.subTitle
                                ?: ""
                        )
                    ),
                    secondStep = secondStep.copy(
                        videoData = secondStep.videoData.copy(
                            secondVideo?.videoUrl
                                ?: "",
                            secondVideo?.videoThumbnail
                                ?: "",
                            secondVideo?.transcripts
                                ?: emptyList(),
                            secondVideo?.viewPercentage
                                ?: 0.0f,
                            secondVideo?.videoTitle
                                ?: "",
                            secondVideo?.playerTexts?.title
                                ?: "",
                            secondVideo?.playerTexts?.subTitle
                                ?: ""
                        )
                    )
                )
            }

            14 -> {
                val validDateMessage = firstArg as String
                val viewModel = secondArg as EditProfileViewModel
                args as EditProfileState
                val originalState2 = args
                // Stores the captured date string and an error naming the range 1900 to the view
                // model's currentYear, with dateOfBirthState 1. Case 16 builds the same result for
                // the selection screen's state.
                val currentYear =
                    viewModel.currentYear
                val yearError =
                    "Enter a valid year (1900-$currentYear)."
                return originalState2.copy(
                    dateOfBirth = validDateMessage,
                    dateOfBirthError = yearError,
                    dateOfBirthState = 1
                )
            }

            15 -> {
                val sideEffect = firstArg as AppSideEffect
                val navController = secondArg as NavHostController
                val builder = args as NavOptionsBuilder
                // Any side-effect type other than ManualRedirectionOfDeeplink throws
                // ClassCastException here. With a null pageSource, the builder is passed to
                // NavOptionsBuilder.c along with navController.k().f; otherwise the builder is
                // left unchanged.
                if ((sideEffect as AppSideEffect.ManualRedirectionOfDeeplink).pageSource == null) {
                    NavOptionsBuilder.c(builder, navController.k().f)
                }
                return Unit
            }

            16 -> {
                // Same update as case 14, but currentYear is read from this view model.
                val validDateMessage = firstArg as String
                val viewModel = secondArg as DobSelectionViewModel
                args as DobSelectionState
                val originalState = args
                return originalState.copy(
                    dateOfBirth = validDateMessage,
                    dateOfBirthError = "Enter a valid year (1900-${viewModel.currentYear}).",
                    dateOfBirthState = 1
                )
            }

            17 -> {
                val fragment = firstArg as String
                val viewModel = secondArg as LoginViewModel
                args as LoginState
                val originalState7 = args
                // The validity flag is computed from the same string that is stored, so the two
                // fields always agree after this update.
                return originalState7.copy(
                    mobileNumber = fragment,
                    isMobileNumberValid = viewModel.isValidMobileNumber(fragment)
                )
            }

            18 -> {
                val sourceEventArg = firstArg as String
                val rechargePackArg = secondArg as RechargePack
                args as AbandonedPackUiState
                val originalState1 = args
                // Only the source event and the pack change; every other field keeps its value
                // from the incoming state.
                return originalState1.copy(
                    sourceEvent = sourceEventArg,
                    rechargePack = rechargePackArg
                )
            }

            19 -> {
                val cardType = firstArg as Int?
                val binInfo = secondArg as CardBinInfo?
                args as AddNewCardViewModel.AddNewCardState
                // Both values may be null, and null is stored as is, clearing any earlier card
                // type or BIN info.
                return args.copy(
                    cardType = cardType,
                    cardBinInfo = binInfo
                )
            }

            20 -> {
                val toggleResponse = firstArg as ToggleCurrencyResponse?
                val viewModel = secondArg as UserPaymentPacksViewModel
                args as UserPaymentPacksState
                val originalStateAnalysis = args
                // A null response gives an empty selected code, an empty currency list and a null
                // toggleCurrencyResponse.
                val selectedCode =
                    toggleResponse?.preSelectedCurrencyCode
                        ?: ""
                val currencyList =
                    toggleResponse?.currencyCodeList ?: emptyList()
                // The existing initial currency is read from the view model's current state, not
                // from the argument. The cast throws if that value is not a UserPaymentPacksState.
                val existingCurrency =
                    (viewModel.state.value as UserPaymentPacksState).initialCurrency
                // Once set, the initial currency is kept. If the existing value is empty and the
                // preselected code is INR, the result is INR; if the existing value is USD, it
                // stays USD whatever the response says.
                val finalInitialCurrency =
                    if (existingCurrency.length == 0) {
                        toggleResponse?.preSelectedCurrencyCode
                            ?: ""
                    } else {
                        existingCurrency
                    }
                return originalStateAnalysis.copy(
                    currencyCodeList = currencyList,
                    preSelectedCurrencyCode = selectedCode,
                    toggleCurrencyResponse = toggleResponse,
                    initialCurrency = finalInitialCurrency
                )
            }

            21 -> {
                val banner = firstArg as TimeBasedPackLocal
                val packState = secondArg as TimeBasedBannerState
                args as UserPaymentPacksState
                val oldState = args
                // Formatting runs even for a zero timer, but its text is used only when the timer
                // is non-zero.
                val saleTimer = formatShortDuration(banner.saleTimer)
                val saleTimerStr =
                    if (banner.saleTimer != 0L) {
                        "Ends in $saleTimer"
                    } else {
                        null
                    }
                // A zero saleTimer leaves the timer text empty; otherwise the text is "Ends in"
                // followed by the short duration. bannerType becomes 2, and the captured
                // time-based banner state is stored alongside.
                return oldState.copy(
                    bannerType = 2,
                    timeBasedBannerState = packState,
                    saleBannerTimerState = SaleBannerTimerState(
                        banner.saleBannerBackgroundUrl,
                        saleTimerStr ?: "",
                        banner.saleBannerTitleText
                    ),
                    walletBackgroundUrl = banner.walletBackgroundUrl
                )
            }

            22 -> {
                val currentSaleTimerState = firstArg as SaleBannerTimerState
                val timerCallbackResult = secondArg as TimerCallBack
                args as UserPaymentPacksState
                val currentState2 = args
                // Only the TimeRemaining variant of the wallet sale banner timer is accepted. Any
                // other callback type throws ClassCastException at this cast.
                val updatedTime =
                    formatShortDuration((timerCallbackResult as TimerCallBack.WalletSaleBannerTimer.TimeRemaining).timeInSeconds)
                val updatedText = "Ends in $updatedTime"
                // Only timerText changes, so the background URL and title from the captured banner
                // state carry over.
                val newSaleTimerState = currentSaleTimerState.copy(timerText = updatedText)
                return currentState2.copy(
                    saleBannerTimerState = newSaleTimerState
                )
            }

            23 -> {
                val currentPackState2 = firstArg as TimeBasedBannerState
                val timedBannerResult = secondArg as TimerCallBack.TimedBannerPack.TimeRemaining
                args as UserPaymentPacksState
                val bandPackState = args
                // Uses formatDurationHms rather than the formatShortDuration used by cases 21 and
                // 22.
                val bannerText = "Ends in ".plus(formatDurationHms(timedBannerResult.timeInSeconds))
                val updatedPackState =
                    currentPackState2.copy(timerText = bannerText)
                return bandPackState.copy(
                    timeBasedBannerState = updatedPackState
                )
            }

            24 -> {
                val nameInfo1 = firstArg as UpiVerificationLocal
                val nameInfo2 = secondArg as UpiVerificationLocal
                args as WithdrawMoneyViewModel.WithdrawMoneyState
                val originalWithdrawState = args
                // Marks UPI verification as finished and successful. The name and KYC flag come
                // from the first result and the message from the second. Any earlier error text
                // and error flag are cleared.
                return originalWithdrawState.copy(
                    accountHolderName = "A/c holder's Name: ${nameInfo1.accountHolderName}",
                    upiVerificationMessage = nameInfo2.message,
                    isVerifyingUpi = false,
                    isUpiVerified = true,
                    upiError = "",
                    showUpiError = false,
                    isKycMatched = nameInfo1.isKycMatched
                )
            }

            25 -> {
                val balloonView = firstArg as BalloonComposeView
                val composeView = secondArg as ComposeView
                args as DisposableEffectScope
                // Whatever BalloonKt.i returns is passed back unchanged as this effect's result.
                return BalloonKt.i(balloonView, composeView, args)
            }

            26 -> {
                return TelemetryEventDao_Impl.insertEvent(
                    firstArg as TelemetryEventDao_Impl,
                    secondArg as TelemetryEventEntity,
                    args as SQLiteConnection
                )
            }

            27 -> {
                // Takes a list of events, unlike the array-based insert cases.
                return TelemetryEventDao_Impl.insertEvents(
                    firstArg as TelemetryEventDao_Impl,
                    secondArg as List<TelemetryEventEntity?>,
                    args as SQLiteConnection
                )
            }

            28 -> {
                return UserConfigDao_Impl.insertConfigs(
                    firstArg as UserConfigDao_Impl,
                    secondArg as Array<ConfigEntity?>,
                    args as SQLiteConnection
                )
            }

            else -> {
                // Every caseIndex not matched above, including negative values, lands here. A
                // wrong index therefore fails at these casts rather than being reported as
                // unknown.
                return UserExperiementDao_Impl.insertExperiments(
                    firstArg as UserExperiementDao_Impl,
                    secondArg as Array<UserExperimentEntity?>,
                    args as SQLiteConnection
                )
            }
        }
    }
}

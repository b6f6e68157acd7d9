/*
 * Packs many unrelated two-argument callbacks into one Function2 class. Each instance holds a
 * target and an integer kind, and every invoke call casts the target and both arguments to the
 * types that kind expects before running that kind's body. The kinds cover Compose content calls,
 * pointer and layout updates, view-model state and side effects, navigation, HTTP header and
 * parameter copying, a retry delay and a flow context check. Kinds 0 to 7 are matched in the outer
 * when and 8 to 17 in the nested one; any other kind falls through to the flow check.
 */
package androidx.compose.animation.core

import android.content.Context
import android.graphics.RectF

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.RectHelper_androidKt
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.text.TextInclusionStrategy
import androidx.compose.ui.unit.IntSize
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.NavController

import com.fendelor.audiocall.viewmodel.user.RechargePackStateMapper
import com.fendelor.audiocall.viewmodel.user.UserCallViewModel
import com.fendelor.chat.screens.creator.HandleSocketPingPong
import com.fendelor.chat.viewmodel.ChatViewModel
import com.fendelor.chat.viewmodel.user.UserChatListTimeReducer
import com.fendelor.commonui.composable.ExoPlayerView
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.data.RechargePack
import com.fendelor.data.local.auth.CountryInfoLocal
import com.fendelor.data.local.payout.LocalBonusAndPenalty
import com.fendelor.data.remote.payout.DialogContent
import com.fendelor.data.sideEffect.BaseSideEffect
import com.fendelor.data.sideEffect.PaymentSideEffect
import com.fendelor.data.util.RuntimeConstants
import com.fendelor.home.viewmodel.user.UserHomeViewModel
import com.fendelor.navigation.routes.PaymentRoutes
import com.fendelor.onboarding.viewModel.MultiStateReducer
import com.fendelor.payment.navigation.navigateOnPaymentStatusReceived
import com.fendelor.payment.viewmodel.RechargeBottomSheetViewModel
import com.fendelor.payout.view.bonusAndPenaltySection
import com.fendelor.payout.view.redeemableBalanceSection
import com.fendelor.payout.view.renderDialogContent
import com.fendelor.utilities.Log
import com.fendelor.utilities.extension.shareBitmap
import com.fendelor.utilities.extension.showToast

import io.ktor.client.plugins.HttpRetryDelayContext
import io.ktor.http.URLBuilder
import io.ktor.http.cio.RequestResponseBuilder
import io.ktor.util.StringValuesBuilderImpl

import java.net.HttpURLConnection

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlin.math.max

import kotlinx.coroutines.ChildHandle
import kotlinx.coroutines.Job
import kotlinx.coroutines.JobSupport
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.internal.ScopeCoroutine

// Several two-argument callbacks share this class; kind selects which one runs.
class c_2(val target: Any?, val kind: Int) : Function2<Any?, Any?, Any?> {

    /**
     * Drops its first argument and reorders the rest, so c_2(x, 3, vm) builds the same callback as
     * c_2(vm, 3).
     */
    constructor(ignored: Int, kind: Int, target: Any?) : this(target, kind)

    @Suppress("UNCHECKED_CAST", "IMPLICIT_CAST_TO_ANY")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Copies into locals so that each standalone `as` smart-casts the later uses in its
        // branch. A target or argument of the wrong type for the kind throws ClassCastException at
        // that cast.
        var safe = target
        var safe0 = p1
        var safe1 = p2

        // Most kinds return Unit. Kinds 2 and 15 return the value their branch computes, and the
        // fallback returns countContextElements' count.
        return when (kind) {
            0 -> {
                safe as InfiniteTransition
                safe0 as Composer
                safe1 as Int

                // Composable content path: the target and composer are forwarded with
                // RecomposeScopeImplKt.a(1) as the last argument, not the incoming Int.
                safe.a(safe0, RecomposeScopeImplKt.a(1))
                Unit
            }

            1 -> {
                safe as Ref.LongRef

                safe0 as PointerInputChange
                safe1 as Offset

                // The change is handled first. The offset then goes into the LongRef, a mutable
                // box shared with whoever built this callback, so that code can read the latest
                // value once the callback returns.
                safe0.a()
                safe.element = safe1.a
                Unit
            }

            2 -> {
                safe as TextInclusionStrategy

                safe0 as RectF
                safe1 as RectF

                // Both rectangles are converted through RectHelper_androidKt.e before the strategy
                // sees them, and the strategy's result is returned instead of Unit.
                safe.a(RectHelper_androidKt.e(safe0), RectHelper_androidKt.e(safe1))
            }

            3 -> {
                safe as UserCallViewModel

                safe0 as String
                safe1 as String

                // dismiss special pack bottom sheet
                safe.dismissSpecialPackBs(0L)

                // Falls back to amountBeforeTax when amountAfterExtraTalkTime is null. For
                // example, null and 99 give a packPrice of 99, and the ninth argument below
                // repeats the same fallback.
                val packPrice = (safe.state.value.newCallPayment.amountAfterExtraTalkTime ?: safe.state.value.newCallPayment.amountBeforeTax)
                // Argument layout: the two callback strings go first and fifth, two empty strings
                // fill slots two and three, and amountAfterTax fills slots seven and eight. The
                // final flag is false when no pack is selected or its saleOfferPercentage is null
                // or empty.
                safe.postSideEffect2(
                    PaymentSideEffect.NavigateToAddUpiScreen(
                        safe0,
                        "",
                        "",
                        packPrice,
                        safe1,
                        safe.state.value.newCallPayment.amountBeforeTax,
                        safe.state.value.newCallPayment.amountAfterTax,
                        safe.state.value.newCallPayment.amountAfterTax,
                        (safe.state.value.newCallPayment.amountAfterExtraTalkTime
                            ?: safe.state.value.newCallPayment.amountBeforeTax),
                        RuntimeConstants.isSaleEnabled(),
                        safe.state.value.gridSelectedPack?.saleOfferPercentage.isNullOrEmpty().not()
                    )
                )
                Unit
            }

            4 -> {
                safe as ChatViewModel

                safe0 as Composer
                safe1 as Int

                // Same shape as kind 0, for the chat view model; kinds 5, 10, 11 and 12 follow it
                // as well.
                HandleSocketPingPong(safe, safe0, RecomposeScopeImplKt.a(1))
                Unit
            }

            5 -> {
                safe as ExoPlayer

                safe0 as Composer

                safe1 as Int

                ExoPlayerView(safe, safe0, RecomposeScopeImplKt.a(1))
                Unit
            }

            6 -> {
                safe as UserHomeViewModel

                safe0 as Offset
                safe1 as IntSize

                // The offset and size are wrapped in a reducer with a third argument of 1, and the
                // view model applies it through updateState.
                safe.updateState(UserChatListTimeReducer(safe0.a, safe1.a, 1))
                Unit
            }

            7 -> {
                safe as CountryInfoLocal
                safe0 as Composer
                safe1 as Int

                // `and` binds tighter than `!=`, so the second argument is (safe1 and 3) != 2.
                // With safe1 = 2 it is false; with safe1 = 3 it is true, and the low bit 1 is
                // passed as the first argument.
                if (safe0.q(safe1 and 1, safe1 and 3 != 2)) {
                    // The label is the flag, a space and the code in black, using a typography
                    // value read from MaterialTheme.
                    TextKt.b(
                        androidx.compose.foundation.text.modifiers.a_2.k(safe.countryFlag, " ", safe.countryCode),
                        null, ComposeColor.Black, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, MaterialTheme.b(safe0).i, safe0, 0, 0, 131066
                    )
                } else {
                    // Taken only when the check above is false, so no text is emitted on that
                    // pass.
                    safe0.F()
                }
                Unit
            }

            else -> when (kind) {
                8 -> {
                    safe as NavController
                    safe0 as Context
                    safe1 as BaseSideEffect

                    val context: Context = safe0

                    // Branches are tried in order against the runtime type, and the first match
                    // wins. A PaymentSideEffect branch can only match an object that is also a
                    // BaseSideEffect, because of the cast above.
                    when (safe1) {
                        is BaseSideEffect.NavigateToAddUpiScreen -> {
                            Log.d("AbandonedPackScreen", "HandleBaseSideEffects: Navigate To Add UPI")

                            // The third route argument is fixed to "HomeScreen", whatever source
                            // the side effect carries.
                            safe.q(
                                PaymentRoutes.User.AddUpi(
                                    safe1.skuCode,
                                    safe1.source,
                                    "HomeScreen",
                                    safe1.packActualCost,
                                    safe1.packDiscountedCost,
                                    safe1.packCheckoutCost,
                                    safe1.talkTimeCredited
                                ),
                                MultiStateReducer(15)
                            )
                        }
                        is PaymentSideEffect.ShowPaymentStatus -> {
                            Log.d("AbandonedPackScreen", "HandleAddUpiSideEffect: ShowPaymentStatus ${safe1.paymentStatus}")
                            // Both source fields are fixed to "user_chat_feed", and
                            // recentMessageId and paymentHash are always null here.
                            safe.navigateOnPaymentStatusReceived(
                                clickedScreenSource = "user_chat_feed",
                                source = "user_chat_feed",
                                paymentStatus = safe1.paymentStatus,
                                amount = safe1.amount,
                                skuCode = safe1.skuCode,
                                recentMessageId = null,
                                orderId = safe1.orderId,
                                optionType = safe1.optionType,
                                cardType = safe1.cardType,
                                cardBank = safe1.cardBank,
                                paymentHash = null,
                                upiAppName = safe1.upiAppName,
                                vpa = safe1.upiIdExtension
                            )
                        }
                        is PaymentSideEffect.ShowToastSideEffect -> { showToast(context, safe1.message) }
                        is BaseSideEffect.NavigateBack -> { safe.w() }
                        is BaseSideEffect.NavigateToAddNewCard -> {
                            safe.q(
                                PaymentRoutes.User.AddNewCard(
                                    safe1.skuCode,
                                    safe1.analyticsSource,
                                    safe1.navigateBackTo,
                                    safe1.packActualCost,
                                    safe1.packDiscountedCost,
                                    safe1.packCheckoutCost,
                                    safe1.talkTimeCredited
                                ),
                                MultiStateReducer(16)
                            )
                        }
                        is PaymentSideEffect.NavigateToShare -> {
                            shareBitmap(
                                context,
                                safe1.bitmap
                            )
                        }
                        else -> { Log.d("AbandonedPackScreen", "AbandonedPackScreen: Other side effect $safe1") }
                    }
                    // Side effects matching no branch are only logged, so none of them stops this
                    // handler.
                    Unit
                }

                9 -> {
                    safe as RechargeBottomSheetViewModel
                    safe0 as Int
                    safe1 as RechargePack

                    // The pack goes first and the Int second in the mapper, with a constant third
                    // argument of 2.
                    safe.updateState(RechargePackStateMapper(safe1, safe0, 2))
                    Unit
                }

                10 -> {
                    safe as LocalBonusAndPenalty
                    safe0 as Composer
                    safe1 as Int

                    bonusAndPenaltySection(safe, safe0, RecomposeScopeImplKt.a(1))
                    Unit
                }

                11 -> {

                    safe as String
                    safe0 as Composer
                    safe1 as Int

                    redeemableBalanceSection(safe, safe0, RecomposeScopeImplKt.a(1))
                    Unit
                }

                12 -> {

                    safe as DialogContent
                    safe0 as Composer
                    safe1 as Int

                    renderDialogContent(safe, safe0, RecomposeScopeImplKt.a(1))
                    Unit
                }

                13 -> {
                    safe as HttpURLConnection
                    safe0 as String
                    safe1 as String

                    // addRequestProperty appends to any earlier value for the same name instead of
                    // replacing it, so repeated names keep every value.
                    safe.addRequestProperty(safe0, safe1)
                    Unit
                }

                // Called once per header name and value, and it returns Unit whether or not the
                // pair is passed on.
                14 -> {
                    safe as RequestResponseBuilder
                    safe0 as String
                    safe1 as String

                    // Content-Length and Expect headers are not copied
                    if (safe0 == "Content-Length" || safe0 == "Expect") {
                        Unit
                    } else {
                        safe.a(safe0, safe1)
                        Unit
                    }
                }

                // Example: a Retry-After of "3" gives 3000 ms, so against a wrapped delay of 1000
                // the result is 3000. A missing or non-numeric header gives 0, which leaves the
                // wrapped delay in charge.
                15 -> {
                    safe as io.ktor.client.plugins.e
                    safe0 as HttpRetryDelayContext
                    safe1 as Int

                    // Getting retry delay seconds from the Retry-After header
                    val seconds = safe0.a?.a()?.a("Retry-After")?.toLongOrNull()

                    // Converting it to milliseconds and comparing with the delay computed by the wrapped function
                    max((safe.invoke(safe0, safe1) as Number).toLong(), (seconds?.times(1000L) ?: 0L))
                }

                16 -> {
                    val urlBuilder = safe as URLBuilder
                    val key = safe0 as String
                    val newValues = safe1 as List<String>

                    // Each key comes with its full list of values, which goes to the builder's i
                    // member.
                    urlBuilder.i.d(key, newValues)
                    Unit
                }

                17 -> {
                    safe as StringValuesBuilderImpl
                    safe0 as String
                    safe1 as List<String>

                    // Same shape as kind 16, but the builder itself receives the key and its list.
                    safe.d(safe0, safe1)
                    Unit
                }

                else -> {
                    // Counts context elements and checks that emission happens from the collecting coroutine
                    countContextElements(safe as SafeCollector<*>, safe0 as Int, safe1 as CoroutineContext.Element)
                }
            }
        }
    }

    private companion object {
        /**
         * Fold step over an emitting context's elements. Each element is compared with the entry
         * for the same key in safeCollector.b, and the running count grows by one per match.
         */
        @JvmStatic private fun countContextElements(safeCollector: SafeCollector<*>, input: Int, value: CoroutineContext.Element): Int {
            val key = value.key
            val contextValue = safeCollector.b.get(key)

            // The Job is checked by ancestry, not identity, so emissions from nested scope
            // coroutines still pass.
            return if (key === Job.Key) {
                val result = flowProducerContext(contextValue as Job?, value as Job?)
                if (result !== contextValue) {
                    throw IllegalStateException(
                        "Flow invariant is violated:\n" +
                                "\t\tEmission from another coroutine is detected.\n" +
                                "\t\tChild of $result, expected child of $contextValue.\n" +
                                "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                                "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'",
                    )
                }
                // When the collector side has no Job, the flow check above requires the walk to
                // end at null, and the count is unchanged.
                if (contextValue == null) input else input + 1
            } else {
                // Any non-Job element that is not the very same instance yields Integer.MIN_VALUE
                // instead of a count. For example, a collector with Job J and dispatcher D folding
                // a context with J and D goes 0, 1, 2, but a different dispatcher yields
                // MIN_VALUE.
                if (value !== contextValue) Integer.MIN_VALUE else input + 1
            }
        }

        // Walks up through scope coroutines until reaching the given job or a non-scope job
        @JvmStatic private fun flowProducerContext(job: Job?, child: Job?): Job? {
            // Starts from the emitting side's Job and moves toward its ancestors.
            var childJob = child

            // Stops on reaching the expected job by identity, or when the chain runs out.
            while (childJob != null && childJob !== job) {
                if (childJob is ScopeCoroutine<*>) {
                    // A scope coroutine is skipped by following its ChildHandle's parent. For
                    // example, coroutineScope inside the collector's job leads straight back to
                    // that job.
                    childJob = (JobSupport.b.get(childJob) as ChildHandle?)?.parent
                } else {
                    // The first job that is not a scope coroutine is returned as it is, such as
                    // one from launch. It then fails the identity check in countContextElements.
                    return childJob
                }
            }
            // Either the expected job itself or null, when no ancestor matched.
            return childJob
        }
    }
}

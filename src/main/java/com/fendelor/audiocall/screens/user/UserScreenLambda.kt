/*
 * Bundles ten behaviours behind one three-argument function, chosen by caseIndex and acting on the
 * single captured object. Cases 0 to 5 take the Composer as p2. Of these, 0 to 4 emit content, 2
 * to 4 are gated on bits of the Int in p3, and 5 builds and returns a shimmer Modifier. Case 6
 * opens a support conversation and sends a message. Case 7 passes a Throwable to a captured
 * function. Case 8 and the fallback release a captured mutex or semaphore. Cases 2, 3 and 5 build
 * their lambdas only when composer.y() yields Composer.Empty (or, in case 3, when composer.A
 * returns true), and hand new ones to composer.r. Every case returns Unit except case 5.
 */
package com.fendelor.audiocall.screens.user

import androidx.compose.animation.core.AnimationSpecKt
import androidx.compose.animation.core.EasingKt
import androidx.compose.animation.core.InfiniteTransitionKt
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotStateKt
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.OnGloballyPositionedModifierKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.IntSize
import com.fendelor.commonui.composable.HorizontalSpacer
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.composable.InCallCreatorName
import com.fendelor.commonui.composable.NoInternetState
import com.fendelor.commonui.composable.bottomSheet.TrustBottomSheet
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.utilities.Log
import com.freshchat.consumer.sdk.ConversationOptions
import com.freshchat.consumer.sdk.Freshchat
import com.freshchat.consumer.sdk.FreshchatMessage
import kotlinx.coroutines.sync.MutexImpl

// Composable content and callback lambdas, selected by caseIndex.
class UserScreenLambda(
    @JvmField val captured: Any?,
    @JvmField val caseIndex: Int
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Fixes caseIndex at 8, so invoke takes the path that clears and unlocks the given mutex.
     */
    constructor(mutex: MutexImpl, owner: MutexImpl.CancellableContinuationWithOwner) : this(mutex, 8)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        // Any caseIndex outside 0 to 8, including negatives, falls to the last branch, which casts
        // captured to SemaphoreAndMutexImpl. A captured object of another type throws
        // ClassCastException there.
        return when (caseIndex) {
            0 -> {
                val userCallState = captured as com.fendelor.data.state.call.UserCallState
                val animatedVisibilityScope = p1 as androidx.compose.animation.AnimatedVisibilityScope
                // Only the creator name is taken from the captured UserCallState. The composer
                // comes from p2, and p3 is not read.
                InCallCreatorName(null, userCallState.creatorData.name, p2 as androidx.compose.runtime.Composer, 0)
                kotlin.Unit
            }
            1 -> {
                val state = captured as com.fendelor.chat.viewmodel.creator.CreatorChatLobbyViewModel.State
                // The footer is fed the chat screen state and lobby prompts of the captured lobby
                // State, with the composer from p2.
                com.fendelor.chat.composables.CreatorChatFooter(
                    state.chatScreenState,
                    state.lobbyPrompts,
                    p2 as androidx.compose.runtime.Composer,
                    0
                )
                kotlin.Unit
            }
            2 -> {
                val showState = captured as MutableState<Boolean>
                val columnScope = p1 as androidx.compose.foundation.layout.ColumnScope
                val composer = p2 as androidx.compose.runtime.Composer
                val changed = p3 as Int
                // The second argument to composer.q is false only when the 0x11 bits of p3 equal
                // exactly 16. For example, p3 = 16 gives false and p3 = 17 gives true. The result
                // of q picks between showing the sheet and calling composer.F().
                if (composer.q(changed and 1, (changed and 0x11) != 16)) {
                    var onDismiss = composer.y()
                    if (onDismiss === Composer.Empty) {
                        // Dismissal writes false into the captured MutableState. The same lambda
                        // is reused for as long as composer.y() returns it instead of
                        // Composer.Empty.
                        onDismiss = {
                            showState.value = false
                        }
                        composer.r(onDismiss)
                    }
                    TrustBottomSheet(
                        onDismiss as () -> Unit,
                        composer,
                        6
                    )
                } else {
                    composer.F()
                }
                kotlin.Unit
            }
            3 -> {
                val lazyPagingItems = captured as androidx.paging.compose.LazyPagingItems<*>
                val lazyItemScope = p1 as androidx.compose.foundation.lazy.LazyItemScope
                val composer = p2 as Composer
                var changed = p3 as Int
                // When the 6 bits of p3 are clear, bit 4 or bit 2 is added depending on
                // composer.M(lazyItemScope). For example, p3 = 0 with M returning true gives 4.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.M(lazyItemScope)) 4 else 2
                }
                // Here the test is against the 0x13 bits equalling 18, so p3 = 18 gives false and
                // p3 = 22 gives true.
                if (composer.q(changed and 1, (changed and 0x13) != 18)) {
                    val modifier = PaddingKt.h(lazyItemScope.a(Modifier), 40f, 0.0f, 2)
                    val itemsChanged = composer.A(lazyPagingItems)
                    var onRetry = composer.y()
                    // Unlike case 2, a new retry lambda is also built when
                    // composer.A(lazyPagingItems) returns true, not only when composer.y() yields
                    // Composer.Empty.
                    if (itemsChanged || onRetry === Composer.Empty) {
                        onRetry = {
                            lazyPagingItems.retry()
                        }
                        composer.r(onRetry)
                    }
                    NoInternetState(
                        modifier,
                        onRetry as () -> Unit,
                        0.0f,
                        0L,
                        0L,
                        0L,
                        0L,
                        composer,
                        0,
                        124
                    )
                } else {
                    composer.F()
                }
                kotlin.Unit
            }
            4 -> {
                val bestOffer = captured as com.fendelor.data.local.home.BestOffer
                val boxScope = p1 as androidx.compose.foundation.layout.BoxScope
                val composer = p2 as androidx.compose.runtime.Composer
                val changed = p3 as Int
                if (composer.q(changed and 1, (changed and 0x11) != 16)) {
                    // The same 12 is used as the row padding and as the width passed to
                    // HorizontalSpacer between the image and the text column.
                    val spacing = 12f
                    // Row holding the offer image and a column with title and text
                    val rowModifier = PaddingKt.f(Modifier, spacing)
                    // One arrangement value feeds both the row policy and the column policy below.
                    val arrangement = Arrangement.e
                    val rowPolicy = RowKt.a(arrangement, Alignment.Companion.k, composer, 54)
                    val rowKeyHash = composer.l().hashCode()
                    val rowLocals = composer.o()
                    val rowMaterialized = ComposedModifierKt.d(composer, rowModifier)
                    val nodeFactory = ComposeUiNode.Companion.b
                    // If composer.j() is null, ComposablesKt.b() runs and a NullPointerException
                    // is thrown, so no node is started. The column repeats this check.
                    if (composer.j() == null) {
                        ComposablesKt.b()
                        throw NullPointerException()
                    }
                    composer.D()
                    // The result of composer.f() chooses between composer.E(nodeFactory) and
                    // composer.p(). The same choice is made for the column.
                    if (composer.f()) {
                        composer.E(nodeFactory)
                    } else {
                        composer.p()
                    }
                    val setMeasurePolicy = ComposeUiNode.Companion.f
                    Updater.a(composer, rowPolicy, setMeasurePolicy)
                    val setCompositionLocals = ComposeUiNode.Companion.e
                    Updater.a(composer, rowLocals, setCompositionLocals)
                    val setKeyHash = ComposeUiNode.Companion.g
                    // The key-hash setter runs only when composer.f() is true or composer.y()
                    // differs from the row's key hash.
                    if (composer.f() || composer.y() != rowKeyHash) {
                        android.support.v4.media.a_2.A(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    val setModifier = ComposeUiNode.Companion.d
                    Updater.a(composer, rowMaterialized, setModifier)
                    // An empty offerImageUrl selects the drawable overload, and any other value is
                    // passed as the image source. Each branch wraps its ImageComposable between
                    // composer.N, with its own number, and composer.H.
                    if (bestOffer.offerImageUrl.isEmpty()) {
                        composer.N(694054899)
                        // Fallback drawable when the offer has no image URL
                        ImageComposable(
                            SizeKt.q(Modifier, 50f),
                            2131232038,
                            null,
                            null,
                            composer,
                            6,
                            12
                        )
                        composer.H()
                    } else {
                        composer.N(694298869)
                        ImageComposable(
                            SizeKt.q(Modifier, 50f),
                            bestOffer.offerImageUrl,
                            null,
                            null,
                            composer,
                            6,
                            12
                        )
                        composer.H()
                    }
                    HorizontalSpacer(spacing, composer, 6)
                    // The column gets padding 2 on a single side and reuses the node factory and
                    // setters taken for the row.
                    val columnModifier = PaddingKt.j(Modifier, 0.0f, 0.0f, 2f, 0.0f, 11)
                    val columnPolicy = ColumnKt.a(arrangement, Alignment.Companion.n, composer, 54)
                    val columnKeyHash = composer.l().hashCode()
                    val columnLocals = composer.o()
                    val columnMaterialized = ComposedModifierKt.d(composer, columnModifier)
                    if (composer.j() == null) {
                        ComposablesKt.b()
                        throw NullPointerException()
                    }
                    composer.D()
                    if (composer.f()) {
                        composer.E(nodeFactory)
                    } else {
                        composer.p()
                    }
                    Updater.a(composer, columnPolicy, setMeasurePolicy)
                    Updater.a(composer, columnLocals, setCompositionLocals)
                    if (composer.f() || composer.y() != columnKeyHash) {
                        android.support.v4.media.a_2.A(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    Updater.a(composer, columnMaterialized, setModifier)
                    // The title and body use different theme styles and different ComposeColor
                    // values, each with the same trailing flags.
                    val offerTitle = bestOffer.offerTitle
                    val titleStyle = MaterialTheme.b(composer).k
                    TextKt.b(
                        offerTitle, null, ComposeColor.TitleText, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        titleStyle, composer, 0, 0, 131066
                    )
                    val offerText = bestOffer.offerText
                    val textStyle = MaterialTheme.b(composer).d
                    TextKt.b(
                        offerText, null, ComposeColor.BodyText, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        textStyle, composer, 0, 0, 131066
                    )
                    // One composer.s() call follows for each of the two composer.D() blocks above.
                    composer.s()
                    composer.s()
                } else {
                    composer.F()
                }
                kotlin.Unit
            }
            // Shimmer background whose gradient moves across the measured size
            5 -> {
                val shape = captured as Shape
                val modifier = p1 as Modifier
                val composer = p2 as Composer
                composer.N(43926823)
                // The size state starts at IntSize(0L) and is created only when composer.y()
                // yields Composer.Empty. With a zero size, the animated range is 0 to 0 until a
                // size is written.
                var rememberedSize = composer.y()
                if (rememberedSize === Composer.Empty) {
                    rememberedSize = SnapshotStateKt.g(IntSize(0L))
                    composer.r(rememberedSize)
                }
                val sizeState = rememberedSize as MutableState<IntSize>
                // The animated range runs from minus to plus the high 32 bits of
                // sizeState.value.a. If those bits hold 300 and the low bits hold 100, the offset
                // moves between -300f and 300f.
                val offset = InfiniteTransitionKt.a(
                    InfiniteTransitionKt.c("shimmer", composer, 0),
                    -(sizeState.value.a shr 32).toInt().toFloat(),
                    (sizeState.value.a shr 32).toInt().toFloat(),
                    AnimationSpecKt.a(AnimationSpecKt.d(3000, 0, EasingKt.a, 2), 0L, 6),
                    "offset",
                    composer,
                    28680,
                    0
                )
                val colors = ComposeColor.ShimmerColors
                // The start point packs the current offset into the high 32 bits and 0f into the
                // low bits. The end point adds the high-bit value to the offset and takes the low
                // bits as y. With offset 50 and the 300 and 100 size above, the gradient runs from
                // (50, 0) to (350, 100).
                val start = ((offset.value as Number).toFloat().toRawBits().toLong() shl 32) or
                    (0.0f.toRawBits().toLong() and 0xffffffffL)
                val endX = (offset.value as Number).toFloat() + (sizeState.value.a shr 32).toInt()
                val endY = (sizeState.value.a and 0xffffffffL).toInt().toFloat()
                val end = (endX.toRawBits().toLong() shl 32) or (endY.toRawBits().toLong() and 0xffffffffL)
                // The brush built from the two points and ShimmerColors is drawn as a background
                // clipped to the captured shape.
                val background = BackgroundKt.a(modifier, Brush.Companion.b(start, end, colors), shape, 4)
                // The positioning callback is built once from sizeState, so the size it records
                // feeds the animation range and gradient points above.
                var onPositioned = composer.y()
                if (onPositioned === Composer.Empty) {
                    onPositioned = androidx.compose.foundation.text.contextmenu.provider.b(5, sizeState)
                    composer.r(onPositioned)
                }
                // This case returns the combined Modifier rather than Unit, so its caller receives
                // the background plus the positioning callback.
                val result = OnGloballyPositionedModifierKt.a(
                    background,
                    onPositioned as Function1<LayoutCoordinates, Unit>
                )
                // Every path through this case reaches composer.H() after the composer.N(43926823)
                // call at its start.
                composer.H()
                result
            }
            // Opens the recharge-issue conversation and sends the transaction details
            6 -> {
                val userTransactionsViewModel = captured as com.fendelor.payment.viewmodel.UserTransactionsViewModel
                val transactionId = p1 as String
                val rechargedDate = p2 as String
                val rechargePrice = p3 as String
                val freshDeskManager = userTransactionsViewModel.freshDeskManager
                val context = freshDeskManager.context
                // Initialisation runs before any Freshchat call below, which all use the manager's
                // context.
                freshDeskManager.ensureInitialized()
                // Splitting the single literal on commas yields one trimmed tag, "Recharge Related
                // Issues". If the split or mapping throws, an empty tag list is used instead.
                val tags: Collection<String> = try {
                    "Recharge Related Issues".split(",").map { it.trim() }.filter { it.isNotEmpty() }
                } catch (e: Exception) {
                    emptyList()
                }
                val options = ConversationOptions()
                // The topic name and tags are logged before filterByTags, so the log shows the
                // options as freshly constructed.
                Log.debug("FreshDesk", "openFreshDeskByTagsSpecific: " + options.topicName + " " + options.tags)
                options.filterByTags(tags, "Recharge Related Issues")
                // The conversation screen is opened before the message is sent, and both use the
                // same tag text.
                Freshchat.showConversations(context, options)
                // The three arguments are spliced in as given. For example, ID "T1", date "D1" and
                // price "99" produce one line each for the ID, the date and time, and the recharge
                // amount.
                val message =
                    "   Hey, I need help with the following transaction: \n        - Transaction ID: " + transactionId + " \n        - Transaction Date and Time: " + rechargedDate + " \n        - " + "Recharge Amount: " + rechargePrice
                Freshchat.sendMessage(
                    context,
                    FreshchatMessage().setTag("Recharge Related Issues").setMessage(message)
                )
                // The manager's status is logged only after the message has been handed to
                // Freshchat.
                Log.debug("FreshDesk", "openFreshDeskByTagsSpecificSendMessage: " + freshDeskManager.status)
                Unit
            }
            // The Throwable in p1 is forwarded to the captured function, and p2 and p3 are not
            // read.
            7 -> {
                (captured as Function1<Throwable, Any?>).invoke(p1 as Throwable)
                Unit
            }
            // Clears the owner, then releases the lock
            8 -> {
                val mutex = captured as kotlinx.coroutines.sync.MutexImpl
                MutexImpl.h.set(mutex, null)
                // A null owner token makes unlock skip the owner check that Mutex applies when a
                // non-null token is given.
                mutex.unlock(null)
                Unit
            }
            else -> {
                (captured as kotlinx.coroutines.sync.SemaphoreAndMutexImpl).release()
                Unit
            }
        }
    }
}

/*
 * Bundles ten unrelated single-argument callbacks into one function class: the integer a picks
 * which branch of invoke runs, and the five fields b to f hold that branch's inputs, cast to the
 * expected types only when invoke runs. The branches sum prefetched grid line sizes, draw a text
 * cursor, fill a text input request, react to a record-audio permission result, emit lazy list
 * items for two screens, build custom notification views, move focus between digit-entry fields,
 * and release resources after a network connection closes. An instance keeps no mutable state of
 * its own; anything carried across calls lives in the captured objects, such as the counter and
 * size list of branch 0 or the mutable states of branch 3. Each secondary constructor fixes the
 * selector and reorders its arguments into the slots its branch reads.
 */
package androidx.compose.foundation.lazy.grid

import android.Manifest
import android.app.PendingIntent
import android.graphics.Bitmap
import android.widget.RemoteViews

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.TextFieldCursor_androidKt
import androidx.compose.foundation.text.f0
import androidx.compose.foundation.text.input.internal.AndroidLegacyPlatformTextInputServiceAdapter
import androidx.compose.foundation.text.input.internal.CursorAnimationState
import androidx.compose.foundation.text.input.internal.LegacyTextInputMethodRequest
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotMutableFloatStateImpl
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue

import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.data.state.ConnectoState
import com.fendelor.data.state.call.CreatorHomeState
import com.fendelor.data.state.profile.CreatorProfileState
import com.fendelor.data.state.profile.UserProfileOption
import com.fendelor.home.composable.profile.creator.`ComposableSingletons$CreatorProfileMainScreenKt`
import com.fendelor.home.composable.profile.creator.`CreatorProfileMainScreenKt$CreatorProfileMainScreen$lambda$68$lambda$66$lambda$65$$inlined$items$default$3`
import com.fendelor.home.composable.profile.creator.`CreatorProfileMainScreenKt$CreatorProfileMainScreen$lambda$68$lambda$66$lambda$65$$inlined$items$default$4`
import com.fendelor.home.composable.profile.creator.CreatorProfileLazyItem
import com.fendelor.home.composable.profile.creator.CreatorProfileHeader
import com.fendelor.home.composable.profile.creator.CreatorProfileStatsItems
import com.fendelor.home.composable.profile.creator.CreatorVerificationLazyItem
import com.fendelor.home.composable.homeScreen.HomeComposableLambda
import com.fendelor.home.screens.creator.`ComposableSingletons$CreatorHomeScreenKt`
import com.fendelor.home.screens.creator.CreatorContentLambda
import com.fendelor.home.screens.creator.BannerItemContentLambda
import com.fendelor.home.screens.creator.CreatorHomeItemContent
import com.fendelor.home.screens.creator.CreatorHomeItemLambda
import com.fendelor.home.viewmodel.creator.CreatorHomeViewModel
import com.fendelor.home.viewmodel.profile.creator.CreatorProfileMainViewModel
import com.fendelor.notification.R
import com.fendelor.notification.statergies.notification.Custom1NotificationStratergy
import com.fendelor.utilities.Log
import com.fendelor.utilities.common.notification.BaseNotificationData
import com.fendelor.utilities.common.notification.DeeplinkRedirection
import com.fendelor.utilities.common.notification.DismissNotification
import com.fendelor.utilities.common.notification.NotificationButtonData
import com.fendelor.utilities.extension.parseColorOrNull
import com.fendelor.utilities.helper.getJson

import io.ktor.client.engine.cio.Endpoint
import io.ktor.client.engine.cio.EndpointKt
import io.ktor.client.utils.ExceptionUtilsJvmKt
import io.ktor.network.sockets.Connection
import io.ktor.network.sockets.InetSocketAddress
import io.ktor.utils.io.ByteChannel
import io.ktor.utils.io.ByteWriteChannelOperationsKt

import kotlin.jvm.internal.Ref
import kotlin.math.floor
import kotlin.math.round

import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.SemaphoreAndMutexImpl
import androidx.core.app.NotificationCompat

/**
 * Single [Function1] implementation whose behaviour is selected by [a];
 * [b] to [f] hold the values captured for that behaviour.
 */
class k(
    @JvmField val b: Any?,
    @JvmField val c: Any?,
    @JvmField val d: Any?,
    @JvmField val e: Any?,
    @JvmField val f: Any?,
    @JvmField val a: Int
) : (Any?) -> Any? {

    /**
     * Selects branch 2 and stores value in b, the service in c, imeOptions in d, onValueChange in
     * e and onEditCommand in f. The last two are swapped relative to the parameter order, and
     * branch 2 reads them from those swapped slots.
     */
    constructor(
        value: TextFieldValue,
        platformTextInputService: AndroidLegacyPlatformTextInputServiceAdapter,
        imeOptions: ImeOptions,
        onEditCommand: f0,
        onValueChange: Function1<*, *>
    ) : this(value, platformTextInputService, imeOptions, onValueChange, onEditCommand, 2)

    /**
     * Selects branch 0 and stores sizes in b, items in c, count in d, onPrefetchResult in e and
     * measureResult in f. Branch 0 reads the counter from d and the item list from c, matching
     * this placement.
     */
    constructor(
        sizes: ArrayList<*>?,
        count: Ref.IntRef,
        items: List<*>,
        onPrefetchResult: Function1<*, *>?,
        index: Int,
        measureResult: LazyGridMeasureResult
    ) : this(sizes, items, count, onPrefetchResult, measureResult, 0)

    /**
     * Selects branch 8 and stores firstValue in b, firstRequester in c, secondValue in d,
     * onValueChange in e and secondRequester in f, which are the slots branch 8 reads.
     */
    constructor(
        onValueChange: Function1<*, *>,
        firstValue: String,
        firstRequester: FocusRequester,
        secondValue: String,
        secondRequester: FocusRequester
    ) : this(firstValue, firstRequester, secondValue, onValueChange, secondRequester, 8)

    /**
     * Dispatches on a. Each branch casts the captured fields and p1 to the types it expects, so a
     * field of the wrong type makes that cast throw ClassCastException before any work is done.
     * Any selector other than 0 to 8 falls into the connection-cleanup branch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (a) {
            // Branch 0 runs once per prefetch result. It adds up the main-axis sizes of the
            // placeables in that result and appends the total to the shared list. It hands the
            // accumulated list to the callback only once the shared counter has reached the last
            // item index.
            0 -> {
                val lambdaList = b as MutableList<Int>?
                val count = d as Ref.IntRef
                val measureResult = c as List<*>
                val intervalContentState = e as ((Any?) -> Any?)?
                val grüzeüg = f as LazyGridMeasureResult
                val customCallback = p1 as LazyLayoutPrefetchState.PrefetchResultScope
                var resultantSize = 0
                // Loops over b() placeables and reads each packed size with a(index). For example,
                // with vertical orientation and sizes width 40 height 30 and width 40 height 20,
                // the heights give 50. With horizontal orientation the widths give 80 instead.
                repeat(customCallback.b()) { index ->
                    val placeableSize = customCallback.a(index)
                    // The size is packed as width in the high and height in the low 32 bits
                    val lineMainAxisSizeRaw = if (grüzeüg.q == Orientation.Vertical) {
                        (placeableSize and 0xffffffffL).toInt()
                    } else {
                        (placeableSize shr 32).toInt()
                    }
                    resultantSize += lineMainAxisSizeRaw
                }
                // The sum is appended before the counter check, so the list grows by one entry on
                // every call whether or not the callback fires. A null list skips both the append
                // and the callback.
                lambdaList?.add(resultantSize)
                // The callback runs only on the call where the shared counter already equals the
                // last item index. That call does not advance the counter, so each later call runs
                // the callback again with the grown list.
                if (count.element == measureResult.size - 1) {
                    // Both the callback and the list must be non-null. Otherwise the final call
                    // does nothing and the counter stays where it is.
                    if (
                        intervalContentState != null
                        && lambdaList != null
                    ) {
                        intervalContentState(
                            LazyGridPrefetchResultScopeImpl(
                                lambdaList
                            )
                        )
                    }
                } else {
                    count.element++
                }
            }

            1 -> {
                // Branch 1 draws a text cursor over the content scope. The cursor is a vertical
                // line of the given brush, placed at the layout position of the offset taken from
                // the value.
                val cursorAnimationState = b as CursorAnimationState
                val offsetMapping = c as OffsetMapping
                val value = d as TextFieldValue
                val layoutResultCallback = e as LegacyTextFieldState
                val brush = f as Brush
                val drawScope = p1 as ContentDrawScope
                drawScope.g2()
                // The alpha comes from the animation state. When it is exactly 0 the line draw is
                // skipped entirely, so a blinking cursor costs nothing in its hidden phase.
                val alpha = (cursorAnimationState.c as SnapshotMutableFloatStateImpl).a()
                if (alpha != 0f) {
                    // The raw offset is the high 32 bits of value.b. The offset mapping b converts
                    // it before the layout lookup, so the cursor lands on the transformed text
                    // rather than the raw one.
                    val transformedOffset = offsetMapping.b((value.b shr 32).toInt())
                    val layoutResult = layoutResultCallback.d()
                    // Without a layout result the cursor falls back to a zero rectangle. It is
                    // then drawn at the left edge with zero height, from y 0 to y 0.
                    val cursorRect = if (layoutResult != null) {
                        layoutResult.a.c(transformedOffset)
                    } else {
                        Rect(0f, 0f, 0f, 0f)
                    }
                    // The width from L1 is floored and raised to at least 1, so 0.6 becomes 1 and
                    // 2.7 becomes 2. This keeps the line visible and a whole number of pixels
                    // wide.
                    var cursorWidth = floor(drawScope.L1(TextFieldCursor_androidKt.a))
                    if (cursorWidth < 1f) {
                        cursorWidth = 1f
                    }
                    // The centre x is the rectangle's left plus half the width, clamped into the
                    // range from half the width to the drawing width minus half the width. The
                    // drawing width is the high 32 bits of e(). For example, with width 2, left
                    // 99.7 and drawing width 100, the result is 100.7, capped to 99. Because the
                    // lower bound is applied last, it wins when the area is narrower than the
                    // cursor.
                    var cursorX = (cursorRect.a + (cursorWidth / 2f))
                        .coerceAtMost((Float.fromBits((drawScope.e() shr 32).toInt()) - (cursorWidth / 2f)))
                        .coerceAtLeast((cursorWidth / 2f))
                    // Odd widths are centred on a half pixel so the line covers whole pixels.
                    // Width 3 with x 50.2 gives 50.5, spanning 49 to 52. Even widths round
                    // instead: width 2 with x 99 spans 98 to 100.
                    cursorX = if (cursorWidth.toInt() % 2 == 1) floor(cursorX) + 0.5f else round(cursorX)

                    // Offsets are packed as x in the high and y in the low 32 bits
                    DrawScope.h2(
                        drawScope,
                        brush,
                        (cursorX.toRawBits().toLong() shl 32) or (cursorRect.b.toRawBits().toLong() and 0xffffffffL),
                        (cursorX.toRawBits().toLong() shl 32) or (cursorRect.d.toRawBits().toLong() and 0xffffffffL),
                        cursorWidth,
                        alpha,
                        432
                    )
                }
            }

            // Branch 2 copies the current editing configuration into the request passed as p1. The
            // value, IME options and both callbacks come from the captured fields, and three
            // view-derived values come from the service's view.
            2 -> {
                val value = b as TextFieldValue
                val imeOptions = d as ImeOptions
                val onEditCommand = f as
                        f0
                val target = e as (TextFieldValue) -> Unit
                val platformTextInputService = c as AndroidLegacyPlatformTextInputServiceAdapter
                val request = p1 as LegacyTextInputMethodRequest
                // The service's view may be null. In that case e, f and g of the request are set
                // to null rather than left with earlier values.
                val view = platformTextInputService.a

                // Every field of the request is overwritten on each call, so the request reflects
                // only the latest captured value, options and callbacks.
                request.h = value
                request.i = imeOptions
                request.c = onEditCommand
                request.d = target
                request.e = view?.c2()
                request.f = view?.u1()
                request.g = view?.getViewConfiguration()
            }

            3 -> {
                // Branch 3 handles the result of a record-audio permission request. Each outcome
                // is reported through the first callback with a status string, and only then are
                // the follow-up actions taken.
                val onPermissionResult = b as (status: String, message: String) -> Unit
                val onPermissionGranted = c as () -> Unit
                val showSettings = d as () -> Unit
                val previouslyAskedPermission = e as MutableState<Boolean>
                val showAppSettingsDialog = f as MutableState<Boolean>
                val isGranted = p1 as Boolean

                // On grant the granted status is reported first and then the grant callback runs.
                // Neither remembered flag is touched on this path.
                if (isGranted) {
                    onPermissionResult(Manifest.permission.RECORD_AUDIO, "SOFT_PERMISSION_GRANTED")
                    onPermissionGranted.invoke()
                } else {
                    Log.d(
                        "CheckPermissions",
                        "IndividualPermissionRequest: ${previouslyAskedPermission.value}"
                    )
                    // Every refusal reports the dismiss status, whether it is the first refusal or
                    // a later one.
                    onPermissionResult(
                        Manifest.permission.RECORD_AUDIO,
                        "SOFT_PERMISSION_DISMISS"
                    )
                    // A refusal after an earlier one opens the settings path. The dialog flag is
                    // set, the settings status is reported and the settings callback runs, so the
                    // second and later refusals lead there.
                    if (previouslyAskedPermission.value) {
                        showAppSettingsDialog.value = true
                        onPermissionResult(Manifest.permission.RECORD_AUDIO, "SHOW_SETTINGS")
                        showSettings.invoke()
                    } else {
                        // The first refusal only records that the permission was asked. The next
                        // refusal then takes the settings path instead.
                        previouslyAskedPermission.value = true
                    }
                }
            }

            4 -> {
                // Branch 4 fills a lazy list scope for the profile screen according to
                // loadingState. Values -2 and -1 each add one item built from the view model, 0
                // adds a single prebuilt item, and 1 adds the full content.
                val creatorProfileState = b as MutableState<CreatorProfileState>
                val creatorMainViewModel = c as CreatorProfileMainViewModel
                val sharedPreferenceManager = d as MutableState<*>
                val connectoState = e as State<ConnectoState>
                val connectoViewModel = f as ConnectoViewModel
                val scope = p1 as LazyListScope

                // A loadingState outside -2 to 1 matches no case, so the scope receives no items
                // on that pass.
                when (creatorProfileState.value.loadingState) {
                    -2 -> {
                        scope.e(
                            ComposableLambdaImpl(
                                -1844094547,
                                CreatorProfileLazyItem(creatorMainViewModel, 0),
                                true
                            )
                        )
                    }
                    -1 -> {
                        scope.e(
                            ComposableLambdaImpl(
                                508763694,
                                CreatorProfileLazyItem(creatorMainViewModel, 1),
                                true
                            )
                        )
                    }
                    0 -> {
                        scope.e(`ComposableSingletons$CreatorProfileMainScreenKt`.a)
                    }
                    1 -> {
                        scope.e(
                            ComposableLambdaImpl(
                                -1433345361,
                                CreatorVerificationLazyItem(creatorProfileState, creatorMainViewModel),
                                true
                            )
                        )
                        // The message item is added only when stateMessage is non-empty. It comes
                        // right after the verification item, which is always present in state 1.
                        if (creatorProfileState.value.stateMessage.isNotEmpty()) {
                            scope.e(
                                ComposableLambdaImpl(
                                    935414324,
                                    CreatorVerificationLazyItem(creatorMainViewModel, creatorProfileState),
                                    true
                                )
                            )
                        }
                        scope.e(
                            ComposableLambdaImpl(
                                676179416,
                                CreatorProfileHeader(
                                    sharedPreferenceManager,
                                    creatorMainViewModel,
                                    creatorProfileState
                                ),
                                true
                            )
                        )
                        // The update item depends on the other state object: it appears only when
                        // customAppUpdateType is exactly 0.
                        if (connectoState.value.customAppUpdateType == 0) {
                            scope.e(
                                ComposableLambdaImpl(
                                    721569821,
                                    CreatorProfileLazyItem(connectoViewModel, 2),
                                    true
                                )
                            )
                        }
                        // The stats items for rating and chatRating are each skipped when their
                        // value is exactly 0f. The third stats item at 329 is always added.
                        if (creatorProfileState.value.rating != 0f) {
                            scope.e(
                                ComposableLambdaImpl(
                                    1728251068,
                                    CreatorProfileStatsItems(0, creatorProfileState),
                                    true
                                )
                            )
                        }
                        if (creatorProfileState.value.chatRating != 0f) {
                            scope.e(
                                ComposableLambdaImpl(
                                    -1560034981,
                                    CreatorProfileStatsItems(1, creatorProfileState),
                                    true
                                )
                            )
                        }
                        scope.e(
                            ComposableLambdaImpl(
                                1682860663,
                                CreatorProfileStatsItems(2, creatorProfileState),
                                true
                            )
                        )
                        val options: List<UserProfileOption> = creatorProfileState.value.optionList
                        // The options list is read once, and that same list is given to both the
                        // key-side and the content-side wrapper, so the item count options.size
                        // and the content looked up by index stay in agreement.
                        scope.b(
                            options.size,
                            null,
                            `CreatorProfileMainScreenKt$CreatorProfileMainScreen$lambda$68$lambda$66$lambda$65$$inlined$items$default$3`(
                                options
                            ),
                            ComposableLambdaImpl(
                                802480018,
                                `CreatorProfileMainScreenKt$CreatorProfileMainScreen$lambda$68$lambda$66$lambda$65$$inlined$items$default$4`(
                                    options,
                                    creatorMainViewModel,
                                    creatorProfileState
                                ),
                                true
                            )
                        )
                    }
                }
            }

            5 -> {
                // Branch 5 fills the home screen's lazy list scope by loadingState, following the
                // same -2, -1, 0 and 1 layout as branch 4. The loading case adds three prebuilt
                // items in a fixed order.
                val creatorHomeState = b as MutableState<CreatorHomeState>
                val creatorHomeViewModel = c as CreatorHomeViewModel
                val connectoState = d as State<ConnectoState>
                val connectoViewModel = e as ConnectoViewModel
                val sharedPreferenceManager = f as MutableState<*>
                val scope = p1 as LazyListScope
                when (creatorHomeState.value.loadingState) {
                    -2 -> {
                        scope.e(
                            ComposableLambdaImpl(
                                -1379556826,
                                CreatorHomeItemContent(creatorHomeViewModel, 0),
                                true
                            )
                        )
                    }
                    -1 -> {
                        scope.e(
                            ComposableLambdaImpl(
                                -854750715,
                                CreatorHomeItemContent(creatorHomeViewModel, 1),
                                true
                            )
                        )
                    }
                    0 -> {
                        scope.e(`ComposableSingletons$CreatorHomeScreenKt`.a)
                        scope.e(`ComposableSingletons$CreatorHomeScreenKt`.b)
                        scope.e(`ComposableSingletons$CreatorHomeScreenKt`.c)
                    }
                    1 -> {
                        // The update item needs both customAppUpdateType equal to 0 and updateApp
                        // set to true.
                        if (connectoState.value.customAppUpdateType == 0
                            && creatorHomeState.value.updateApp
                        ) {
                            scope.e(
                                ComposableLambdaImpl(
                                    382978111,
                                    CreatorContentLambda(1, connectoViewModel, creatorHomeViewModel),
                                    true
                                )
                            )
                        }
                        Log.d("TAG", "CreatorHomeScreen: ${creatorHomeState.value.verificationStatus}")

                        // verificationStatus 1 and 3 always add an item, and 2 adds one only while
                        // showVerifiedOnce is true. Any other status adds nothing and falls
                        // through to the items that are always present.
                        when (creatorHomeState.value.verificationStatus) {
                            1 -> {
                                scope.e(`ComposableSingletons$CreatorHomeScreenKt`.d)
                            }
                            2 -> {
                                if (creatorHomeState.value.showVerifiedOnce) {
                                    scope.e(`ComposableSingletons$CreatorHomeScreenKt`.e)
                                }
                            }
                            3 -> {
                                scope.e(
                                    ComposableLambdaImpl(
                                        1726888412,
                                        CreatorHomeItemContent(creatorHomeViewModel, 2),
                                        true
                                    )
                                )
                            }
                        }
                        // The two items that follow are added in every loaded state, after any
                        // update and verification items.
                        scope.e(
                            ComposableLambdaImpl(
                                -329944604,
                                CreatorHomeItemLambda(1, creatorHomeState),
                                true
                            )
                        )
                        scope.e(
                            ComposableLambdaImpl(
                                -371838437,
                                HomeComposableLambda(
                                    creatorHomeState,
                                    creatorHomeViewModel,
                                    sharedPreferenceManager,
                                    2
                                ),
                                true
                            )
                        )
                        // The banner item is added only when redirectionUrls is non-empty, and the
                        // announcements item only when announcementsList is non-empty. The banner
                        // comes first when both appear.
                        if (creatorHomeState.value.bannerList.redirectionUrls
                                .isNotEmpty()) {
                            scope.e(
                                ComposableLambdaImpl(
                                    1847090614,
                                    BannerItemContentLambda(connectoViewModel, creatorHomeState, 1),
                                    true
                                )
                            )
                        }

                        if (creatorHomeState.value.announcements.announcementsList
                                .isNotEmpty()) {
                            scope.e(
                                ComposableLambdaImpl(
                                    -1614946121,
                                    CreatorContentLambda(2, creatorHomeViewModel, creatorHomeState),
                                    true
                                )
                            )
                        }
                    }
                }
            }

            6 -> {
                // Branch 6 builds the custom collapsed and expanded views for a notification once
                // the image load has finished, with the bitmap arriving as p1 and possibly null.
                // It installs the views on the builder.
                val custom1NotificationStratergy =
                    b as Custom1NotificationStratergy
                val builder =
                    c as NotificationCompat.Builder
                val notificationTitle =
                    d as String
                val notificationMessage =
                    e as String
                val data =
                    f as BaseNotificationData.Custom1NotificationData
                val bitmap =
                    p1 as Bitmap?
                val primaryButton: NotificationButtonData? =
                    data.primaryButton
                val notificationId =
                    data.group
                val secondaryRedirectionUrl =
                    data.redirectionUrl
                val secondaryButton: NotificationButtonData? =
                    data.secondaryButton

                val primaryButtonRedirection = primaryButton?.redirectionUrl
                // When the primary button has a redirection URL, it is wrapped in a
                // DeeplinkRedirection and encoded as a JSON string for the click intent.
                val primaryRedirectionUrl = if (primaryButtonRedirection != null) {
                    val redirection = DeeplinkRedirection(primaryButtonRedirection)
                    try {
                        val json = getJson()
                        val encoded = json.encodeToString(DeeplinkRedirection.serializer(), redirection)
                        Log.d("JsonDeserialization", "encodeToString: $encoded $redirection")
                        encoded
                    } catch (error: Exception) {
                        error.printStackTrace()
                        Log.d("JsonDeserialization", "encodeToString: error ${error.message} $redirection")
                        ""
                    }
                } else {
                    // Without a primary button URL, the notification's own redirectionUrl is used
                    // as it stands, without the JSON wrapping applied above.
                    secondaryRedirectionUrl
                }

                // Falls back to dismissing the notification when no deeplink intent is available
                val secondaryDeeplinkIntent: PendingIntent? =
                    secondaryButton?.redirectionUrl?.let { notificationButtonRedirection ->
                        val redirection = DeeplinkRedirection(notificationButtonRedirection)
                        val deepLinkJson = try {
                            val json = getJson()
                            val encoded = json.encodeToString(DeeplinkRedirection.serializer(), redirection)
                            Log.d("JsonDeserialization", "encodeToString: $encoded $redirection")
                            encoded
                        } catch (error: Exception) {
                            error.printStackTrace()
                            Log.d("JsonDeserialization", "encodeToString: error ${error.message} $redirection")
                            ""
                        }
                        // The same identifiers go to both deeplink intents: the data's
                        // uniqueIdentifier, the strategy's notificationId, the notificationType
                        // and data.group as the last argument.
                        custom1NotificationStratergy.pendingIntentProvider.getDeeplinkPendingIntent(
                            deepLinkJson,
                            data.uniqueIdentifier,
                            custom1NotificationStratergy.notificationId,
                            data.notificationType,
                            notificationId
                        )
                    } ?: custom1NotificationStratergy.pendingIntentProvider.getDismissPendingIntent(
                        DismissNotification(custom1NotificationStratergy.notificationId)
                    )

                Log.d(
                    "BaseNotificationStratergy",
                    "setCustomViews: ${primaryButton?.redirectionUrl}" +
                            " $secondaryRedirectionUrl"
                )

                // The views use the context's package name and the collapsable layout. The
                // finished instance is assigned to builder fields w, v and x, so all three share
                // the same views.
                RemoteViews(
                    custom1NotificationStratergy.context.packageName,
                    R.layout.notification_collapsable_layout
                ).apply {
                    setTextViewText(R.id.notification_title, notificationTitle)
                    // A colour string that parseColorOrNull cannot parse leaves the layout's own
                    // colour in place instead of failing.
                    data.titleColor?.let { colorString ->
                        colorString.parseColorOrNull()?.let { color ->
                            setTextColor(
                                R.id.notification_title,
                                color.toInt()
                            )
                        }
                    }
                    data.messageColor?.let { colorString ->
                        colorString.parseColorOrNull()?.let { color ->
                            setTextColor(
                                R.id.notification_message,
                                color.toInt()
                            )
                        }
                    }
                    setTextViewText(R.id.notification_message, notificationMessage)
                    // A missing button passes null text, so that button's view receives null for
                    // its text.
                    setTextViewText(R.id.notification_button1, primaryButton?.text)
                    setTextViewText(R.id.notification_button2, secondaryButton?.text)
                    // The image is set only when a bitmap was delivered. Otherwise the layout's
                    // image view keeps its default content.
                    bitmap?.let {
                        setImageViewBitmap(R.id.expanded_image, bitmap)
                    }
                    primaryButton?.textColor?.let { colorString ->
                        colorString.parseColorOrNull()?.let { color ->
                            setTextColor(
                                R.id.notification_button1,
                                color.toInt()
                            )
                        }
                    }
                    secondaryButton?.textColor?.let { colorString ->
                        colorString.parseColorOrNull()?.let { color ->
                            setTextColor(
                                R.id.notification_button2,
                                color.toInt()
                            )
                        }
                    }

                    // The first button always gets a deeplink intent, even when
                    // primaryRedirectionUrl is null or empty. The second button gets the intent
                    // chosen earlier, which may be the dismiss intent.
                    setOnClickPendingIntent(
                        R.id.notification_button1,
                        custom1NotificationStratergy.pendingIntentProvider.getDeeplinkPendingIntent(
                            primaryRedirectionUrl,
                            data.uniqueIdentifier,
                            custom1NotificationStratergy.notificationId,
                            data.notificationType,
                            notificationId
                        )
                    )
                    setOnClickPendingIntent(
                        R.id.notification_button2,
                        secondaryDeeplinkIntent
                    )
                }.also { expandedView ->
                    builder.w = expandedView
                    builder.v = expandedView
                    builder.x = expandedView
                }
            }

            7 -> {
                // Branch 7 passes the typed text to the callback together with false, then counts
                // only its digit characters.
                val onActiveCallFocusRequest = b as (channelId: String, isActive: Boolean) -> Unit
                val secondOtpDigitStr = c as String
                val fifthRequester = d as FocusRequester
                val firstOtpDigitStr = e as String
                val secondRequester = f as FocusRequester

                val text = p1 as String
                onActiveCallFocusRequest(text, false)
                val numericText = text.filter { it.isDigit() }
                // Only text with exactly 16 digits moves focus. Focus goes to d's requester when c
                // is empty, and otherwise to f's requester when e is empty. For example, "1234
                // 5678 9012 3456" counts 16, while 15 or 17 digits leave focus unchanged.
                if (numericText.length == 16) {
                    if (secondOtpDigitStr.isEmpty()) {
                        FocusRequester.b(fifthRequester)
                    } else if (firstOtpDigitStr.isEmpty()) {
                        FocusRequester.b(secondRequester)
                    }
                }
            }

            8 -> {
                // Branch 8 forwards the field's text to the callback and checks its digit count.
                // The text is read as text.a.b from the TextFieldValue.
                val handleOtpCallback = e as (String) -> Unit
                val firstOtpDigit = b as String
                val firstRequester = c as FocusRequester
                val secondOtpDigit = d as String
                val secondRequester = f as FocusRequester

                val text = p1 as TextFieldValue
                handleOtpCallback(text.a.b)
                val numericText = text.a.b.filter { it.isDigit() }
                // Exactly 4 digits moves focus to the first requester when the first value is
                // empty, and otherwise to the second when the second value is empty. For example,
                // "12a34" has 4 digits and triggers the move, while "123" does nothing.
                if (numericText.length == 4) {
                    when {
                        firstOtpDigit.isEmpty() -> {
                            FocusRequester.b(firstRequester)
                        }

                        secondOtpDigit.isEmpty() -> {
                            FocusRequester.b(secondRequester)
                        }
                    }
                }
            }

            else -> {
                // Handles completion of a connection. The optional cause closes both byte
                // channels, and then the socket is closed.
                val writeChannel = b as ByteChannel
                val mainChannel = c as ByteChannel
                val connection = d as Connection
                val endpoint = e as Endpoint
                val connectionFactory = endpoint.e
                val address = f as InetSocketAddress
                // A non-null cause is first passed through ExceptionUtilsJvmKt.a. A null cause
                // stays null, and the channels are closed with null.
                val cause = p1 as Throwable?
                val causeRaw = if (cause != null) {
                    ExceptionUtilsJvmKt.a(cause)
                } else null

                // Any throwable from the three close steps is logged rather than rethrown. The
                // finally block still runs after such an error.
                try {
                    writeChannel.c(causeRaw)
                    ByteWriteChannelOperationsKt.b(mainChannel, causeRaw)
                    connection.a.close()
                } catch (error: Throwable) {
                    EndpointKt.a.g("An error occurred while closing connection", error)
                } finally {
                    (connectionFactory.c.a[address]!! as Semaphore).release()
                    (connectionFactory.b as SemaphoreAndMutexImpl).release()
                    // Atomically lowers the endpoint's counter through the field updater
                    // Endpoint.k. This comes after both semaphores have been released.
                    Endpoint.k.decrementAndGet(endpoint)
                }
            }
        }
        return Unit
    }
}

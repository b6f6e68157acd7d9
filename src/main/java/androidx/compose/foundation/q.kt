/*
 * Bundles ten unrelated one-argument callbacks into one function object, and its mode field picks
 * which body runs. Each instance holds a receiver, an Int and an extra value fixed at
 * construction. invoke casts these, together with its argument, to the types that mode expects and
 * passes them to one private helper. The helpers place a scrolled child, edit a text field buffer,
 * walk a composition's observation map, run a paged Room query, copy call and payment states, log
 * chat impressions, fill lazy lists and record a host's on-screen bounds. No state is shared
 * between modes.
 */
package androidx.compose.foundation

import androidx.collection.MutableObjectIntMap
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.input.TextFieldBuffer
import androidx.compose.foundation.text.input.internal.b
import androidx.compose.runtime.Composition
import androidx.compose.runtime.CompositionImpl
import androidx.compose.runtime.DerivedState
import androidx.compose.runtime.RecomposeScopeImpl
import androidx.compose.runtime.SnapshotMutableIntStateImpl
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.findRootCoordinates
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextRange
import androidx.room.RoomRawQuery
import androidx.room.paging.LimitOffsetPagingSource
import androidx.room.paging.SQLiteStatementCursor
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

import com.fendelor.chat.viewmodel.user.UserChatListViewModel
import com.fendelor.commonui.composable.bottomSheet.ReportUserOptionsContent
import com.fendelor.commonui.composable.bottomSheet.ReportUserOptionsItems
import com.fendelor.data.RechargePack
import com.fendelor.data.local.home.HostDataLocal
import com.fendelor.data.state.UserPaymentPacksState
import com.fendelor.data.state.call.UserCallState
import com.fendelor.home.composable.homeScreen.HomeTabContent
import com.fendelor.home.composable.homeScreen.HomeTabItems
import com.fendelor.home.viewmodel.user.HomeStateUpdater
import com.fendelor.home.viewmodel.user.UserHomeViewModel
import com.fendelor.utilities.Log

/**
 * All four values are read only by invoke, so an instance always runs the same body with the same
 * captured values and only its argument varies.
 */
class q(
    val receiver: Any?,
    val arg: Int,
    val extra: Any?,
    val mode: Int,
) : (Any?) -> Any? {
    /**
     * Fixes mode at 8 with viewModel as receiver and host as extra, which matches the casts in
     * invoke8.
     */
    constructor(arg: Int, host: HostDataLocal, viewModel: UserHomeViewModel) : this(
        receiver = viewModel,
        arg = arg,
        extra = host,
        mode = 8
    )

    /**
     * Only reorders the parameters, taking extra before arg, and leaves mode to the caller.
     */
    constructor(receiver: Any?, extra: Any?, arg: Int, mode: Int) : this(
        receiver,
        arg,
        extra,
        mode
    )

    /**
     * Modes 0 to 8 each select one helper, and every other mode value falls through to invoke9. If
     * the captured values do not match the mode, the cast throws ClassCastException. Generic
     * element types are not checked here. Modes 3, 4 and else return a value, and the rest return
     * Unit.
     */
    override operator fun invoke(
        p1: Any?
    ): Any? = when (mode) {
        0 -> {
            // ScrollNode.layout lambda
            invoke0(
                receiver as ScrollNode,
                arg,
                extra as Placeable,
                p1 as Placeable.PlacementScope
            )
        }

        1 -> {
            invoke1(
                receiver as String,
                arg,
                extra as List<AnnotatedString.Range<SpanStyle?>>,
                p1 as TextFieldBuffer
            )
        }

        2 -> {
            invoke2(
                receiver as RecomposeScopeImpl,
                arg,
                extra as MutableObjectIntMap<Any>,
                p1 as Composition
            )
        }

        3 -> {
            invoke3(
                receiver as RoomRawQuery,
                arg,
                extra as LimitOffsetPagingSource<*>,
                p1 as SQLiteConnection
            )
        }

        4 -> {
            invoke4(
                receiver as RechargePack,
                arg,
                extra as List<RechargePack>,
                p1 as UserCallState
            )
        }

        5 -> {
            invoke5(
                receiver as UserChatListViewModel,
                arg,
                extra as HostDataLocal,
                p1 as Boolean
            )
        }

        6 -> {
            invoke6(
                receiver as List<*>,
                arg,
                extra as Function1<*, *>,
                p1 as LazyListScope
            )
        }

        7 -> {
            invoke7(
                receiver as List<*>,
                arg,
                extra as Function2<*, *, *>,
                p1 as LazyListScope
            )
        }

        8 -> {
            invoke8(
                receiver as UserHomeViewModel,
                arg,
                extra as HostDataLocal,
                p1 as LayoutCoordinates
            )
        }

        else -> {
            invoke9(
                receiver as Pair<List<RechargePack>, Int>,
                arg,
                extra as RechargePack,
                p1 as UserPaymentPacksState
            )
        }
    }

    private fun invoke0(
        scrollerNode: ScrollNode,
        maxOffset: Int,
        child: Placeable,
        layout: Placeable.PlacementScope
    ): Unit {
        var scroll = (scrollerNode.o.a as SnapshotMutableIntStateImpl).f()
        if (scroll < 0) {
            scroll = 0
        }
        // Clamps the scroll into 0..maxOffset and negates it. Scroll 150 with maxOffset 100 gives
        // -100, and scroll -5 gives 0.
        val offset = -(if (scroll <= maxOffset) scroll else maxOffset)
        val isVertical = scrollerNode.p
        // Only one axis moves: the offset goes to y when scrollerNode.p is true, otherwise to x.
        val x = if (isVertical) 0 else offset
        val y = if (isVertical) offset else 0
        // layout.a is true only while this single placement runs.
        layout.a = true
        Placeable.PlacementScope.r(layout, child, x, y, null, 12)
        layout.a = false
    }

    // Replaces the composition (or else the selection) with the text, marks it as the new
    // composition and moves the cursor relative to it
    private fun invoke1(
        text: String,
        cursorOffset: Int,
        styles: List<AnnotatedString.Range<SpanStyle?>>,
        buffer: TextFieldBuffer,
    ): Unit {
        // The range to replace is read from buffer.e.a when buffer.e is set, else from buffer.d.
        // In both cases the high 32 bits give start and the low 32 bits give end.
        when (val e = buffer.e) {
            null -> {
                val old = buffer.d
                val start = (old shr 32).toInt()
                val end = (old and 0xffffffffL).toInt()
                b(buffer, start, end, text)
                // Styles are applied only for non-empty text, so no zero-length styled range is
                // made.
                if (text.isNotEmpty()) {
                    buffer.c(start, text.length + start, styles)
                }
            }

            else -> {
                val start = (e.a shr 32).toInt()
                val end = (e.a and 0xffffffffL).toInt()
                b(buffer, start, end, text)
                if (text.isNotEmpty()) {
                    buffer.c(start, text.length + start, styles)
                }
            }
        }
        // buffer.d is read again after the edit, so the cursor is placed relative to the start
        // that the edit left behind.
        val old = buffer.d
        val start = (old shr 32).toInt()

        // A positive offset counts from start, with 1 meaning start itself. A zero or negative
        // offset counts back from start minus the text length. With start 5 and text abc, offset 2
        // gives 6, offset 0 gives 2 and offset -1 gives 1. The result is clamped to
        // 0..buffer.b.length.
        val cursorPos = when {
            cursorOffset > 0 -> (start + cursorOffset - 1)
            else -> (start + cursorOffset) - text.length
        }.coerceIn(0, buffer.b.length)

        buffer.e(TextRange(cursorPos, cursorPos))
        return Unit
    }

    private fun invoke2(
        invalidateScope: RecomposeScopeImpl,
        token: Int,
        observed: MutableObjectIntMap<Any>,
        it: Composition,
    ) {
        // Returns without work unless invalidateScope.e still equals token, invalidateScope.f
        // equals this map and the composition is a CompositionImpl.
        if (invalidateScope.e != token || observed != invalidateScope.f || it !is CompositionImpl) return
        // Forget every observation that was not recorded with the current token
        val metadata = observed.a
        // Each metadata Long is read as eight one-byte slots. With fewer than two metadata words,
        // lastGroup is negative and nothing is visited.
        val lastGroup = metadata.size - 2
        if (lastGroup < 0) return
        var group = 0
        while (true) {
            var slots = metadata[group]
            // Skip groups whose slots are all empty or deleted
            if ((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                // Groups before the last read 8 slots. For the last group the complement of 0,
                // shifted right by 31, is 1, giving 7, and that 7 ends the outer loop.
                val slotCount = 8 - ((group - lastGroup).inv() ushr 31)
                for (slot in 0 until slotCount) {
                    // Only slots whose low byte has its top bit clear are read. The shift below
                    // brings the next byte down.
                    if ((slots and 0xffL) < 128L) {
                        // Group 2, slot 3 maps to index 19 in the key and value arrays.
                        val index = (group shl 3) + slot
                        val obj = observed.b[index]
                        // An entry counts as changed when its stored int differs from token. Only
                        // changed entries go to it.g.c and are then removed through observed.g.
                        val changed = observed.c[index] != token
                        if (changed) {
                            it.g.c(obj, invalidateScope)
                            if (obj is DerivedState<*>) {
                                val dependencies = obj
                                // it.j.d is called only when it.g.c returns false for this derived
                                // state.
                                if (!it.g.c(dependencies)) {
                                    it.j.d(dependencies)
                                }
                                invalidateScope.g?.l(obj)
                            }
                        }
                        if (changed) observed.g(index)
                    }
                    slots = slots shr 8
                }
                if (slotCount != 8) break
            }
            if (group == lastGroup) break
            group++
        }
    }

    private fun invoke3(
        roomSQLiteQuery: RoomRawQuery,
        previousKey: Int,
        pagingSource: LimitOffsetPagingSource<*>,
        db: SQLiteConnection,
    ): List<*> {
        // use closes the statement when the block ends, even if binding or conversion throws, so
        // the cursor must not be kept beyond the return.
        val stmt: SQLiteStatement = db.prepare(roomSQLiteQuery.a)
        return stmt.use { statement ->
            roomSQLiteQuery.b(statement)
            val cursor = SQLiteStatementCursor(statement, previousKey)
            return@use pagingSource.convertRows(cursor)
        }
    }

    /**
     * Sets the full and visible pack lists to the same list and selects the captured pack with
     * index arg. The pack is not checked against extra[arg].
     */
    private fun invoke4(
        it: RechargePack,
        arg: Int,
        extra: List<RechargePack>,
        state: UserCallState,
    ) = state
        .copy(
            selectedRechargePack = it,
            rechargePacks = extra,
            visibleRechargePacks = extra,
            selectedRechargePackIdx = arg,
            isRechargeLoading = false
        )

    private fun invoke5(
        vm: UserChatListViewModel,
        index: Int,
        chat: HostDataLocal,
        isVisible: Boolean,
    ): Unit {
        // Logs each chat id at most once. The id is added after logging, so later visibility
        // changes for the same chat skip this block, and hiding never logs.
        if (isVisible &&
            !vm.chatItems.contains(chat.id)
        ) {
            Log.d(
                "UserChatListViewModel onVisibilityChange",
                "${chat.name} -> $index"
            )
            val params = mapOf(
                "sid" to chat.sessionId.toString(),
                "hid" to chat.id.toString(),
                "lng" to chat.primaryLanguage,
                "loc" to chat.location,
                "ts" to System.currentTimeMillis().toString(),
                "type" to "chat",
                "index" to index.toString()
            )
            vm.analyticManager.logEvent(
                4, "impr", params
            )
            vm.chatItems.add(chat.id)
        }
        return Unit
    }

    private fun invoke6(
        reportReasons: List<*>,
        selectedIndex: Int,
        fun1: Function1<*, *>,
        it: LazyListScope,
    ): Unit {
        // Adds one item per reason with a null key, so items are identified by position.
        // ReportUserOptionsItems supplies the content type.
        it.items(
            reportReasons.size,
            null,
            ReportUserOptionsItems(reportReasons),
            ComposableLambdaImpl(
                802480018,
                ReportUserOptionsContent(selectedIndex, reportReasons, fun1),
                true
            )
        )
        return Unit
    }

    private fun invoke7(
        items: List<*>,
        initialTabIndex: Int,
        onTabChanged: Function2<*, *, *>,
        it: LazyListScope,
    ): Unit {
        // Adds one tab item per entry, identified by position. HomeTabContent receives the initial
        // tab index and onTabChanged.
        it.items(
            items.size,
            null,
            HomeTabItems(items),
            ComposableLambdaImpl(
                2039820996,
                HomeTabContent(items, initialTabIndex, onTabChanged),
                true
            )
        )
        return Unit
    }

    private fun invoke8(
        viewModel: UserHomeViewModel,
        index: Int,
        host: HostDataLocal,
        coordinates: LayoutCoordinates,
    ): Unit {
        // Only index 1 reports its bounds, and every other index does nothing.
        if (index == 1) {
            // Bounds are taken in root coordinates and clipped. They are computed even when the
            // check below is false.
            val rect: Rect =
                coordinates.findRootCoordinates()
                    .localBoundingBoxOf(coordinates, clipBounds = true)
            if (viewModel.dataStoreUtil.isEnabled()) {
                viewModel.updateState(
                    HomeStateUpdater(1, rect, host)
                )
            }
        }
    }

    /**
     * Uses the pair's list as packs and its Int as the selected index. It sets the captured pack
     * as current, pageState to 1 and source to arg.
     */
    private fun invoke9(
        it: Pair<List<RechargePack>, Int>,
        arg: Int,
        extra: RechargePack,
        data: UserPaymentPacksState,
    ) = data
        .copy(
            packs = it.first,
            currentRechargePack = extra,
            selectedRechargePackIdx = it.second,
            pageState = 1,
            source = arg
        )

}

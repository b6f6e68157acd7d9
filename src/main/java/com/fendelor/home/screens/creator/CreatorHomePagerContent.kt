/*
 * Supplies three composable bodies behind one Function4, chosen by kind; first, second and third
 * hold the captured values, and the invoke arguments carry scope, index, composer and changed
 * flags. Kind 0 draws one creator tab page and tells it whether that page equals pagerState.q().
 * Kind 1 draws a ledger LazyColumn for pager page 0 or 1 from one of two paging sources. Any other
 * kind draws a single ledger entry row and keeps the three callbacks it builds in the composition,
 * so recompositions reuse them.
 */
package com.fendelor.home.screens.creator

import androidx.compose.animation.core.k
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.paging.compose.LazyPagingItems
import com.fendelor.data.data.payment.HostLedgerEntryFormatted
import com.fendelor.home.viewmodel.creator.CreatorHomeBaseViewModel
import com.fendelor.payment.host.HostActionCallback
import com.fendelor.payment.ledger.HostLedgerEntryItem
import com.fendelor.payment.ledger.LedgerItemsContent

/**
 * Pager page and ledger item content; [kind] selects which body runs.
 */
class CreatorHomePagerContent(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int
) : Function4<Any?, Any?, Any?, Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, indexArg: Any?, composerArg: Any?, changedArg: Any?) {
        // Each captured value and argument is cast to the type its kind expects, so pairing a kind
        // with values of other types throws ClassCastException at the first cast.
        when (kind) {
            0 -> {
                val navController = first as NavHostController
                val viewModel = second as CreatorHomeBaseViewModel
                val pagerState = third as PagerState
                val page = indexArg as Int
                val composer = composerArg as Composer
                val changed = changedArg as Int
                // (changed shr 3) and 0xe moves the index's change bits (bits 4 to 6) into the
                // first parameter's bits (1 to 3). For example, changed 0x30 gives 6.
                ComposableScreenForCreatorTab(
                    page,
                    navController,
                    viewModel,
                    page == pagerState.q(),
                    composer,
                    (changed shr 3) and 0xe
                )
            }
            // Here the index is the pager page. Page 0 lists first and page 1 lists third, each
            // through LedgerItemsContent with 0 or 1 as its first argument and the shared callback
            // second.
            1 -> {
                val lazyPagingItems = first as LazyPagingItems<*>
                val paymentActionCallback = second as Function1<*, *>
                val secondPageItems = third as LazyPagingItems<*>
                val page = indexArg as Int
                val composer = composerArg as Composer
                val empty = Composer.Empty
                if (page != 0) {
                    if (page != 1) {
                        // Pages other than 0 and 1 open and close an empty group, so nothing is
                        // drawn but each branch keeps its own group key.
                        composer.startReplaceGroup(-52346155)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-33673956)
                        val modifier = Modifier.fillMaxSize().padding(vertical = 12.dp)
                        val arrangement = Arrangement.spacedBy(8.dp)
                        // or does not short-circuit, so both changed checks run on every pass and
                        // each keeps its own slot. The content lambda is rebuilt when either input
                        // changed or the slot still holds Composer.Empty on first composition.
                        val invalid = composer.changedInstance(secondPageItems) or composer.changed(paymentActionCallback)
                        var content = composer.rememberedValue()
                        if (invalid || content === empty) {
                            content = LedgerItemsContent(1, secondPageItems, paymentActionCallback)
                            composer.updateRememberedValue(content)
                        }
                        LazyColumn(
                            modifier, null, null, false, arrangement, null, null, false, null,
                            content as Function1<LazyListScope, Unit>,
                            composer, 24582, 494
                        )
                        composer.endReplaceGroup()
                    }
                } else {
                    composer.startReplaceGroup(-36086500)
                    val modifier = Modifier.fillMaxSize().padding(vertical = 12.dp)
                    val arrangement = Arrangement.spacedBy(8.dp)
                    val invalid = composer.changedInstance(lazyPagingItems) or composer.changed(paymentActionCallback)
                    var content = composer.rememberedValue()
                    if (invalid || content === empty) {
                        content = LedgerItemsContent(0, lazyPagingItems, paymentActionCallback)
                        composer.updateRememberedValue(content)
                    }
                    LazyColumn(
                        modifier, null, null, false, arrangement, null, null, false, null,
                        content as Function1<LazyListScope, Unit>,
                        composer, 24582, 494
                    )
                    composer.endReplaceGroup()
                }
            }
            else -> {
                val lazyPagingItems = first as LazyPagingItems<*>
                val hostTransactionItemContent = second as Function2<*, *, *>
                val hostLedgerEntryOptionCallback = third as Function1<*, *>
                val itemIndex = indexArg as Int
                val composer = composerArg as Composer
                var changed = changedArg as Int
                // Bits 4 and 5 hold the index's change state. When both are 0 the state is
                // unknown, so the index is compared with its last value, recording 32 if it
                // changed or 16 if not.
                if ((changed and 0x30) == 0) {
                    changed = changed or if (composer.changed(itemIndex)) 32 else 16
                }
                // 0x91 masks bits 0, 4 and 7, so the second argument is false only when bits 4 and
                // 7 are set and bit 0 is clear: changed 0x90 gives false, 0xA0 gives true. The
                // result chooses between drawing the row and skipToGroupEnd.
                if (composer.q(changed and 1, (changed and 0x91) != 144)) {
                    val formatted = lazyPagingItems.a(itemIndex) as HostLedgerEntryFormatted?
                    val invalid = composer.changed(hostLedgerEntryOptionCallback)
                    // The three remembered values below come from consecutive slots, so their
                    // order must stay fixed. Each is rebuilt when its own changed check sees a new
                    // hostLedgerEntryOptionCallback, or when its slot is still empty.
                    var entryAction = composer.rememberedValue()
                    val empty = Composer.Empty
                    if (invalid || entryAction === empty) {
                        entryAction = HostActionCallback(21, hostLedgerEntryOptionCallback)
                        composer.updateRememberedValue(entryAction)
                    }
                    val onEntryAction = entryAction as Function0<Unit>
                    val invalidPrimary = composer.changed(hostLedgerEntryOptionCallback)
                    var primaryOption = composer.rememberedValue()
                    if (invalidPrimary || primaryOption === empty) {
                        primaryOption = k(10, hostLedgerEntryOptionCallback)
                        composer.updateRememberedValue(primaryOption)
                    }
                    val primaryOptionCallback = primaryOption as Function1<Any?, Unit>
                    val invalidSecondary = composer.changed(hostLedgerEntryOptionCallback)
                    var secondaryOption = composer.rememberedValue()
                    if (invalidSecondary || secondaryOption === empty) {
                        secondaryOption = k(11, hostLedgerEntryOptionCallback)
                        composer.updateRememberedValue(secondaryOption)
                    }
                    // The changed flags of 0 leave HostLedgerEntryItem to compare each of its
                    // inputs itself, and a null entry is passed as it is.
                    HostLedgerEntryItem(
                        null,
                        formatted,
                        hostTransactionItemContent,
                        onEntryAction,
                        primaryOptionCallback,
                        secondaryOption as Function1<Any?, Unit>,
                        composer,
                        0
                    )
                } else {
                    // Reached when composer.q returns false; the row's previous output stays in
                    // place and its body does not run.
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}

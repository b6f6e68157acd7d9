/*
 * Holds factories that return composable slot lambdas for sheets. The first forwards its offer and
 * action arguments unchanged to HomeOfferSheetBody inside a ColumnScope. The second builds a
 * padded, full-size LazyColumn whose item content comes from a remembered call to k, with 16dp
 * between items.
 */
package com.fendelor.commonui.composable.bottomSheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.k
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.data.local.home.BestOffer
import com.fendelor.home.viewmodel.creator.CreatorHomeViewModel

/**
 * Returns a ColumnScope lambda, so the caller chooses where the body is composed. The arguments
 * are captured when this factory is called.
 */
fun HomeOfferSheetContent(
    offer: BestOffer,
    primaryText: String,
    secondaryText: String,
    onPrimaryAction: (String) -> Unit,
    onSecondaryAction: (String) -> Unit,
): @Composable ColumnScope.() -> Unit = {
    HomeOfferSheetBody(offer, primaryText, secondaryText, onPrimaryAction, onSecondaryAction)
}

/**
 * Returns a BoxScope lambda for the bottom part of a sheet. The list builder inside it is
 * remembered for as long as the four keyed arguments stay the same.
 */
fun SheetBottomContent(
    showTaskDetailSheet: MutableState<Boolean>,
    homeViewModel: CreatorHomeViewModel,
    selectedTaskIndex: State<Int>,
    viewModel: ConnectoViewModel,
    showLoader: MutableState<Boolean>,
): @Composable BoxScope.() -> Unit = {
    val listContent = remember(showTaskDetailSheet, homeViewModel, selectedTaskIndex, viewModel) {
        // Only showTaskDetailSheet, homeViewModel, selectedTaskIndex and viewModel are remember
        // keys. The result is later cast to LazyListScope.() -> Unit, so k must return a value of
        // that type or the cast fails at runtime.
        k(showTaskDetailSheet, homeViewModel, selectedTaskIndex, viewModel, showLoader, 5)
    }
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                start = 12.dp,
                end = 12.dp,
                top = 12.dp,
            ),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        content = listContent as LazyListScope.() -> Unit,
    )
}

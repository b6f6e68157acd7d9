/*
 * Lays out the recharge sheet's content as stateless UI. The packs and selected index come in as
 * parameters, and taps go back out through the two callbacks without changing anything here. The
 * caller must update selectedIndex for the selection mark and the Recharge button to follow a tap.
 */
package com.fendelor.chat.screens.user

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.composable.PackCard
import com.fendelor.data.RechargePack

/**
 * The in-chat recharge sheet's body: the chat packs one under another, the selected one marked, and
 * a button that pays for the selected pack (disabled until one is picked).
 */
@Composable
fun RechargeBottomSheetContent(
    rechargePacks: List<RechargePack>,
    selectedIndex: Int,
    onRechargePackSelected: (Int, RechargePack) -> Unit,
    currencySymbol: String,
    onRechargeClick: (RechargePack) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text("Add talktime to continue the chat", style = MaterialTheme.typography.titleMedium)
        // With a single fixed column the packs stack as a list, and the horizontal spacing has
        // nothing to separate.
        LazyVerticalGrid(
            columns = GridCells.Fixed(1),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // index is the pack's position in rechargePacks. It goes back through
            // onRechargePackSelected, and the card is marked when it equals selectedIndex.
            itemsIndexed(rechargePacks) { index, pack ->
                PackCard(
                    isSelected = index == selectedIndex,
                    pack = pack,
                    currencySymbol = currencySymbol,
                    onSelect = { onRechargePackSelected(index, pack) }
                )
            }
        }
        // An index outside the list gives null instead of throwing. For example, with 3 packs, an
        // index of -1 or 3 leaves the button disabled and its click does nothing.
        val selected = rechargePacks.getOrNull(selectedIndex)
        Button(
            onClick = { selected?.let(onRechargeClick) },
            enabled = selected != null,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text("Recharge")
        }
    }
}

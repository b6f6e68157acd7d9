/*
 * Builds a last-minute recharge panel with a warning header naming the caller, a horizontal row of
 * selectable packs and a recharge button. The caller holds all selection state: selectedIndex
 * decides which pack is drawn as selected, and taps go back through onPackSelected with the
 * position and the pack. The button label reads the pack from selectedPackRef and shows its
 * discounted price only when its skuCode matches selectedPackId. The spacing value is used twice,
 * between the header and the row and between the row and the button.
 */
package com.fendelor.commonui.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.data.RechargePack
import com.fendelor.utilities.Log
import kotlin.jvm.internal.Ref

@Composable
fun LastMinuteRechargeContent(
    modifier: Modifier,
    spacing: Float,
    onButtonClick: () -> Unit,
    secondsLeft: Int,
    callerName: String,
    rechargePacks: List<RechargePack>,
    selectedIndex: Int,
    selectedPackId: String,
    onPackSelected: (Int, RechargePack) -> Unit,
    selectedPackRef: Ref.ObjectRef<RechargePack>
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Only exactly 30 seconds shows "Your call will end soon!"; any other value, such as
            // 29 or 45, shows "Time Running Out!".
            Text(
                text = if (secondsLeft == 30) {
                    "Your call will end soon!"
                } else {
                    "Time Running Out!"
                },
                color = ComposeColor.Error,
                style = MaterialTheme.typography.titleLarge
            )
            HeightSpacer(4f)
            Text(
                text = "Extend call with ${callerName} before it disconnects",
                color = ComposeColor.Slate,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
            )
        }

        HeightSpacer(spacing)

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each pack is logged on every recomposition of this row, and its index drives both
            // the highlight and the callback.
            rechargePacks.forEachIndexed { index, item ->
                Log.log("InCallComposables", "LastMinuteRechargeView: $index, $item")
                // Only the item whose index equals selectedIndex is marked, so a selectedIndex of
                // -1 or past the list's end marks none; remember keyed on the callback, index and
                // pack keeps the same onSelect instance across recompositions until one of them
                // changes.
                IndividualPackItem(
                    minutes = item.talkTime.toString(),
                    price = item.price,
                    currencySymbol = "",
                    isSelected = selectedIndex == index,
                    onSelect = remember(onPackSelected, index, item) {
                        { onPackSelected(index, item) }
                    }
                )
            }
        }

        HeightSpacer(spacing)

        // The click carries no pack, so the caller must act on its own record of the selection.
        PrimaryButton(
            onClick = onButtonClick,
            cornerRadius = 12.dp,
            content = {
                RechargeTitleContent(selectedPackRef, selectedPackId)
            }
        )
    }
}

/** The recharge button's label: the selected pack's price, or a plain call to recharge. */
@Composable
private fun RechargeTitleContent(selectedPackRef: Ref.ObjectRef<RechargePack>, selectedPackId: String) {
    // ObjectRef is a plain mutable holder, not Compose state, so setting element alone does not
    // recompose this label; it is reread only when something else, such as a new selectedPackId,
    // causes recomposition.
    val pack: RechargePack? = selectedPackRef.element
    // With element holding skuCode "A" and selectedPackId "A" the label is "Recharge for " plus
    // discountedPrice; a null element or a different id gives "Recharge Now".
    Text(
        text = if (pack != null && pack.skuCode == selectedPackId) "Recharge for ${pack.discountedPrice}" else "Recharge Now",
        color = ComposeColor.White,
        style = MaterialTheme.typography.titleSmall
    )
}

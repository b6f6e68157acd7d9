/*
 * Builds a currency setup panel: a heading, a two-option currency toggle, a sentence naming the
 * chosen currency and a button. None of these composables holds state. The caller passes
 * selectedCurrency in and receives picks through onCurrencyChange, which flows down through
 * CurrencyOptionsRow as onSelect to each CurrencyOption's click. A new pick shows only after the
 * caller recomposes with the updated selectedCurrency. At that point the highlighted option and
 * the confirmation sentence change together.
 */
package com.fendelor.commonui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.extensions.customClickable

/**
 * Stacks the panel with fixed spacer heights. onButtonClick goes only to the bottom chip and
 * onCurrencyChange only to the toggle, so picking a currency does not run the button action.
 */
@Composable
fun CurrencySetupContent(
    modifier: Modifier,
    selectedCurrency: String,
    currencyList: List<String>,
    onButtonClick: () -> Unit,
    onCurrencyChange: (String) -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "Set up your Currency",
            color = ComposeColor.Secondary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineSmall
        )
        HeightSpacer(8.dp)
        Text(
            text = "You can change this anytime from your wallet",
            color = ComposeColor.Slate,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )
        HeightSpacer(48.dp)
        // The toggle gets 20f and 12f as width and height, which CurrencyOption turns into 20.dp
        // horizontal and 12.dp vertical padding around each label.
        CurrencyOptionsRow(
            modifier = Modifier
                .clip(ConnectoShapes.SquareShape)
                .background(ComposeColor.Tertiary, RectangleShape)
                .padding(8.dp),
            selectedCurrency = selectedCurrency,
            currencyList = currencyList,
            textStyle = MaterialTheme.typography.titleMedium,
            width = 20f,
            height = 12f,
            onSelect = onCurrencyChange
        )
        HeightSpacer(16.dp)
        // Interpolates selectedCurrency directly, so the sentence shows whatever string the caller
        // holds, even one that is not in currencyList.
        Text(
            text = "You will now carry payments in $selectedCurrency.",
            color = ComposeColor.Slate,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )
        HeightSpacer(4.dp)
        Text(
            text = "Use the toggle above to change.",
            color = ComposeColor.Secondary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.labelSmall
        )
        HeightSpacer(48.dp)
        TextChip(
            text = "Choose Currency",
            onClick = onButtonClick,
            modifier = Modifier
                .padding(bottom = 32.dp)
                .clip(ConnectoShapes.SquareShape),
            textAlign = TextAlign.Start,
            textColor = ComposeColor.White,
            verticalPadding = 12.dp,
            horizontalPadding = 20.dp
        )
    }
}

/**
 * Shows at most the first two entries of currencyList. Later entries are ignored, and an empty
 * list leaves the box with no options.
 */
@Composable
fun CurrencyOptionsRow(
    modifier: Modifier,
    selectedCurrency: String,
    currencyList: List<String>,
    textStyle: TextStyle,
    width: Float,
    height: Float,
    onSelect: (String) -> Unit
) {
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier
    ) {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // getOrNull keeps a short list from throwing, so with one entry only this option is
            // drawn. Selection is plain string equality. If selectedCurrency matches neither entry
            // nothing is highlighted, and two equal entries would both be highlighted.
            currencyList.getOrNull(0)?.let { option1 ->
                CurrencyOption(
                    text = option1,
                    selected = selectedCurrency == option1,
                    onClick = { onSelect(option1) },
                    style = textStyle,
                    width = width,
                    height = height
                )
            }
            currencyList.getOrNull(1)?.let { option2 ->
                CurrencyOption(
                    text = option2,
                    selected = selectedCurrency == option2,
                    onClick = { onSelect(option2) },
                    style = textStyle,
                    width = width,
                    height = height
                )
            }
        }
    }
}

/**
 * Draws one option as text whose colors swap with selected: white on Secondary when selected,
 * Secondary on transparent otherwise.
 */
@Composable
fun CurrencyOption(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
    style: TextStyle,
    width: Float,
    height: Float,
    modifier: Modifier = Modifier
) {
    // Clipping comes first, so the background is confined to the clip shape. Padding comes after
    // customClickable, so the whole padded area lies inside the clickable region and the colored
    // background. width and height are plain numbers converted to dp here.
    Text(
        text = text,
        color = if (selected) ComposeColor.White else ComposeColor.Secondary,
        textAlign = TextAlign.Center,
        modifier = modifier
            .clip(ConnectoShapes.SquareShape)
            .background(
                if (selected) ComposeColor.Secondary else ComposeColor.Transparent,
                RectangleShape
            )
            .customClickable(onClick)
            .padding(horizontal = width.dp, vertical = height.dp),
        style = style
    )
}

/*
 * Shows a drawable icon above a line of text, centered in a column 12dp apart, with both tinted in
 * the theme's tertiary color so icon and label always match.
 */
package com.fendelor.home.composable.homeScreen

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.fendelor.commonui.theme.ComposeColor

/**
 * The caller's modifier applies only to the outer column, while the icon stays fixed at 48dp
 * whatever size the column gets.
 */
@Composable
fun imageWithText(modifier: Modifier = Modifier, @DrawableRes img: Int, text: String) {
    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
    ) {
        // The content description comes from the resource id, not the text, so id 42 yields
        // "src_42".
        Image(
            painter = painterResource(id = img),
            contentDescription = "src_$img",
            colorFilter = ColorFilter.tint(ComposeColor.Tertiary),
            modifier = Modifier.size(48.dp)
        )
        // The bodyLarge style sets the font, but its color is overridden here by the tertiary tint
        // used for the icon.
        Text(
            text = text,
            style = MaterialTheme.typography.bodyLarge,
            color = ComposeColor.Tertiary
        )
    }
}

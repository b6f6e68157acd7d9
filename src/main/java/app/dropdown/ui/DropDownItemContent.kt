/*
 * Lays out one drop-down entry as a row with the option's icon followed by its title, vertically
 * centred and spaced 8 dp apart.
 */
package app.dropdown.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.composable.dropDown.DropDownOptionIcon
import com.fendelor.commonui.composable.dropDown.DropDownOptions
import com.fendelor.commonui.theme.ComposeColor

@Composable
fun DropDownItemContent(options: DropDownOptions) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon comes before the title, so it sits at the row's start; the option object
        // decides what icon is shown.
        DropDownOptionIcon(options = options)
        // The title uses the theme's titleMedium style and the primary text colour, so every entry
        // reads the same whatever option it shows.
        Text(text = options.title, color = ComposeColor.TextPrimary, style = MaterialTheme.typography.titleMedium)
    }

}

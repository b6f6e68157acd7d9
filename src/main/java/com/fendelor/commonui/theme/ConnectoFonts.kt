/*
 * Builds three font families, each from a single font resource, plus aliases that point at the
 * same FontFamily objects; the typography styles read them.
 */
package com.fendelor.commonui.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.fendelor.commonui.R

/**
 * Custom font families used by the theme.
 */
object ConnectoFonts {

    val PrimaryFontFamily = FontFamily(
        Font(R.font.editorial_std_book),
    )

    val SecondaryFontFamily = FontFamily(
        Font(R.font.clash_display_xbold),
    )

    val TertiaryFontFamily = FontFamily(
        Font(R.font.universalsansdisplay),
    )

    val TextFontFamily = PrimaryFontFamily
    val display = SecondaryFontFamily
    val displayFont = SecondaryFontFamily
}

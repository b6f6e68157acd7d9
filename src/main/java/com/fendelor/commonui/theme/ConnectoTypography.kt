/*
 * Builds the Material 3 type scale and a few standalone text styles. The display and headlineLarge
 * slots use the secondary family in Bold, and every other style uses the primary family. Each
 * style sets FontSynthesis.Weight and zero letter spacing. The helper functions build a new
 * TextStyle on each call, and the property getters re-read them on every access, so callers never
 * share a mutable instance.
 */
package com.fendelor.commonui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp

/**
 * All fifteen slots are set, so no Material default style shows through. Line height is about 1.2
 * to 1.25 times the size, for example 40 to 48 sp or 12 to 15 sp. Font(resId) registers its file
 * as Normal weight. FontSynthesis.Weight fakes bold only when the requested weight is 600 or more,
 * so Bold is synthesized and Medium renders the file as is.
 */
val AppTypography = Typography(
    displayLarge = TextStyle(
        fontFamily = ConnectoFonts.SecondaryFontFamily,
        fontSize = 40.sp,
        fontWeight = FontWeight.Bold,
        fontSynthesis = FontSynthesis.Weight,
        letterSpacing = 0.sp,
        lineHeight = 48.sp
    ),
    displayMedium = TextStyle(
        fontFamily = ConnectoFonts.SecondaryFontFamily,
        fontSize = 32.sp,
        fontWeight = FontWeight.Bold,
        fontSynthesis = FontSynthesis.Weight,
        letterSpacing = 0.sp,
        lineHeight = 40.sp
    ),
    displaySmall = TextStyle(
        fontFamily = ConnectoFonts.PrimaryFontFamily,
        fontSize = 28.sp,
        fontWeight = FontWeight.Medium,
        fontSynthesis = FontSynthesis.Weight,
        letterSpacing = 0.sp,
        lineHeight = 34.sp
    ),

    headlineLarge = TextStyle(
        fontFamily = ConnectoFonts.SecondaryFontFamily,
        fontSize = 24.sp,
        fontWeight = FontWeight.Bold,
        fontSynthesis = FontSynthesis.Weight,
        letterSpacing = 0.sp,
        lineHeight = 30.sp
    ),
    headlineMedium = TextStyle(
        fontFamily = ConnectoFonts.PrimaryFontFamily,
        fontSize = 20.sp,
        fontWeight = FontWeight.Medium,
        fontSynthesis = FontSynthesis.Weight,
        letterSpacing = 0.sp,
        lineHeight = 24.sp
    ),
    headlineSmall = TextStyle(
        fontFamily = ConnectoFonts.PrimaryFontFamily,
        fontSize = 18.sp,
        fontWeight = FontWeight.Medium,
        fontSynthesis = FontSynthesis.Weight,
        letterSpacing = 0.sp,
        lineHeight = 22.sp
    ),

    titleLarge = TextStyle(
        fontFamily = ConnectoFonts.PrimaryFontFamily,
        fontSize = 18.sp,
        fontWeight = FontWeight.Medium,
        fontSynthesis = FontSynthesis.Weight,
        letterSpacing = 0.sp,
        lineHeight = 22.sp
    ),
    titleMedium = TextStyle(
        fontFamily = ConnectoFonts.PrimaryFontFamily,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        fontSynthesis = FontSynthesis.Weight,
        letterSpacing = 0.sp,
        lineHeight = 20.sp
    ),
    titleSmall = TextStyle(
        fontFamily = ConnectoFonts.PrimaryFontFamily,
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
        fontSynthesis = FontSynthesis.Weight,
        letterSpacing = 0.sp,
        lineHeight = 18.sp
    ),

    bodyLarge = TextStyle(
        fontFamily = ConnectoFonts.PrimaryFontFamily,
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        fontSynthesis = FontSynthesis.Weight,
        letterSpacing = 0.sp,
        lineHeight = 20.sp
    ),
    bodyMedium = TextStyle(
        fontFamily = ConnectoFonts.PrimaryFontFamily,
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        fontSynthesis = FontSynthesis.Weight,
        letterSpacing = 0.sp,
        lineHeight = 18.sp
    ),
    bodySmall = TextStyle(
        fontFamily = ConnectoFonts.PrimaryFontFamily,
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        fontSynthesis = FontSynthesis.Weight,
        letterSpacing = 0.sp,
        lineHeight = 15.sp
    ),

    labelLarge = TextStyle(
        fontFamily = ConnectoFonts.PrimaryFontFamily,
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        fontSynthesis = FontSynthesis.Weight,
        letterSpacing = 0.sp,
        lineHeight = 18.sp
    ),
    labelMedium = TextStyle(
        fontFamily = ConnectoFonts.PrimaryFontFamily,
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        fontSynthesis = FontSynthesis.Weight,
        letterSpacing = 0.sp,
        lineHeight = 15.sp
    ),
    labelSmall = TextStyle(
        fontFamily = ConnectoFonts.PrimaryFontFamily,
        fontSize = 10.sp,
        fontWeight = FontWeight.Normal,
        fontSynthesis = FontSynthesis.Weight,
        letterSpacing = 0.sp,
        lineHeight = 12.sp
    )
)

// Additional typography helpers for common use cases
fun getCaptionStyle() = TextStyle(
    fontFamily = ConnectoFonts.PrimaryFontFamily,
    fontSize = 12.sp,
    fontWeight = FontWeight.Medium,
    fontSynthesis = FontSynthesis.Weight,
    letterSpacing = 0.sp,
    lineHeight = 15.sp
)

/**
 * Matches labelSmall's 10/12 sp metrics but uses Medium weight.
 */
fun getOverlineStyle() = TextStyle(
    fontFamily = ConnectoFonts.PrimaryFontFamily,
    fontSize = 10.sp,
    fontWeight = FontWeight.Medium,
    fontSynthesis = FontSynthesis.Weight,
    letterSpacing = 0.sp,
    lineHeight = 12.sp
)

/**
 * Line height equals font size at 8 sp, which leaves no extra leading between lines.
 */
fun getMicroStyle() = TextStyle(
    fontFamily = ConnectoFonts.PrimaryFontFamily,
    fontSize = 8.sp,
    fontWeight = FontWeight.Normal,
    fontSynthesis = FontSynthesis.Weight,
    letterSpacing = 0.sp,
    lineHeight = 8.sp
)

// Names callers use: the caption and overline styles read both as values and as calls.
@get:JvmName("captionStyleValue")
val captionStyle: TextStyle get() = getCaptionStyle()
/**
 * Kotlin keeps functions and properties in separate namespaces, so captionStyle works both as a
 * value and as a call, and both return a fresh copy.
 */
fun captionStyle() = getCaptionStyle()
fun caption() = getCaptionStyle()

/**
 * Without this name, the property getter would compile to getOverlineStyle and clash with the
 * function above.
 */
@get:JvmName("overlineStyleValue")
val overlineStyle: TextStyle get() = getOverlineStyle()
fun overlineStyle() = getOverlineStyle()

/**
 * The getter reads bodyMedium, which is 14 sp on an 18 sp line, on every access.
 */
val bodyStyle: TextStyle get() = AppTypography.bodyMedium
/**
 * Built once when the file's properties are initialized, unlike the getter-based styles around it.
 */
val Text_Medium_13 = TextStyle(
    fontFamily = ConnectoFonts.PrimaryFontFamily,
    fontSize = 13.sp,
    fontWeight = FontWeight.Medium,
    fontSynthesis = FontSynthesis.Weight,
    letterSpacing = 0.sp,
    lineHeight = 16.sp
)
/**
 * An 8 sp Bold white style, where Bold reaches the 600 threshold and is drawn as synthetic bold.
 */
val badgeTextStyle: TextStyle get() = getMicroStyle().copy(fontWeight = FontWeight.Bold, color = ComposeColor.White)
/**
 * Takes titleMedium at 16/20 sp Medium in the secondary family. Medium is weight 500, below 600,
 * so no bold is synthesized.
 */
val creditAmountTextStyle: TextStyle get() = AppTypography.titleMedium.copy(fontFamily = ConnectoFonts.SecondaryFontFamily)
/**
 * Caption metrics in Secondary with an underline. copy leaves every other field of the caption
 * style unchanged.
 */
val linkTextStyle: TextStyle get() = getCaptionStyle().copy(color = ComposeColor.Secondary, textDecoration = TextDecoration.Underline)
/**
 * Raises labelLarge, which is 14 sp Normal, to SemiBold (600). That meets the synthesis threshold,
 * so the tab text is drawn bolder in Primary.
 */
fun selectedTabStyle() = AppTypography.labelLarge.copy(fontWeight = FontWeight.SemiBold, color = ComposeColor.Primary)

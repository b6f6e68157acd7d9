/*
 * Defines the app's fixed palette as one Kotlin object: opaque base colors, accent and translucent
 * tones, and two-to-eleven-stop color lists meant for gradient brushes. A long block of aliases
 * follows, where each alias takes the value of a palette entry so that different names resolve to
 * the same color or list. Nothing here is mutable. Correctness depends only on declaration order,
 * since every alias and composite list reads entries declared above it.
 */
package com.fendelor.commonui.theme

import androidx.compose.ui.graphics.Color

/**
 * Color(...) reads its argument as 0xAARRGGBB, where the top byte is alpha. 0xFF is opaque and
 * 0x00 is fully transparent. Kotlin types literals above the Int range as Long, and smaller ones
 * such as 0x00000000 as Int; Compose accepts both.
 */
object ComposeColor {

    // ========== PRIMARY COLORS ==========
    val Primary = Color(0xFF0F1933)
    val Secondary = Color(0xFF4A7BF7)
    val Tertiary = Color(0xFFE9EFFE)
    val Error = Color(0xFFFF4747)
    val Warning = Color(0xFFFFDADA)
    val Success = Color(0xFF24D824)
    val Info = Color(0xFF26BF26)
    /**
     * The lowercase surface alias further down resolves to White, not to this value.
     */
    val Surface = Color(0XFF133F30)


    // ========== ACCENT COLORS ==========
    val Amber = Color(0xffFFC420)
    val Orange = Color(0XffFFB422)
    val Black = Color(0xFF000000)
    val Gray = Color(0xFF3D3D3D)
    val Slate = Color(0xFF7A7A7A)
    val Silver = Color(0xFFB8B8B8)
    val Background = Color(0xFFF0F0F0)
    val White = Color(0xffFFFFFF)

    /**
     * An alpha byte of zero makes the RGB part irrelevant, so this draws nothing.
     */
    val Transparent = Color(0x00000000)

    val Blue = Color(0XFF6E95F9)

    val Cyan = Color(0xFFC9D8FD)

    val DeepBlue = Color(0xFF0C1DA8)


    // ========== GRADIENTS & SHADES ==========
    val PrimaryGradient = listOf(
        Color(0XFF6284FF),
        Color(0xFFFF0000)
    )

    /**
     * Holds the same two colors as PrimaryGradient in the opposite order.
     */
    val PrimaryGradientReversed = listOf(
        Color(0xFFFF0000),
        Color(0XFF6284FF)
    )

    val SecondaryGradient = listOf(
        Color(0XFFE1E8FF),
        Color(0XFFEBBDCC)
    )

    val TopFade = listOf(
        Color(0XFFE6ECFF),
        White
    )

    /**
     * The first stop is white with alpha 0x00, so this blends from fully see-through to opaque
     * White instead of from a tint.
     */
    val BottomFade = listOf(
        Color(0X00ffffff),
        White
    )

    val EdgeFade = listOf(
        Color(0XFFDCF5DC),
        White
    )

    /**
     * A gradient brush spaces three colors at stops 0, 0.5 and 1. With the last two equal, the
     * blend happens in the first half and the second half stays flat.
     */
    val WarningGradient = listOf(
        Color(0XFFFED8D9),
        Color(0XFFE6ECFF),
        Color(0XFFE6ECFF)
    )


    /**
     * With five evenly spaced stops at 0, 0.25, 0.5, 0.75 and 1, the pink is flat up to 0.25,
     * blends into blue by 0.5, then stays blue to the end.
     */
    val StarGradient = listOf(
        Color(0XFFFED8D9),
        Color(0XFFFED8D9),
        Color(0XFFE6ECFF),
        Color(0XFFE6ECFF),
        Color(0XFFE6ECFF)
    )

    val InfoGradient = listOf(
        Color(0XFFC5C9F6),
        Color(0XFFFA9DA0),
    )

    val SuccessGradient = listOf(
        Color(0xFF0F1933),
        Color(0xFF0E308A)
    )

    /**
     * The second stop keeps Secondary's RGB at alpha 0x99, which is 153/255 or 60%, so the blue
     * fades toward partly transparent.
     */
    val BlueGradient = listOf(
        Color(0XFF4A7BF7),
        Color(0X994A7BF7)
    )

    /**
     * The list is symmetric, so a gradient peaks at Secondary in the middle and returns to White
     * at both ends.
     */
    val AccentBand = listOf(White, Secondary, White)



    /**
     * Eleven entries give evenly spaced stops 0.0, 0.1 and so on up to 1.0. White sits at index 5,
     * stop 0.5, so only the 0.4 to 0.6 span brightens. ShimmerColors points at this list.
     */
    val BackgroundStripes = listOf(
        Background,
        Background,
        Background,
        Background,
        Background,
        White,
        Background,
        Background,
        Background,
        Background,
        Background,
    )

    /**
     * Uses Info's RGB 26BF26 at alpha 0x29, which is 41/255 or about 16%.
     */
    val Navy = Color(0x2926BF26)
    /**
     * This and the next two entries are black at alpha 0x1A, 0x33 and 0x99, which is about 10%,
     * 20% and 60% opacity. Mint is the 60% one.
     */
    val Peach = Color(0x1A000000)
    val Cream = Color(0x33000000)

    val Mint = Color(0x99000000)
    /**
     * Uses Secondary's RGB at alpha 0x52, which is 82/255 or about 32%.
     */
    val Lavender = Color(0x524A7BF7)
    val Coral = Color(0xFF0D162B)

    val Sand = Color(0XffFDAFD0)
    /**
     * Has the same ARGB value as Background. Color is a value class, so the two compare equal.
     */
    val Pearl = Color(0XffF0F0F0)

    val ShadowLight = Color(0xFF1B2D5A)
    val ShadowMedium = Color(0xFFF7DFE6)
    val ShadowDark = Color(0xFFFED9DA)

    val Overlay = Color(0xFFFBF3FC)
    val Ripple = Color(0xFFFBEAF9)

    // ========== NAMES CALLERS USE (aliases of the palette above) ==========
    val TextPrimary = Primary
    /**
     * Each alias must stay below its target because object properties are initialized top to
     * bottom. JvmName renames this getter because textPrimary and TextPrimary would both compile
     * to getTextPrimary, which is a JVM signature clash. Each annotated alias below exists for the
     * same reason.
     */
    @get:JvmName("textPrimaryAlias") val textPrimary = Primary
    val primaryText = Primary
    val TextColor = Primary
    val TextDefault = Primary
    val DefaultText = Primary
    val BodyText = Gray
    val TitleText = Primary
    val heading = Primary
    val subheading = Gray
    val SubtitleText = Slate
    val LabelText = Slate
    val textSecondary = Slate
    val secondaryText = Slate
    val textTertiary = Silver
    val mutedText = Slate
    val Muted = Slate
    val placeholder = Silver
    val tileText = Gray
    val buttonText = White
    val ButtonTextColor = White
    val textUnselectedDark = Slate
    val highlightText = Secondary
    val TextHighlight = Secondary
    val successText = Info
    val replyName = Secondary
    val NoticeText = Gray
    @get:JvmName("primaryAlias") val primary = Primary
    @get:JvmName("secondaryAlias") val secondary = Secondary
    val SecondaryColor = Secondary
    val accent = Secondary
    val AccentColor = Secondary
    @get:JvmName("whiteAlias") val white = White
    val white100 = White
    @get:JvmName("blackAlias") val black = Black
    val black100 = Black
    @get:JvmName("errorAlias") val error = Error
    val ErrorColor = Error
    val alertColor = Error
    val alert = Error
    @get:JvmName("slateAlias") val slate = Slate
    @get:JvmName("grayAlias") val gray = Gray
    val Grey = Gray
    val light = Tertiary
    @get:JvmName("backgroundAlias") val background = Background
    /**
     * Maps to White, unlike the capitalized Surface constant.
     */
    @get:JvmName("surfaceAlias") val surface = White
    val onPrimary = White
    val OnSecondary = White
    val SuccessColor = Success
    @get:JvmName("successColorAlias") val successColor = Success
    val Red = Error
    val Teal = Info
    val Charcoal = Gray
    val gray77 = Gray
    val LightSilver = Background
    val PrimaryColorDark = Primary
    val PrimaryColorLight = Tertiary
    val primaryHover = Blue
    val highlight = Secondary
    val outline = Silver
    val disabled = Silver
    /**
     * Needs a distinct getter name, or Disabled and disabled would both compile to getDisabled.
     */
    @get:JvmName("DisabledAlias") val Disabled = Silver
    val PrimaryDisabled = Cyan
    val InactiveColor = Silver
    val ActiveColor = Secondary
    val IndicatorInactive = Silver
    val DividerColor = Silver
    val Divider = Silver
    val BonusDivider = Silver
    val menuOptionColor = Gray
    val statusInactive = Silver
    val statusActive = Success
    val statusContent = Gray
    val statusNormal = Slate
    val statusHighlight = Secondary
    val progressTrack = Background
    @get:JvmName("ProgressTrackAlias") val ProgressTrack = Background
    val ProgressTrackColor = Background
    val progressColor = Secondary
    val iconTint = Gray
    @get:JvmName("IconTintAlias") val IconTint = Gray
    val checkmarkColor = Success
    val cardBackground = White
    val CardBackgroundColor = White
    val CouponCardBgColor = Tertiary
    val bubbleBackground = Tertiary
    val waveformBackground = Tertiary
    val TitleBarBackground = White
    @get:JvmName("titleBarBackgroundAlias") val titleBarBackground = White
    val TitleBarColor = White
    val inputBackground = Background
    @get:JvmName("InputBackgroundAlias") val InputBackground = Background
    val inactiveBackground = Background
    val activeBackground = Tertiary
    val flagBackground = Background
    val dialogBackground = White
    val coachMarkBackground = Primary
    val CoachMarkColor = Primary
    val chipBackground = Tertiary
    val buttonBackground = Secondary
    val bannerBackground = Tertiary
    val TableBackground = Background
    val SheetBackground = White
    val BottomBarBackground = White
    val BadgeBackground = Error
    val NoticeBackground = Warning
    val HomeContentColor = Background
    val greenDotText = Info
    val greenDotBorder = White
    val greenDotBackground = Success
    val TimerWarning = Error
    val TimerDefault = Gray
    val PriceHighlight = Success
    val OfferHighlight = Amber
    val ReplyHighlight = Tertiary
    /**
     * Shadow is 10% black, while ShadowColor and ShadowTint are opaque colors.
     */
    val Shadow = Peach
    val ShadowColor = Secondary
    val ShadowTint = Black
    val GlowColor = Secondary
    /**
     * These gradient aliases refer to the same list objects declared above, so each one always has
     * the same stops as its source.
     */
    val borderGradient = PrimaryGradient
    val surfaceGradient = TopFade
    val promoGradient = InfoGradient
    val cardGradient = SecondaryGradient
    val glowGradient = AccentBand
    val headerGradient = TopFade
    val backgroundGradient = BottomFade
    val DialogGradient = TopFade
    val primaryPillGradient = BlueGradient
    val secondaryPillGradient = SecondaryGradient
    val GradientColors = PrimaryGradient
    /**
     * Uses the eleven-stop list with a single White band at the midpoint.
     */
    val ShimmerColors = BackgroundStripes
}

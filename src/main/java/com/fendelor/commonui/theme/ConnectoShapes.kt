/*
 * Holds the app's corner shapes as one object: a size scale of uniform rounded rectangles,
 * top-only sheet shapes, and asymmetric chip, bubble, drawer and card outlines. After these comes
 * a block of aliases that reuse the same shape instances under other names. Aliases depend on
 * declaration order, and several carry JvmName because two names that differ only in the case of
 * their first letter compile to the same getter.
 */
package com.fendelor.commonui.theme

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

object ConnectoShapes {
    /**
     * The radius scale runs XXSmall 2, XSmall 4, Small 8, Medium 12, MediumLarge 16, Large 20 and
     * XLarge 24 dp, which is not the declaration order.
     */
    val ShapeSmall = RoundedCornerShape(8.dp)
    val ShapeXSmall = RoundedCornerShape(4.dp)
    val ShapeXXSmall = RoundedCornerShape(2.dp)
    val ShapeMedium = RoundedCornerShape(12.dp)
    val ShapeLarge = RoundedCornerShape(20.dp)
    val ShapeXLarge = RoundedCornerShape(24.dp)
    val ShapeMediumLarge = RoundedCornerShape(16.dp)

    // Bottom sheets
    val SheetTop16 = RoundedCornerShape(
        topStart = 16.dp,
        topEnd = 16.dp,
    )

    /**
     * Corners not passed to RoundedCornerShape default to zero, so the SheetTop shapes round only
     * their top edge. SheetTopAlt16 has the same radii as SheetTop16.
     */
    val SheetTop20 = RoundedCornerShape(
        topStart = 20.dp,
        topEnd = 20.dp,
    )
    val SheetTop12 = RoundedCornerShape(
        topStart = 12.dp,
        topEnd = 12.dp,
    )

    val SheetTopAlt16 = RoundedCornerShape(
        topStart = 16.dp,
        topEnd = 16.dp,
    )

    // Common shapes
    val SquareShape = CircleShape

    // Custom shapes
    val ChipShape = RoundedCornerShape(
        topStart = 20.dp,
        topEnd = 8.dp,
        bottomEnd = 8.dp,
        bottomStart = 20.dp
    )

    /**
     * Start and End follow layout direction, so ChipShape's 20dp corners are on the left in
     * left-to-right text and move right in right-to-left. This mirror has the same radii as
     * BubbleShapeReversed, and ChipShape matches TicketShape.
     */
    val ChipShapeReversed = RoundedCornerShape(
        topStart = 8.dp,
        topEnd = 20.dp,
        bottomEnd = 20.dp,
        bottomStart = 8.dp
    )

    val LeftHeavyShape = RoundedCornerShape(
        topStart = 32.dp,
        topEnd = 8.dp,
        bottomEnd = 8.dp,
        bottomStart = 32.dp
    )

    val TicketShape = RoundedCornerShape(
        topStart = 20.dp,
        topEnd = 8.dp,
        bottomEnd = 8.dp,
        bottomStart = 20.dp
    )

    val BubbleShape = RoundedCornerShape(
        topStart = 8.dp,
        topEnd = 32.dp,
        bottomEnd = 32.dp,
        bottomStart = 8.dp
    )

    val BubbleShapeReversed = RoundedCornerShape(
        topStart = 8.dp,
        topEnd = 20.dp,
        bottomEnd = 20.dp,
        bottomStart = 8.dp
    )

    /**
     * Every corner except the top pair differs, with radii of 20, 24, 24 and 8 dp.
     */
    val DrawerShape = RoundedCornerShape(
        topStart = 20.dp,
        topEnd = 24.dp,
        bottomEnd = 24.dp,
        bottomStart = 8.dp
    )

    val CardShape = RoundedCornerShape(
        topStart = 20.dp,
        topEnd = 20.dp,
        bottomEnd = 20.dp,
        bottomStart = 8.dp
    )

    /**
     * The top corners default to zero, so only the bottom edge is rounded.
     */
    val BottomCornersShape = RoundedCornerShape(
        bottomEnd = 12.dp,
        bottomStart = 12.dp
    )

    // Names callers use (aliases of the shapes above)
    val circle = SquareShape
    /**
     * Renamed getter avoids a clash with SquareShape, which also compiles to getSquareShape.
     */
    @get:JvmName("squareShapeAlias") val squareShape = SquareShape
    /**
     * This is the 8dp rounded rectangle, whereas squareShape, Round, pill and circle are all
     * CircleShape.
     */
    val Square = ShapeSmall
    val Round = SquareShape
    val ButtonShape = ShapeMedium
    @get:JvmName("buttonShapeAlias") val buttonShape = ShapeMedium
    val small = ShapeSmall
    @get:JvmName("SmallAlias") val Small = ShapeSmall
    val SmallShape = ShapeSmall
    val card = ShapeMedium
    @get:JvmName("CardAlias") val Card = ShapeMedium
    @get:JvmName("cardShapeAlias") val cardShape = ShapeMedium
    val ShapeRounded = ShapeMediumLarge
    val roundedCornerShape12 = ShapeMedium
    val rounded = ShapeMedium
    val bottomSheet = SheetTop16
    val bottomSheetShape = SheetTop16
    @get:JvmName("BottomSheetShapeAlias") val BottomSheetShape = SheetTop16
    val receiverBubble = BubbleShape
    val receiverBubbleWithReply = BubbleShapeReversed
    /**
     * Senders use ChipShape and receivers use BubbleShape, so the two sides get different corner
     * patterns.
     */
    val SenderBubble = ChipShape
    val pill = SquareShape
    val extraSmall = ShapeXSmall
    val MediumLarge = ShapeMediumLarge
    val Chip = ChipShape
    @get:JvmName("chipShapeAlias") val chipShape = ChipShape
    val tileShape = ShapeMedium
    @get:JvmName("shapeMediumAlias") val shapeMedium = ShapeMedium
    val medium = ShapeMedium
    val large = ShapeLarge
    val shapeButtonSecondary1 = ShapeSmall
    val shapeBanner = ShapeMediumLarge
    val bannerShape = ShapeMediumLarge
    val menuShape = ShapeSmall
    val dialogShape = ShapeLarge
    @get:JvmName("DialogShapeAlias") val DialogShape = ShapeLarge
    val badgeShape = ShapeXSmall
    val ShapeBadge = ShapeXSmall
    val Badge = ShapeXSmall
    val Thumbnail = ShapeSmall
    val ShapeButton = ShapeMedium
    val ShadowShape = ShapeMedium
    val PriceShadowShape = ShapeSmall
    val Placeholder = ShapeXSmall
    /**
     * A fully round indicator, since SquareShape is CircleShape.
     */
    val IndicatorShape = SquareShape
}

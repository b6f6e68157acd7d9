/*
 * Routes two-argument calls to one of twelve bodies chosen by the integer selector a, using b and
 * c as captured values and the call's two arguments as inputs. Most bodies are composable content:
 * p1 is the Composer and p2 is the changed-flags integer. Some bodies only forward to another
 * composable. Three bodies (promo card, information dialog, credit breakdown) build their node
 * tree inline, and each node they open is closed by a later composer.s() in the same order. Kinds
 * 1 and 2 handle a drag offset and slot values, and any other selector forwards a view touch event
 * to Balloon.a.
 */
package androidx.compose.foundation.contextmenu

import android.view.MotionEvent
import android.view.View
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.material3.DividerKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.ComposeNodeLifecycleCallback
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.RecomposeScopeImpl
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.runtime.RememberManager
import androidx.compose.runtime.RememberObserverHolder
import androidx.compose.runtime.ReusableRememberObserver
import androidx.compose.runtime.SlotWriter
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.draw.DrawModifierKt
import androidx.compose.ui.draw.ShadowKt
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.GraphicsLayerModifierKt
import androidx.compose.ui.graphics.RectangleShapeKt
import androidx.compose.ui.graphics.TransformOriginKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnitKt
import androidx.navigation.NavHostController
import com.fendelor.MainActivity
import com.fendelor.audiocall.navigation.NavigationCallback
import com.fendelor.audiocall.viewmodel.user.ListStateMapper
import com.fendelor.commonui.composable.ActionButton
import com.fendelor.commonui.composable.HeightSpacer
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.composable.dialogs.BaseDialog
import com.fendelor.commonui.composable.dialogs.ButtonData
import com.fendelor.commonui.composable.others.StyledText
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoFonts
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.extensions.CollectFlowEffect
import com.fendelor.commonui.utility.extensions.withCardStyle
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.data.data.payment.InformationMessage
import com.fendelor.data.data.payout.CreditBreakdownEntries
import com.fendelor.data.remote.home.FreeCashEligibilityResponse
import com.fendelor.data.state.ConnectoState
import com.fendelor.home.composable.homeScreen.PendingWelcomePackFlow
import com.fendelor.home.viewmodel.user.UserHomeBaseViewModel
import com.fendelor.navigation.HomeNavGraph
import com.fendelor.payment.host.HostPaymentActionDispatcher
import com.fendelor.payment.ledger.UserLedgerContent
import com.fendelor.payout.view.KycSuccessScreen
import com.fendelor.utilities.extension.formatAmount
import com.skydoves.balloon.Balloon
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow

/**
 * Several two-argument lambdas merged into one class; [a] selects which body runs,
 * [b] and [c] are the captured values.
 */
class a_2(
    @JvmField val a: Int,
    @JvmField val b: Any?,
    @JvmField val c: Any?,
) : Function2<Any?, Any?, Any?> {

    /**
     * The argument order differs from the primary constructor: the two captured values come first
     * and the selector last. The third Int is not stored, so two instances that differ only in
     * that argument behave the same.
     */
    constructor(b: Any?, c: Any?, unused: Int, a: Int) : this(a, b, c)

    /**
     * Always builds a kind-1 instance, keeping ref as b and state as c. handle, dragRef and flag
     * are not stored, so invoke cannot read them.
     */
    constructor(
        ref: Ref.LongRef,
        state: TextFieldSelectionState,
        handle: Handle,
        dragRef: Ref.LongRef,
        flag: Boolean,
    ) : this(1, ref, state)

    /**
     * The casts of b, c, p1 and p2 depend on the selector. Building an instance with a kind whose
     * expected types do not match the captured values fails with ClassCastException only when
     * invoke runs, not when the instance is built.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The selector, the shared alignments, the box scope and the root Modifier are read once
        // here. The composable bodies below reuse them, so the card, dialog and rows share the
        // same base modifier and alignment objects.
        val kind = a
        val empty = Composer.Empty
        val columnAlignment = Alignment.Companion.n
        val boxScope = BoxScopeInstance
        val boxAlignment = Alignment.Companion.a
        val baseModifier = Modifier
        val second = c
        val first = b
        // Kinds 0, 3, 5, 6, 7, 9 and 10 only forward b, c and the composer to another composable,
        // and they ignore p2. They pass RecomposeScopeImplKt.a(1), except kind 9, which passes
        // RecomposeScopeImplKt.a(49), in place of the incoming flags.
        when (kind) {
            0 -> {
                val scope = first as ContextMenuScope
                val colors = second as ContextMenuColors
                val composer = p1 as Composer
                // Draws the context menu content from the captured scope with the captured colors.
                // The result is always Unit.
                scope.a(colors, composer, RecomposeScopeImplKt.a(1))
                return Unit
            }
            1 -> {
                val ref = first as Ref.LongRef
                val offset = p2 as Offset
                // Combines the packed value held in the LongRef with p2's packed offset through
                // Offset.f and writes the result back into the ref. The next call therefore starts
                // from the updated value.
                ref.element = Offset.f(ref.element, offset.a)
                throw NullPointerException()
            }
            2 -> {
                // Sorts one slot value p2 at index p1 by its runtime type. Node lifecycle
                // callbacks go only to manager.c. Remember holders and recompose scopes are first
                // passed to ComposerKt.g with the writer and index. Values of any other type are
                // left untouched.
                val manager = first as RememberManager
                val writer = second as SlotWriter
                val slot = p1 as Int
                if (p2 is ComposeNodeLifecycleCallback) {
                    manager.c(p2)
                } else if (p2 is RememberObserverHolder) {
                    // A holder that wraps a ReusableRememberObserver is skipped in full: neither
                    // ComposerKt.g nor manager.g is called for it.
                    if (p2.a !is ReusableRememberObserver) {
                        ComposerKt.g(writer, slot, p2)
                        manager.g(p2)
                    }
                } else if (p2 is RecomposeScopeImpl) {
                    ComposerKt.g(writer, slot, p2)
                    // Recompose scopes are not given to the RememberManager. Instead, their own
                    // d() is called after the slot is handled.
                    p2.d()
                }
                return Unit
            }
            3 -> {
                val activity = first as MainActivity
                val state = second as ConnectoState
                val composer = p1 as Composer
                // Renders the activity's content for the captured state. The activity is only the
                // receiver here; this lambda holds no state of its own.
                activity.StateContent(state, composer, RecomposeScopeImplKt.a(1))
                return Unit
            }
            4 -> {
                // Builds a promo card from an eligibility response. onClick is wired only to the
                // action button at the bottom of the card.
                val response = first as FreeCashEligibilityResponse
                val onClick = second as Function0<*>
                val composer = p1 as Composer
                val changed = p2 as Int
                // composer.q receives the low flag bit and whether the low two bits differ from 2.
                // Only when it returns true is the card emitted; otherwise the else branch calls
                // composer.F() and no content is built in this pass.
                if (composer.q(changed and 1, (changed and 3) != 2)) {
                    // The card fills the full width and is clipped to the card shape. Its
                    // background is the promo gradient brush, drawn in that same shape, and
                    // withCardStyle is applied around the result.
                    val fillWidth = SizeKt.g(baseModifier, 1.0f)
                    val shape = ConnectoShapes.cardShape
                    val cardModifier = withCardStyle(
                        BackgroundKt.a(
                            ClipKt.a(fillWidth, shape),
                            Brush.Companion.d(ComposeColor.promoGradient), shape, 4
                        )
                    )
                    val cardPolicy = BoxKt.d(boxAlignment, false)
                    // The key hash, the current locals and the materialized modifier are all read
                    // before the node is started, because Updater applies them to the node right
                    // after it is created or reused.
                    val cardKeyHash = composer.l().hashCode()
                    val cardLocals = composer.o()
                    val cardMaterialized = ComposedModifierKt.d(composer, cardModifier)
                    val constructor = ComposeUiNode.Companion.b
                    // Node emission stops here with an exception when composer.j() is null. The
                    // same guard comes before every node this file opens.
                    if (composer.j() == null) {
                        ComposablesKt.b()
                        throw NullPointerException()
                    }
                    composer.D()
                    // While composer.f() is true, a new node is built from the constructor;
                    // otherwise composer.p() is called instead. Measure policy, locals, key hash
                    // and modifier are then set the same way in both paths.
                    if (composer.f()) {
                        composer.E(constructor)
                    } else {
                        composer.p()
                    }
                    val setMeasurePolicy = ComposeUiNode.Companion.f
                    Updater.a(composer, cardPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.Companion.e
                    Updater.a(composer, cardLocals, setLocals)
                    val setKeyHash = ComposeUiNode.Companion.g
                    // The key hash is written only while inserting or when the value read from
                    // composer.y() differs from it. On an unchanged recomposition the write is
                    // skipped.
                    if (composer.f() || composer.y() != cardKeyHash) {
                        android.support.v4.media.a_2.A(cardKeyHash, composer, cardKeyHash, setKeyHash)
                    }
                    val setModifier = ComposeUiNode.Companion.d
                    Updater.a(composer, cardMaterialized, setModifier)
                    // Ribbon in the top-start corner, rotated by -45 degrees.
                    val flagModifier = BackgroundKt.b(
                        OffsetKt.c(
                            GraphicsLayerModifierKt.c(
                                PaddingKt.j(boxScope.f(baseModifier, boxAlignment), 0.0f, 30f, 0.0f, 0.0f, 13),
                                0.0f, -45.0f, TransformOriginKt.a(0.25f, 1.0f), null, 523007
                            ),
                            -30f, 0.0f, 2
                        ),
                        ComposeColor.flagBackground, RectangleShapeKt.a
                    )
                    // Opens the ribbon box as a child of the card. It stays open until
                    // composer.s() after the ribbon text, so the text ends up inside the rotated
                    // background.
                    val flagPolicy = BoxKt.d(boxAlignment, false)
                    val flagKeyHash = composer.l().hashCode()
                    val flagLocals = composer.o()
                    val flagMaterialized = ComposedModifierKt.d(composer, flagModifier)
                    if (composer.j() == null) {
                        ComposablesKt.b()
                        throw NullPointerException()
                    }
                    composer.D()
                    if (composer.f()) {
                        composer.E(constructor)
                    } else {
                        composer.p()
                    }
                    Updater.a(composer, flagPolicy, setMeasurePolicy)
                    Updater.a(composer, flagLocals, setLocals)
                    if (composer.f() || composer.y() != flagKeyHash) {
                        android.support.v4.media.a_2.A(flagKeyHash, composer, flagKeyHash, setKeyHash)
                    }
                    Updater.a(composer, flagMaterialized, setModifier)
                    val flagText = response.flagText
                    // A null flagText becomes an empty string, so the ribbon box is still emitted,
                    // just with no text.
                    val flag = flagText ?: ""
                    val baseColor = Color.c
                    val flagWeight = FontWeight.i
                    val flagSize = TextUnitKt.c(15)
                    // The ribbon label is drawn in Color.c at 15 sp with padding 40 and 8. The
                    // value 3 is passed as its text alignment.
                    TextKt.b(
                        flag, PaddingKt.g(baseModifier, 40f, 8f), baseColor, flagSize, flagWeight, 0L, null,
                        TextAlign(3), 0L, 0, false, 0, 0, null, composer, 1597872, 0, 261032
                    )
                    // Closes only the ribbon box. The card is still open, so the column built next
                    // becomes a sibling of the ribbon inside the card.
                    composer.s()
                    val columnModifier = SizeKt.g(baseModifier, 1.0f)
                    // A full-width column holds the amount, offer, sub text and button, stacked
                    // with Arrangement.c and the shared column alignment.
                    val columnPolicy = ColumnKt.a(Arrangement.c, columnAlignment, composer, 54)
                    val columnKeyHash = composer.l().hashCode()
                    val columnLocals = composer.o()
                    val columnMaterialized = ComposedModifierKt.d(composer, columnModifier)
                    if (composer.j() == null) {
                        ComposablesKt.b()
                        throw NullPointerException()
                    }
                    composer.D()
                    if (composer.f()) {
                        composer.E(constructor)
                    } else {
                        composer.p()
                    }
                    Updater.a(composer, columnPolicy, setMeasurePolicy)
                    Updater.a(composer, columnLocals, setLocals)
                    if (composer.f() || composer.y() != columnKeyHash) {
                        android.support.v4.media.a_2.A(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    Updater.a(composer, columnMaterialized, setModifier)
                    // The spacer is 32 high. It pushes the amount below the ribbon area, which is
                    // padded 30 from the top.
                    HeightSpacer(32f, composer, 6)
                    // formatAmount produces the headline from response.amount. It is styled at 100
                    // sp with line height 100 and letter spacing -4 in the display font.
                    val amountText = formatAmount(response.amount)
                    val fontFamily = ConnectoFonts.displayFont
                    val amountSize = TextUnitKt.c(100)
                    val amountSpacing = TextUnitKt.c(-4)
                    val amountLineHeight = TextUnitKt.c(100)
                    val heavyWeight = FontWeight.j
                    // Amount and offer share the heavy weight and the display font, but use
                    // different sizes and letter spacing: 100 and -4 against 34 and -2. Only the
                    // offer passes FontStyle(1).
                    val amountStyle = TextStyle(
                        0L, amountSize, heavyWeight, null, FontSynthesis(1), fontFamily, amountSpacing, null,
                        0, 0, amountLineHeight, 16645961
                    )
                    val surface = ComposeColor.surface
                    val accent = ComposeColor.accent
                    val iconTint = ComposeColor.iconTint
                    // StyledText receives surface, accent and icon tint as its three colors. The
                    // same three are passed for the offer line so both lines match.
                    StyledText(amountText, null, amountStyle, surface, accent, iconTint, null, null, null, composer, 0, 450)
                    val offerText = response.offerText
                    // A null offerText is shown as an empty styled line rather than being dropped,
                    // so the spacing below it does not change.
                    val offer = offerText ?: ""
                    val offerSize = TextUnitKt.c(34)
                    val offerSpacing = TextUnitKt.c(-2)
                    StyledText(
                        offer, null,
                        TextStyle(
                            0L, offerSize, heavyWeight, FontStyle(1), FontSynthesis(65535), fontFamily, offerSpacing,
                            null, 0, 0, 0L, 16777025
                        ),
                        surface, accent, iconTint, null, null, null, composer, 0, 450
                    )
                    HeightSpacer(10f, composer, 6)
                    val offerSubText = response.offerSubText
                    val subText = offerSubText ?: ""
                    // The sub text uses the theme's h style, drawn in the surface color, and spans
                    // 0.8 of the column width.
                    val subTextStyle = MaterialTheme.b(composer).h
                    val subTextModifier = SizeKt.g(baseModifier, 0.8f)
                    // Four colors are built from baseColor through Color.c with the factors 0.2,
                    // 0.1 and 0.05, ending in transparent. The list goes in that order to
                    // ListStateMapper inside the draw modifier behind the sub text.
                    val strongFade = Color.c(baseColor, 0.2f)
                    val mediumFade = Color.c(baseColor, 0.1f)
                    val lightFade = Color.c(baseColor, 0.05f)
                    val transparent = Color.f
                    val colorList = listOf(Color(strongFade), Color(mediumFade), Color(lightFade), Color(transparent))
                    TextKt.b(
                        subText, DrawModifierKt.b(subTextModifier, ListStateMapper(colorList, 1)), surface,
                        0L, null, 0L, null, TextAlign(3), 0L, 0, false, 0, 0, subTextStyle, composer, 0, 0, 130040
                    )
                    // The value 12 is used both as the spacer height and as the button's padding
                    // and shadow value. Changing it moves all three together.
                    val spacing = 12f
                    HeightSpacer(spacing, composer, 6)
                    // The button gets padding of 12 and 16, then a shadow of 12 in the card shape.
                    // A null buttonText shows an empty label.
                    val buttonModifier = ShadowKt.b(PaddingKt.g(baseModifier, spacing, 16f), spacing, shape, 28)
                    val buttonText = response.buttonText
                    // onClick is passed straight to ActionButton, so every tap on the button calls
                    // the captured lambda.
                    ActionButton(
                        buttonModifier, surface, 5, 0, 0, buttonText ?: "", accent, null, 0.0f, 0.0f,
                        0.0f, null, onClick, composer, 3462, 0, 8080
                    )
                    // These two calls close the column and then the card, matching the three nodes
                    // opened in this body once the ribbon has been closed.
                    composer.s()
                    composer.s()
                } else {
                    composer.F()
                }
                return Unit
            }
            5 -> {
                val flow = first as Flow<*>
                val collector = second as Function2<*, *, *>
                val composer = p1 as Composer
                // Hands the flow and its collector to CollectFlowEffect, which runs within this
                // composition.
                CollectFlowEffect(flow, collector, composer, RecomposeScopeImplKt.a(1))
                return Unit
            }
            6 -> {
                val controller = first as NavHostController
                val model = second as UserHomeBaseViewModel
                val composer = p1 as Composer
                // Starts the pending welcome-pack flow with the captured navigation controller and
                // view model.
                PendingWelcomePackFlow(controller, model, composer, RecomposeScopeImplKt.a(1))
                return Unit
            }
            7 -> {
                val model = first as ConnectoViewModel
                val callback = second as Function0<*>
                val composer = p1 as Composer
                // The argument order differs from the other forwarding kinds: the flags and
                // composer come before the model and callback.
                HomeNavGraph(RecomposeScopeImplKt.a(1), composer, model, callback)
                return Unit
            }
            8 -> {
                // Shows an information dialog. A null title or null message becomes an empty
                // string, so the dialog still opens with blank text.
                val message = first as InformationMessage
                val onDismiss = second as Function1<*, *>
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.q(changed and 1, (changed and 3) != 2)) {
                    val title = message.title
                    val titleText = title ?: ""
                    val body = message.message
                    val bodyText = body ?: ""
                    // The single button uses the accent color and the fixed label "Okay"; true is
                    // passed as its third argument.
                    val buttonData = ButtonData(ComposeColor.accent, "Okay", true)
                    // The dismiss wrapper is remembered. It is rebuilt through
                    // HostPaymentActionDispatcher only when onDismiss changed or the slot still
                    // holds Composer.Empty, and the new value is stored with composer.r. Otherwise
                    // the cached wrapper from composer.y() is reused, which keeps the same
                    // instance across recompositions.
                    val callbackChanged = composer.M(onDismiss)
                    var dismiss = composer.y()
                    if (callbackChanged || dismiss == empty) {
                        dismiss = HostPaymentActionDispatcher(16, onDismiss)
                        composer.r(dismiss)
                    }
                    // The remembered wrapper is cast to a zero-argument function and passed as the
                    // dialog's dismiss handler.
                    BaseDialog(
                        2131231943, 0L, false, 0.0f, 0.0f, titleText, 0L, bodyText, false, null, false, buttonData,
                        false, 0.0f, 0.0f, null, null, dismiss as Function0<*>, composer, 100663680, 384, 124506
                    )
                } else {
                    composer.F()
                }
                return Unit
            }
            9 -> {
                val modifier = first as Modifier
                val callback = second as Function0<*>
                val composer = p1 as Composer
                // Forwards with flags 49 instead of 1, unlike the other forwarding kinds.
                UserLedgerContent(modifier, callback, composer, RecomposeScopeImplKt.a(49))
                return Unit
            }
            10 -> {
                val text = first as String
                val navigation = second as NavigationCallback
                val composer = p1 as Composer
                // Shows the success screen with the captured text and navigation callback.
                KycSuccessScreen(text, navigation, composer, RecomposeScopeImplKt.a(1))
                return Unit
            }
            11 -> {
                // Builds the credit breakdown dialog: a root box holding a padded column of
                // header, fee rows, divider and total. onClose is only reached through the close
                // icon.
                val entries = first as CreditBreakdownEntries
                val onClose = second as Function0<*>
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.q(changed and 1, (changed and 3) != 2)) {
                    val rootPolicy = BoxKt.d(boxAlignment, false)
                    val rootKeyHash = composer.l().hashCode()
                    val rootLocals = composer.o()
                    // The root box materializes the plain base modifier, so it adds no size or
                    // padding of its own around the dialog column.
                    val rootMaterialized = ComposedModifierKt.d(composer, baseModifier)
                    val constructor = ComposeUiNode.Companion.b
                    if (composer.j() == null) {
                        ComposablesKt.b()
                        throw NullPointerException()
                    }
                    composer.D()
                    if (composer.f()) {
                        composer.E(constructor)
                    } else {
                        composer.p()
                    }
                    val setMeasurePolicy = ComposeUiNode.Companion.f
                    Updater.a(composer, rootPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.Companion.e
                    Updater.a(composer, rootLocals, setLocals)
                    val setKeyHash = ComposeUiNode.Companion.g
                    if (composer.f() || composer.y() != rootKeyHash) {
                        android.support.v4.media.a_2.A(rootKeyHash, composer, rootKeyHash, setKeyHash)
                    }
                    val setModifier = ComposeUiNode.Companion.d
                    Updater.a(composer, rootMaterialized, setModifier)
                    // Opens a group under this key and closes it at once with composer.H(), before
                    // the dialog column is built.
                    composer.N(213145699)
                    composer.H()
                    val dialogBackground = BackgroundKt.b(baseModifier, ComposeColor.surface, ConnectoShapes.dialogShape)
                    val padding = 20f
                    // The column is padded 20 inside a surface background shaped by the dialog
                    // shape. 280 is passed to SizeKt.x, and the base modifier is chained after
                    // that.
                    val dialogModifier = SizeKt.x(PaddingKt.f(dialogBackground, padding), 280f, 0.0f, 2).c1(baseModifier)
                    val columnPolicy = ColumnKt.a(Arrangement.c, columnAlignment, composer, 48)
                    val columnKeyHash = composer.l().hashCode()
                    val columnLocals = composer.o()
                    val columnMaterialized = ComposedModifierKt.d(composer, dialogModifier)
                    if (composer.j() == null) {
                        ComposablesKt.b()
                        throw NullPointerException()
                    }
                    composer.D()
                    if (composer.f()) {
                        composer.E(constructor)
                    } else {
                        composer.p()
                    }
                    Updater.a(composer, columnPolicy, setMeasurePolicy)
                    Updater.a(composer, columnLocals, setLocals)
                    if (composer.f() || composer.y() != columnKeyHash) {
                        android.support.v4.media.a_2.A(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    Updater.a(composer, columnMaterialized, setModifier)
                    // The full-width header box places the title with Alignment.Companion.e and
                    // the close icon with Alignment.Companion.f.
                    val headerModifier = SizeKt.g(baseModifier, 1.0f)
                    val headerPolicy = BoxKt.d(boxAlignment, false)
                    val headerKeyHash = composer.l().hashCode()
                    val headerLocals = composer.o()
                    val headerMaterialized = ComposedModifierKt.d(composer, headerModifier)
                    if (composer.j() == null) {
                        ComposablesKt.b()
                        throw NullPointerException()
                    }
                    composer.D()
                    if (composer.f()) {
                        composer.E(constructor)
                    } else {
                        composer.p()
                    }
                    Updater.a(composer, headerPolicy, setMeasurePolicy)
                    Updater.a(composer, headerLocals, setLocals)
                    if (composer.f() || composer.y() != headerKeyHash) {
                        android.support.v4.media.a_2.A(headerKeyHash, composer, headerKeyHash, setKeyHash)
                    }
                    Updater.a(composer, headerMaterialized, setModifier)
                    val titleStyle = MaterialTheme.b(composer).i
                    val titleColor = ComposeColor.textPrimary
                    TextKt.b(
                        "Credit Breakdown", boxScope.f(baseModifier, Alignment.Companion.e), titleColor, 0L, null, 0L,
                        null, null, 0L, 0, false, 0, 0, titleStyle, composer, 6, 0, 131064
                    )
                    // The close icon size reuses the padding value 20, so changing the padding
                    // also resizes the icon.
                    val closeModifier = boxScope.f(SizeKt.q(baseModifier, padding), Alignment.Companion.f)
                    // The click lambda is remembered the same way as in the dialog above: c_2 is
                    // rebuilt only when onClose changed or the slot is empty.
                    val callbackChanged = composer.M(onClose)
                    var close = composer.y()
                    if (callbackChanged || close == empty) {
                        close = c_2(onClose, 26)
                        composer.r(close)
                    }
                    ImageComposable(
                        ClickableKt.d(closeModifier, false, null, close as Function0<*>, 15), 2131231032, null,
                        ColorFilter.Companion.a(ComposeColor.iconTint), composer, 0, 4
                    )
                    // Closes the header box only; the column stays open for the rows that follow.
                    composer.s()
                    val spacing = 12f
                    HeightSpacer(spacing, composer, 6)
                    val withdrawalRowModifier = SizeKt.g(baseModifier, 1.0f)
                    // Every fee row shares this arrangement and vertical alignment, so labels and
                    // amounts line up across rows.
                    val rowArrangement = Arrangement.g
                    val rowAlignment = Alignment.Companion.j
                    val withdrawalPolicy = RowKt.a(rowArrangement, rowAlignment, composer, 6)
                    val withdrawalKeyHash = composer.l().hashCode()
                    val withdrawalLocals = composer.o()
                    val withdrawalMaterialized = ComposedModifierKt.d(composer, withdrawalRowModifier)
                    if (composer.j() == null) {
                        ComposablesKt.b()
                        throw NullPointerException()
                    }
                    composer.D()
                    if (composer.f()) {
                        composer.E(constructor)
                    } else {
                        composer.p()
                    }
                    Updater.a(composer, withdrawalPolicy, setMeasurePolicy)
                    Updater.a(composer, withdrawalLocals, setLocals)
                    if (composer.f() || composer.y() != withdrawalKeyHash) {
                        android.support.v4.media.a_2.A(withdrawalKeyHash, composer, withdrawalKeyHash, setKeyHash)
                    }
                    Updater.a(composer, withdrawalMaterialized, setModifier)
                    // The withdrawal label and value both use the primary text color but different
                    // theme styles, j for the label and h for the value.
                    TextKt.b(
                        "Withdrawal Amount", null, titleColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        MaterialTheme.b(composer).j, composer, 6, 0, 131066
                    )
                    TextKt.b(
                        entries.withdrawalAmount, null, titleColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        MaterialTheme.b(composer).h, composer, 0, 0, 131066
                    )
                    // Each row is opened and then closed before the next spacer, so rows never
                    // nest inside one another.
                    composer.s()
                    HeightSpacer(spacing, composer, 6)
                    val tdsRowModifier = SizeKt.g(baseModifier, 1.0f)
                    val tdsPolicy = RowKt.a(rowArrangement, rowAlignment, composer, 6)
                    val tdsKeyHash = composer.l().hashCode()
                    val tdsLocals = composer.o()
                    val tdsMaterialized = ComposedModifierKt.d(composer, tdsRowModifier)
                    if (composer.j() == null) {
                        ComposablesKt.b()
                        throw NullPointerException()
                    }
                    composer.D()
                    if (composer.f()) {
                        composer.E(constructor)
                    } else {
                        composer.p()
                    }
                    Updater.a(composer, tdsPolicy, setMeasurePolicy)
                    Updater.a(composer, tdsLocals, setLocals)
                    if (composer.f() || composer.y() != tdsKeyHash) {
                        android.support.v4.media.a_2.A(tdsKeyHash, composer, tdsKeyHash, setKeyHash)
                    }
                    Updater.a(composer, tdsMaterialized, setModifier)
                    // The label is built by a_2.n from the prefix, the percentage and the closing
                    // "%)". The percentage is used as given, with no formatting here.
                    val tdsLabel = android.support.v4.media.a_2.n("TDS (", entries.tdsPercentage, "%)")
                    val rowStyle = MaterialTheme.b(composer).k
                    val feeColor = ComposeColor.textSecondary
                    // The TDS row, the fee row and the commission row all share the secondary
                    // color and the k style, which sets them apart from the withdrawal and credit
                    // rows.
                    TextKt.b(tdsLabel, null, feeColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, rowStyle, composer, 0, 0, 131066)
                    TextKt.b(
                        entries.tds, null, feeColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        MaterialTheme.b(composer).k, composer, 0, 0, 131066
                    )
                    composer.s()
                    HeightSpacer(spacing, composer, 6)
                    val feeRowModifier = SizeKt.g(baseModifier, 1.0f)
                    val feePolicy = RowKt.a(rowArrangement, rowAlignment, composer, 6)
                    val feeKeyHash = composer.l().hashCode()
                    val feeLocals = composer.o()
                    val feeMaterialized = ComposedModifierKt.d(composer, feeRowModifier)
                    if (composer.j() == null) {
                        ComposablesKt.b()
                        throw NullPointerException()
                    }
                    composer.D()
                    if (composer.f()) {
                        composer.E(constructor)
                    } else {
                        composer.p()
                    }
                    Updater.a(composer, feePolicy, setMeasurePolicy)
                    Updater.a(composer, feeLocals, setLocals)
                    if (composer.f() || composer.y() != feeKeyHash) {
                        android.support.v4.media.a_2.A(feeKeyHash, composer, feeKeyHash, setKeyHash)
                    }
                    Updater.a(composer, feeMaterialized, setModifier)
                    TextKt.b(
                        "Convenience fee", null, feeColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        MaterialTheme.b(composer).k, composer, 6, 0, 131066
                    )
                    TextKt.b(
                        entries.fee, null, feeColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        MaterialTheme.b(composer).k, composer, 0, 0, 131066
                    )
                    composer.s()
                    // The commission row is shown only when a commission applies.
                    if (entries.commissionPercentageDouble > 0.0) {
                        // Each branch opens a group under its own key. The composer.H() after the
                        // if closes whichever group was opened, so both paths leave the group
                        // depth the same.
                        composer.N(-1392767807)
                        // This spacer sits inside the condition, so when no commission applies
                        // there is no gap left where the row would be. For example,
                        // commissionPercentageDouble 2.5 shows the row and its spacer, while 0.0
                        // hides both.
                        HeightSpacer(spacing, composer, 6)
                        val commissionRowModifier = SizeKt.g(baseModifier, 1.0f)
                        val commissionPolicy = RowKt.a(rowArrangement, rowAlignment, composer, 6)
                        val commissionKeyHash = composer.l().hashCode()
                        val commissionLocals = composer.o()
                        val commissionMaterialized = ComposedModifierKt.d(composer, commissionRowModifier)
                        if (composer.j() == null) {
                            ComposablesKt.b()
                            throw NullPointerException()
                        }
                        composer.D()
                        if (composer.f()) {
                            composer.E(constructor)
                        } else {
                            composer.p()
                        }
                        Updater.a(composer, commissionPolicy, setMeasurePolicy)
                        Updater.a(composer, commissionLocals, setLocals)
                        if (composer.f() || composer.y() != commissionKeyHash) {
                            android.support.v4.media.a_2.A(commissionKeyHash, composer, commissionKeyHash, setKeyHash)
                        }
                        Updater.a(composer, commissionMaterialized, setModifier)
                        // The commission label is built the same way as the TDS label, from the
                        // commission percentage.
                        TextKt.b(
                            android.support.v4.media.a_2.n("Agency commission (", entries.commissionPercentage, "%)"),
                            null, feeColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                            MaterialTheme.b(composer).k, composer, 0, 0, 131066
                        )
                        TextKt.b(
                            entries.commission, null, feeColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                            MaterialTheme.b(composer).k, composer, 0, 0, 131066
                        )
                        composer.s()
                    } else {
                        composer.N(-1408729831)
                    }
                    composer.H()
                    // The divider uses vertical padding equal to the row spacing of 12 and the
                    // accent color. The same color is reused for the credit amount below.
                    val dividerModifier = PaddingKt.h(baseModifier, 0.0f, spacing, 1)
                    val dividerColor = ComposeColor.accent
                    DividerKt.a(dividerModifier, 0.0f, dividerColor, composer, 6, 2)
                    val creditRowModifier = SizeKt.g(baseModifier, 1.0f)
                    val creditPolicy = RowKt.a(rowArrangement, rowAlignment, composer, 6)
                    val creditKeyHash = composer.l().hashCode()
                    val creditLocals = composer.o()
                    val creditMaterialized = ComposedModifierKt.d(composer, creditRowModifier)
                    if (composer.j() == null) {
                        ComposablesKt.b()
                        throw NullPointerException()
                    }
                    composer.D()
                    if (composer.f()) {
                        composer.E(constructor)
                    } else {
                        composer.p()
                    }
                    Updater.a(composer, creditPolicy, setMeasurePolicy)
                    Updater.a(composer, creditLocals, setLocals)
                    if (composer.f() || composer.y() != creditKeyHash) {
                        android.support.v4.media.a_2.A(creditKeyHash, composer, creditKeyHash, setKeyHash)
                    }
                    Updater.a(composer, creditMaterialized, setModifier)
                    TextKt.b(
                        "Credit Amount", null, titleColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        MaterialTheme.b(composer).h, composer, 6, 0, 131066
                    )
                    // The credit amount is the only row value drawn in the accent color, using the
                    // g style, so the total stands out from the fee rows.
                    TextKt.b(
                        entries.creditAmount, null, dividerColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        MaterialTheme.b(composer).g, composer, 0, 0, 131066
                    )
                    // Closes the credit row, then the column, then the root box. This matches the
                    // three containers still open at this point.
                    composer.s()
                    composer.s()
                    composer.s()
                } else {
                    // Skips the whole dialog when composer.q reports that nothing needs to run in
                    // this pass.
                    composer.F()
                }
                return Unit
            }
            else -> return Balloon.a(first as View, second as Balloon, p1 as View, p2 as MotionEvent)
        }
    }
}

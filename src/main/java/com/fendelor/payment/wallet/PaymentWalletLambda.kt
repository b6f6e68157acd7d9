/*
 * Implements a two-argument function object whose invoke picks one of six branches by the integer
 * type and casts its three captured values to what that branch expects. Type 0, and any type
 * outside 0 to 4, passes its captures and the Composer from p1 to SecureCardSheet or FreeCashCard.
 * Type 1 applies a chosen coupon through UserPaymentMethodsViewModel and then asks it to fetch
 * payment details again. Types 2, 3 and 4 take p1 as a Composer and p2 as an Int flag word and
 * build UI inline: a tax breakdown card with a total, an offer confirmation card with an Okay
 * button, and a pager caption with up to three dots. Captures that do not match the branch's casts
 * fail with ClassCastException.
 */
package com.fendelor.payment.wallet

import androidx.activity.compose.BackHandlerKt
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.draw.ShadowKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShapeKt
import androidx.compose.ui.graphics.shadow.Shadow
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration

import com.fendelor.commonui.composable.ButtonsKt
import com.fendelor.commonui.composable.ImageComposableKt
import com.fendelor.commonui.composable.SpacerKt
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.theme.ConnectoTypographyKt
import com.fendelor.commonui.utility.extensions.ModifierExtensionsKt
import com.fendelor.data.data.payment.TaxComponents
import com.fendelor.data.remote.home.FreeCashEligibilityResponse
import com.fendelor.data.state.UserPaymentPacksState
import com.fendelor.payment.viewmodel.PaymentStateUpdater
import com.fendelor.payment.viewmodel.UserPaymentMethodsViewModel

/**
 * captured1, captured2 and captured3 hold the values the selected branch needs, in the order that
 * branch casts them. type picks the branch in invoke and cannot change after construction. Types 1
 * to 4 can only come from this primary constructor, because the two secondary constructors fix
 * type to 5 and 0.
 */
class PaymentWalletLambda(
    @JvmField val captured1: Any?,
    @JvmField val captured2: Any?,
    @JvmField val captured3: Any?,
    @JvmField val type: Int,
) : (Any?, Any?) -> Any? {

    /**
     * Stores onFreeCashClick first and eligibility second, then fixes type to 5. invoke's else
     * branch undoes this order by casting captured2 to FreeCashEligibilityResponse and captured1
     * to () -> Unit. The trailing Int is dropped.
     */
    constructor(
        eligibility: FreeCashEligibilityResponse,
        onFreeCashClick: () -> Unit,
        packId: String,
        ignored: Int,
    ) : this(onFreeCashClick, eligibility, packId, 5)

    /**
     * Fixes type to 0, so the three lambdas reach SecureCardSheet in the order they are passed
     * here. The trailing Int is dropped.
     */
    constructor(
        loadMore: () -> Unit,
        refreshCoupons: () -> Unit,
        saleEnabled: () -> Unit,
        ignored: Int,
    ) : this(loadMore as Any, refreshCoupons as Any, saleEnabled as Any, 0)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // These shared values are read once before the when so every branch can reuse them.
        // emptyValue is compared by identity with the result of y() to decide whether a click
        // action has to be built anew.
        val emptyValue = Composer.Companion.a
        val backgroundShape = RectangleShapeKt.a
        val rowAlignment = Alignment.Companion.k
        val columnAlignment = Alignment.Companion.n
        val baseModifier = Modifier.Companion.a
        when (type) {
            0 -> {
                // Delegates the whole UI. RecomposeScopeImplKt.a(1) is computed on each call and
                // passed as the last argument.
                AddNewCardScreenKt.SecureCardSheet(
                    captured1 as () -> Unit,
                    captured2 as () -> Unit,
                    captured3 as () -> Unit,
                    p1 as Composer,
                    RecomposeScopeImplKt.a(1)
                )
            }
            1 -> {
                // Type 1: p1 is the coupon id and p2 the coupon code. The viewModel receives three
                // calls in a fixed order: track, update, then fetch.
                val viewModel = captured1 as UserPaymentMethodsViewModel
                val source = captured2 as String
                val state = captured3 as MutableState<*>
                val bestCouponId = p1 as String
                val bestCouponCode = p2 as String
                // The middle argument is the text "true" when bestCouponId is non-empty and
                // "false" when it is empty. For example, an id of "" with code "X1" is tracked as
                // ("X1", "false", source).
                viewModel.trackCouponApplied(bestCouponCode, (bestCouponId.length > 0).toString(), source)
                // The payment state is updated with the new coupon id before the details are
                // fetched. The 15 is passed to PaymentStateUpdater unchanged.
                viewModel.updatePaymentState(PaymentStateUpdater(bestCouponId, 15))
                // packId, paymentMethod and paymentSource come from three separate reads of
                // state.value, all taken after updatePaymentState has run. The coupon id comes
                // straight from p1, not from the state.
                viewModel.fetchPaymentDetails(
                    (state.value as UserPaymentMethodsViewModel.UserPaymentMethodsState).packId,
                    (state.value as UserPaymentMethodsViewModel.UserPaymentMethodsState).paymentMethod,
                    bestCouponId,
                    (state.value as UserPaymentMethodsViewModel.UserPaymentMethodsState).paymentSource
                )
            }
            // Type 2: a white card listing a header with a close icon, one row per tax component,
            // a separator and a total. A back handler and the icon both route through
            // GstDialogueDismissAction with the same viewModel and onAction.
            2 -> {
                val viewModel = captured1 as UserPaymentMethodsViewModel
                val onAction = captured2 as Function1<*, *>
                val state = captured3 as UserPaymentMethodsViewModel.UserPaymentMethodsState
                val currentComposer = p1 as Composer
                val bitFlags = p2 as Int
                // The check receives bitFlags and 1, plus whether the low two bits differ from 2.
                // For bitFlags 2 that is (0, false); for 3 it is (1, true). When q returns false,
                // nothing below is built and only F() is called.
                if (currentComposer.q(bitFlags and 1, (bitFlags and 3) != 2)) {
                    // Kotlin's Boolean or evaluates both sides, so A(viewModel) and M(onAction)
                    // are both called on every pass even when the first is true. The action is
                    // rebuilt only when either reports true or y() yields emptyValue. Otherwise
                    // whatever y() returned is used as is.
                    val changed = currentComposer.A(viewModel) or currentComposer.M(onAction)
                    var rememberedFirst = currentComposer.y()
                    if (changed || rememberedFirst === emptyValue) {
                        // Mode 0 goes to the back handler. The close icon below builds mode 2
                        // under the same checks.
                        rememberedFirst = GstDialogueDismissAction(viewModel, onAction, 0)
                        currentComposer.r(rememberedFirst)
                    }
                    BackHandlerKt.a(false, rememberedFirst as () -> Unit, currentComposer, 0, 1)
                    // The chain order is SizeKt.g with 1.0f, then ClipKt.a with
                    // ConnectoShapes.ShapeMedium, then BackgroundKt.b with White and
                    // backgroundShape. PaddingKt.f is applied to the finished chain, not inside
                    // it, so reordering these calls changes the modifier that is built.
                    val cardModifier = BackgroundKt.b(
                        ClipKt.a(SizeKt.g(baseModifier, 1.0f), ConnectoShapes.ShapeMedium),
                        ComposeColor.White,
                        backgroundShape
                    )
                    // 20f feeds both PaddingKt.f on the card and SizeKt.q for the close icon, so
                    // changing it alters both.
                    val padding = 20f
                    val paddedModifier = PaddingKt.f(cardModifier, padding)

                    // Column node
                    val columnPolicy = ColumnKt.a(Arrangement.h(12f), Alignment.Companion.m, currentComposer, 6)
                    // Each node here and in the rows below is set up in the same order. First the
                    // policy, the hash of l(), o() and the modifier from ComposedModifierKt.d are
                    // computed. If j() is null, ComposablesKt.b() is called and a
                    // NullPointerException is thrown. Then D() is called. E(nodeFactory) follows
                    // when f() is true, otherwise p(). Finally the policy, locals, hash and
                    // modifier go to their setters.
                    val columnHash = currentComposer.l().hashCode()
                    val columnLocals = currentComposer.o()
                    val columnModifier = ComposedModifierKt.d(currentComposer, paddedModifier)
                    // nodeFactory is reused for the header row's E call.
                    val nodeFactory = ComposeUiNode.Companion.b
                    if (currentComposer.j() == null) {
                        ComposablesKt.b()
                        throw NullPointerException()
                    }
                    currentComposer.D()
                    if (currentComposer.f()) {
                        currentComposer.E(nodeFactory)
                    } else {
                        currentComposer.p()
                    }
                    // setPolicy, setLocals, setHash and setModifier are read once here and reused
                    // by the header row. The tax rows and the total row read the same
                    // ComposeUiNode.Companion members again directly.
                    val setPolicy = ComposeUiNode.Companion.f
                    Updater.a(currentComposer, columnPolicy, setPolicy)
                    val setLocals = ComposeUiNode.Companion.e
                    Updater.a(currentComposer, columnLocals, setLocals)
                    val setHash = ComposeUiNode.Companion.g
                    // The hash setter call runs when f() is true or when y() differs from the
                    // computed hash. When neither holds, it is skipped.
                    if (currentComposer.f() || currentComposer.y() != columnHash) {
                        android.support.v4.media.a_2.A(columnHash, currentComposer, columnHash, setHash)
                    }
                    val setModifier = ComposeUiNode.Companion.d
                    Updater.a(currentComposer, columnModifier, setModifier)

                    // Header row
                    val headerRowModifier = SizeKt.g(baseModifier, 1.0f)
                    // Header row: the title takes weight 1.0f through rowScope.b with true and is
                    // placed before the close icon.
                    val headerRowPolicy = RowKt.a(Arrangement.a, rowAlignment, currentComposer, 48)
                    val headerRowHash = currentComposer.l().hashCode()
                    val headerRowLocals = currentComposer.o()
                    val headerRowMaterialized = ComposedModifierKt.d(currentComposer, headerRowModifier)
                    if (currentComposer.j() == null) {
                        ComposablesKt.b()
                        throw NullPointerException()
                    }
                    currentComposer.D()
                    if (currentComposer.f()) {
                        currentComposer.E(nodeFactory)
                    } else {
                        currentComposer.p()
                    }
                    Updater.a(currentComposer, headerRowPolicy, setPolicy)
                    Updater.a(currentComposer, headerRowLocals, setLocals)
                    if (currentComposer.f() || currentComposer.y() != headerRowHash) {
                        android.support.v4.media.a_2.A(headerRowHash, currentComposer, headerRowHash, setHash)
                    }
                    Updater.a(currentComposer, headerRowMaterialized, setModifier)
                    val baseStyle = MaterialTheme.b(currentComposer).i
                    // Gray is shared by the title text and the icon's ColorFilter, so changing
                    // composeColor recolours both.
                    val composeColor = ComposeColor.Gray
                    val rowScope = RowScopeInstance.a
                    TextKt.b(
                        "Taxes and other charges", rowScope.b(baseModifier, 1.0f, true), composeColor, 0L, null, 0L,
                        null, TextAlign(3), 0L, 2, false, 1, 0, baseStyle, currentComposer, 6, 24960, 109560
                    )
                    // The icon's size reuses padding, which is 20f.
                    val iconSize = SizeKt.q(baseModifier, padding)
                    val changed2 = currentComposer.A(viewModel) or currentComposer.M(onAction)
                    var rememberedFirst2 = currentComposer.y()
                    if (changed2 || rememberedFirst2 === emptyValue) {
                        rememberedFirst2 = GstDialogueDismissAction(viewModel, onAction, 2)
                        currentComposer.r(rememberedFirst2)
                    }
                    // Clicking the icon runs GstDialogueDismissAction mode 2. It is remembered
                    // under the same A, M and emptyValue checks as the back action.
                    val iconModifier = ModifierExtensionsKt.clickable(iconSize, rememberedFirst2 as () -> Unit)
                    val colorFilter = ColorFilter.Companion.a(composeColor)
                    ImageComposableKt.ImageComposable(iconModifier, 2131231032, null, colorFilter, currentComposer, 0, 4)
                    // This s() pairs with the header row's D(). The column's own D() is paired
                    // with the last s() of this branch.
                    currentComposer.s()

                    // One row per tax component
                    currentComposer.N(-1745452777)
                    // taxComponents is cast to List<TaxComponents>. Each element gets one row
                    // built with the same node steps as the header, and the s() at the end of the
                    // loop body pairs with that row's D().
                    for (data in state.newPaymentState.taxComponents as List<TaxComponents>) {
                        val itemRowModifier = SizeKt.g(baseModifier, 1.0f)
                        val itemRowPolicy = RowKt.a(Arrangement.a, rowAlignment, currentComposer, 48)
                        val itemRowHash = currentComposer.l().hashCode()
                        val itemRowLocals = currentComposer.o()
                        val itemRowMaterialized = ComposedModifierKt.d(currentComposer, itemRowModifier)
                        val itemNodeFactory = ComposeUiNode.Companion.b
                        if (currentComposer.j() == null) {
                            ComposablesKt.b()
                            throw NullPointerException()
                        }
                        currentComposer.D()
                        if (currentComposer.f()) {
                            currentComposer.E(itemNodeFactory)
                        } else {
                            currentComposer.p()
                        }
                        Updater.a(currentComposer, itemRowPolicy, ComposeUiNode.Companion.f)
                        Updater.a(currentComposer, itemRowLocals, ComposeUiNode.Companion.e)
                        val itemSetHash = ComposeUiNode.Companion.g
                        if (currentComposer.f() || currentComposer.y() != itemRowHash) {
                            android.support.v4.media.a_2.A(itemRowHash, currentComposer, itemRowHash, itemSetHash)
                        }
                        Updater.a(currentComposer, itemRowMaterialized, ComposeUiNode.Companion.d)
                        val text = data.name
                        // A null name still calls N, with a key different from the non-null case,
                        // and both paths reach the single H after the if. For example, a component
                        // with a null name and a non-null amount makes N(1126892748) and H, then
                        // N(1127543997), the amount text and H.
                        if (text == null) {
                            currentComposer.N(1126892748)
                        } else {
                            currentComposer.N(1126892749)
                            val nameStyle = MaterialTheme.b(currentComposer).k
                            // The name takes weight 1.0f through rowScope.b. The amount below gets
                            // a null modifier.
                            TextKt.b(
                                text, rowScope.b(baseModifier, 1.0f, true), ComposeColor.Gray, 0L, null, 0L, null,
                                null, 0L, 2, false, 1, 0, nameStyle, currentComposer, 0, 24960, 110584
                            )
                        }
                        currentComposer.H()
                        val amount = data.amount
                        // Unlike the name block, the amount block calls H inside each arm. Each
                        // path still makes exactly one N and one H.
                        if (amount == null) {
                            currentComposer.N(1127543996)
                            currentComposer.H()
                        } else {
                            currentComposer.N(1127543997)
                            val amountStyle = MaterialTheme.b(currentComposer).k
                            TextKt.b(
                                amount, null, ComposeColor.Gray, 0L, null, 0L, null, null, 0L, 2, false, 1, 0,
                                amountStyle, currentComposer, 0, 24960, 110586
                            )
                            currentComposer.H()
                        }
                        currentComposer.s()
                    }
                    currentComposer.H()
                    // The separator sits after the last tax row and before the total row, drawn in
                    // Slate.
                    SpacerKt.Spacer(baseModifier, 0.5f, 0.0f, ComposeColor.Slate, 0.0f, 0.0f, currentComposer, 54, 52)

                    // Total row
                    val totalRowModifier = SizeKt.g(baseModifier, 1.0f)
                    // Total row: the "Total" label takes weight 1.0f and is followed by the
                    // amount.
                    val totalRowPolicy = RowKt.a(Arrangement.a, rowAlignment, currentComposer, 48)
                    val totalRowHash = currentComposer.l().hashCode()
                    val totalRowLocals = currentComposer.o()
                    val totalRowMaterialized = ComposedModifierKt.d(currentComposer, totalRowModifier)
                    val totalNodeFactory = ComposeUiNode.Companion.b
                    if (currentComposer.j() == null) {
                        ComposablesKt.b()
                        throw NullPointerException()
                    }
                    currentComposer.D()
                    if (currentComposer.f()) {
                        currentComposer.E(totalNodeFactory)
                    } else {
                        currentComposer.p()
                    }
                    Updater.a(currentComposer, totalRowPolicy, ComposeUiNode.Companion.f)
                    Updater.a(currentComposer, totalRowLocals, ComposeUiNode.Companion.e)
                    val totalSetHash = ComposeUiNode.Companion.g
                    if (currentComposer.f() || currentComposer.y() != totalRowHash) {
                        android.support.v4.media.a_2.A(totalRowHash, currentComposer, totalRowHash, totalSetHash)
                    }
                    Updater.a(currentComposer, totalRowMaterialized, ComposeUiNode.Companion.d)
                    val totalStyle = MaterialTheme.b(currentComposer).k
                    TextKt.b(
                        "Total", rowScope.b(baseModifier, 1.0f, true), ComposeColor.Gray, 0L, null, 0L, null, null, 0L,
                        0, false, 0, 0, totalStyle, currentComposer, 6, 0, 131064
                    )
                    // The amount shown is state.newPaymentState.gstAmount as given, not a sum of
                    // the component amounts above. It uses style i and Secondary, so it stands
                    // apart from the Gray labels.
                    val gstAmount = state.newPaymentState.gstAmount
                    val gstStyle = MaterialTheme.b(currentComposer).i
                    TextKt.b(
                        gstAmount, null, ComposeColor.Secondary, 0L, null, 0L, null, null, 0L, 2, false, 1, 0, gstStyle,
                        currentComposer, 0, 24960, 110586
                    )
                    // These two s() calls pair first with the total row's D() and then with the
                    // column's D().
                    currentComposer.s()
                    currentComposer.s()
                } else {
                    // Reached when q returns false, so the card is not built on this pass.
                    currentComposer.F()
                }
            }
            // Type 3: state supplies isDiscount, newPaymentState supplies the labels and the
            // discountedPrice check, and onAction goes to the Okay button's action.
            3 -> {
                val state = captured1 as UserPaymentMethodsViewModel.UserPaymentMethodsState
                val newPaymentState = captured2 as UserPaymentMethodsViewModel.NewPaymentState
                val onAction = captured3 as Function1<*, *>
                val currentComposer = p1 as Composer
                val bitFlags = p2 as Int
                if (currentComposer.q(bitFlags and 1, (bitFlags and 3) != 2)) {
                    val fullWidth = SizeKt.g(baseModifier, 1.0f)
                    val cardColor = ComposeColor.White
                    // 12f is used both for the card's rounded corners and as the ActionButton's
                    // cornerRadius argument.
                    val cornerRadius = 12f
                    val cardModifier = PaddingKt.f(
                        BackgroundKt.b(fullWidth, cardColor, RoundedCornerShapeKt.a(cornerRadius)),
                        20f
                    )
                    // The column is set up with the same node steps as in type 2, using this
                    // branch's own policy and padded card modifier.
                    val columnPolicy = ColumnKt.a(Arrangement.c, columnAlignment, currentComposer, 48)
                    val columnHash = currentComposer.l().hashCode()
                    val columnLocals = currentComposer.o()
                    val columnModifier = ComposedModifierKt.d(currentComposer, cardModifier)
                    val nodeFactory = ComposeUiNode.Companion.b
                    if (currentComposer.j() == null) {
                        ComposablesKt.b()
                        throw NullPointerException()
                    }
                    currentComposer.D()
                    if (currentComposer.f()) {
                        currentComposer.E(nodeFactory)
                    } else {
                        currentComposer.p()
                    }
                    Updater.a(currentComposer, columnPolicy, ComposeUiNode.Companion.f)
                    Updater.a(currentComposer, columnLocals, ComposeUiNode.Companion.e)
                    val setHash = ComposeUiNode.Companion.g
                    if (currentComposer.f() || currentComposer.y() != columnHash) {
                        android.support.v4.media.a_2.A(columnHash, currentComposer, columnHash, setHash)
                    }
                    Updater.a(currentComposer, columnModifier, ComposeUiNode.Companion.d)
                    val isDiscount = state.isDiscount
                    // When isDiscount is false, an "Extra" heading comes first. When it is true,
                    // only N and H are called, with key -545569464, which the next optional block
                    // also uses for its empty case.
                    if (!isDiscount) {
                        currentComposer.N(-506547718)
                        val extraStyle = MaterialTheme.b(currentComposer).i
                        TextKt.b(
                            "Extra", null, ComposeColor.TextDefault, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                            extraStyle, currentComposer, 6, 0, 131066
                        )
                    } else {
                        currentComposer.N(-545569464)
                    }
                    currentComposer.H()
                    // discountedPrice is only checked for emptiness here and below. The visible
                    // texts come from offerLabel and discountedPriceLabel.
                    if (newPaymentState.discountedPrice.length > 0) {
                        currentComposer.N(-506165550)
                        val offer = newPaymentState.offerLabel
                        SpacerKt.HeightSpacer(4f, currentComposer, 6)
                        val struckStyle = MaterialTheme.b(currentComposer).d
                        TextKt.b(
                            offer, null, ComposeColor.TextDefault, 0L, null, 0L, TextDecoration.d, null, 0L, 0, false,
                            0, 0, struckStyle, currentComposer, 805306368, 0, 130554
                        )
                    } else {
                        currentComposer.N(-545569464)
                    }
                    currentComposer.H()
                    // spacing (4f) is used by the two HeightSpacer calls around the price. The
                    // spacer before the offer label uses its own literal 4f.
                    val spacing = 4f
                    SpacerKt.HeightSpacer(spacing, currentComposer, 6)
                    // Traced cases: with a non-empty discountedPrice and isDiscount true, the card
                    // shows offerLabel with TextDecoration.d, then discountedPriceLabel with a
                    // shadow, then "Discount applied!". With an empty discountedPrice and
                    // isDiscount false, it shows "Extra", then offerLabel alone, then "Cashback
                    // applied!".
                    if (newPaymentState.discountedPrice.length > 0) {
                        currentComposer.N(-505463989)
                        val priceLabel = newPaymentState.discountedPriceLabel
                        val priceStyle = MaterialTheme.b(currentComposer).a
                        val priceColor = ComposeColor.PriceHighlight
                        // The shadow colour comes from Color.c applied to ShadowTint and 0.16f. It
                        // is attached through ShadowKt.a with PriceShadowShape, to the discounted
                        // price text only.
                        val shadow = Shadow(8f, 60, Color.c(ComposeColor.ShadowTint, 0.16f))
                        TextKt.b(
                            priceLabel, ShadowKt.a(baseModifier, ConnectoShapes.PriceShadowShape, shadow), priceColor,
                            0L, null, 0L, null, null, 0L, 0, false, 0, 0, priceStyle, currentComposer, 0, 0, 131064
                        )
                        currentComposer.H()
                    } else {
                        currentComposer.N(-504708488)
                        val offer = newPaymentState.offerLabel
                        // With isDiscount true, the text is built by a_2.m from offer and " Off!".
                        // Otherwise offer is used unchanged.
                        val offerText = if (isDiscount) android.support.v4.media.a_2.m(offer, " Off!") else offer
                        val offerStyle = MaterialTheme.b(currentComposer).b
                        TextKt.b(
                            offerText, null, ComposeColor.TextDefault, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                            offerStyle, currentComposer, 0, 0, 131066
                        )
                        currentComposer.H()
                    }
                    SpacerKt.HeightSpacer(spacing, currentComposer, 6)
                    // Only isDiscount chooses this message. An empty discountedPrice does not
                    // change it.
                    val message = if (isDiscount) "Discount applied!" else "Cashback applied!"
                    val messageStyle = MaterialTheme.b(currentComposer).k
                    TextKt.b(
                        message, null, ComposeColor.Slate, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, messageStyle,
                        currentComposer, 0, 0, 131066
                    )
                    SpacerKt.HeightSpacer(16f, currentComposer, 6)
                    val buttonHeight = 40f
                    // Only M(onAction) is checked, since OkayClickAction is built from 0 and
                    // onAction alone. If M reports false and y() is not emptyValue, the value from
                    // y() goes to the button.
                    val changed = currentComposer.M(onAction)
                    var onOkay = currentComposer.y()
                    if (changed || onOkay === emptyValue) {
                        onOkay = OkayClickAction(0, onAction)
                        currentComposer.r(onOkay)
                    }
                    // cornerRadius (12f) and buttonHeight (40f) are passed to ActionButton
                    // together with the string "Okay".
                    ButtonsKt.ActionButton(
                        null, 0L, null, 0, null, "Okay", 0L, null, null, false, cornerRadius, buttonHeight,
                        onOkay as () -> Unit, currentComposer, 196608, 54, 991
                    )
                    // Pairs with the column's D(). No row nodes are opened in this branch.
                    currentComposer.s()
                } else {
                    currentComposer.F()
                }
            }
            // Type 4: a column built with Arrangement.h(6f) holds a position caption above a row
            // of up to three dots.
            4 -> {
                val pagerState = captured1 as PagerState
                val packsState = captured2 as UserPaymentPacksState
                val selectedIndex = captured3 as State<*>
                val currentComposer = p1 as Composer
                val bitFlags = p2 as Int
                val packs = PaymentPacksScreenKt.packsList
                // The same flag check as in types 2 and 3: when q returns false, only F() is
                // called.
                if (currentComposer.q(bitFlags and 1, (bitFlags and 3) != 2)) {
                    val columnPolicy = ColumnKt.a(Arrangement.h(6f), columnAlignment, currentComposer, 54)
                    val columnHash = currentComposer.l().hashCode()
                    val columnLocals = currentComposer.o()
                    val columnModifier = ComposedModifierKt.d(currentComposer, baseModifier)
                    val nodeFactory = ComposeUiNode.Companion.b
                    if (currentComposer.j() == null) {
                        ComposablesKt.b()
                        throw NullPointerException()
                    }
                    currentComposer.D()
                    if (currentComposer.f()) {
                        currentComposer.E(nodeFactory)
                    } else {
                        currentComposer.p()
                    }
                    val setPolicy = ComposeUiNode.Companion.f
                    Updater.a(currentComposer, columnPolicy, setPolicy)
                    val setLocals = ComposeUiNode.Companion.e
                    Updater.a(currentComposer, columnLocals, setLocals)
                    val setHash = ComposeUiNode.Companion.g
                    if (currentComposer.f() || currentComposer.y() != columnHash) {
                        android.support.v4.media.a_2.A(columnHash, currentComposer, columnHash, setHash)
                    }
                    val setModifier = ComposeUiNode.Companion.d
                    Updater.a(currentComposer, columnModifier, setModifier)
                    // The caption is k() plus one over couponList.size. If k() gives 0 and there
                    // are 4 coupons, the text is "1/4". With an empty couponList, it reads "1/0".
                    val pageText = "${pagerState.k() + 1}/${packsState.couponList.size}"
                    val pageStyle = ConnectoTypographyKt.captionStyle()
                    TextKt.b(
                        pageText, null, ComposeColor.Gray, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, pageStyle,
                        currentComposer, 0, 0, 131066
                    )

                    // Page indicator dots
                    val rowPolicy = RowKt.a(Arrangement.h(3f), rowAlignment, currentComposer, 54)
                    // The dot row reuses nodeFactory and the setters read for the column above.
                    val rowHash = currentComposer.l().hashCode()
                    val rowLocals = currentComposer.o()
                    val rowModifier = ComposedModifierKt.d(currentComposer, baseModifier)
                    if (currentComposer.j() == null) {
                        ComposablesKt.b()
                        throw NullPointerException()
                    }
                    currentComposer.D()
                    if (currentComposer.f()) {
                        currentComposer.E(nodeFactory)
                    } else {
                        currentComposer.p()
                    }
                    Updater.a(currentComposer, rowPolicy, setPolicy)
                    Updater.a(currentComposer, rowLocals, setLocals)
                    if (currentComposer.f() || currentComposer.y() != rowHash) {
                        android.support.v4.media.a_2.A(rowHash, currentComposer, rowHash, setHash)
                    }
                    Updater.a(currentComposer, rowModifier, setModifier)
                    // This N pairs with the H after the loop. Zero dots leave only the N and H.
                    currentComposer.N(-1469277839)
                    val size = packsState.couponList.size
                    // The dot count is capped at 3. A size of 5 gives 3 dots, 2 gives 2, and 0
                    // gives none.
                    val dotCount = if (size > 3) 3 else size
                    // A dot takes Slate when its index equals selectedIndex.value converted
                    // through Number.toInt(). Any other dot takes IndicatorInactive. A selected
                    // value of 3 or more, or below 0, leaves every dot inactive. The dots follow
                    // selectedIndex, not pagerState, so they and the caption come from different
                    // sources.
                    for (index in 0 until dotCount) {
                        BoxKt.a(
                            BackgroundKt.b(
                                ClipKt.a(SizeKt.q(baseModifier, 5f), ConnectoShapes.IndicatorShape),
                                if (index == (selectedIndex.value as Number).toInt()) ComposeColor.Slate else ComposeColor.IndicatorInactive,
                                backgroundShape
                            ),
                            currentComposer,
                            0
                        )
                    }
                    currentComposer.H()
                    // The two s() calls pair first with the dot row's D() and then with the
                    // column's D().
                    currentComposer.s()
                    currentComposer.s()
                } else {
                    currentComposer.F()
                }
            }
            else -> {
                // Every type outside 0 to 4 reaches here, including the 5 set by the first
                // secondary constructor. captured2 is cast to the eligibility and captured1 to the
                // click action, matching that constructor's swapped order.
                PaymentPacksScreenKt.FreeCashCard(
                    captured2 as FreeCashEligibilityResponse,
                    captured1 as () -> Unit,
                    captured3 as String,
                    p1 as Composer,
                    RecomposeScopeImplKt.a(1)
                )
            }
        }
        // Every branch ends here, so callers always receive Unit unless a cast or the null check
        // threw.
        return Unit
    }
}

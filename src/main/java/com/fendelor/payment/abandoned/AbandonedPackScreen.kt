/*
 * Shows a full-screen offer for a recharge pack, with a header chosen from the pack's discount
 * fields, a payment section of UPI apps, card or QR, and a pay button. AbandonedPackScreen
 * collects the view model's state and asset flows, picks a layout variant, and derives the button
 * state and card flag before handing everything to PackContent. Every user tap becomes an
 * AbandonedPackAction passed to the view model's onAction. The view model's side-effect flow is
 * consumed by ObserveNavigation, which turns effects into navigation, toasts or bitmap sharing.
 * InitParams is sent on entry, and until the state carries a non-empty amountBeforeTax only a
 * loading or no-internet view is shown.
 */
package com.fendelor.payment.abandoned

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.compose.ui.platform.LocalContext
import com.fendelor.data.sideEffect.BaseSideEffect
import com.fendelor.data.sideEffect.PaymentSideEffect
import com.fendelor.navigation.routes.HomeRoutes
import com.fendelor.navigation.routes.PaymentRoutes
import com.fendelor.payment.navigation.navigateOnPaymentStatusReceived
import com.fendelor.utilities.extension.showToast
import com.fendelor.utilities.extension.shareBitmap
import com.fendelor.utilities.Log
import com.fendelor.commonui.composable.AppImage
import com.fendelor.commonui.composable.HeightSpacer
import com.fendelor.commonui.composable.LoadingScreen
import com.fendelor.commonui.composable.NoInternetState
import com.fendelor.commonui.composable.PayByCardSection
import com.fendelor.commonui.composable.PaymentFooter
import com.fendelor.commonui.composable.PrimaryButton
import com.fendelor.commonui.composable.QRCodeDialog
import com.fendelor.commonui.composable.bottomSheet.UpiAppsSection
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.extensions.ObserveAsEvents
import com.fendelor.commonui.utility.extensions.applyScreenInsets
import com.fendelor.data.RechargePack
import com.fendelor.data.data.payment.PaymentMethodType
import com.fendelor.data.runtime.AbandonedUiAssets
import com.fendelor.payment.R
import com.fendelor.payment.utils.getAppIconResId

/**
 * Header for the two discount layouts, which share one visual frame and differ in the badge and
 * the amounts they quote. Values are placed into the strings exactly as RechargePack holds them,
 * so formatting of prices comes from the pack, not from here. For example, with symbol "$" and
 * price "99" the first offer line reads "Recharge for just $99".
 */
@Composable
fun PackOfferHeader(
    pack: RechargePack,
    variant: AbandonedPackLayoutVariant,
    currencySymbol: String
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally

    ) {
        Text(
            text = "Don\u2019t Miss Out on",
            color = ComposeColor.Slate,
            style = MaterialTheme.typography.titleSmall
        )

        Text(
            text = "the Best Offers",
            color = ComposeColor.Gray,
            style = MaterialTheme.typography.displayMedium
        )


        Row(
            modifier = Modifier.fillMaxWidth(0.7f),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            AppImage(Modifier.height(10.dp), R.drawable.ic_flower)

        }
        HeightSpacer(20.dp)

        // Any variant other than TalktimeDiscount takes the offer branch. PackContent only passes
        // TalktimeDiscount or OfferDiscount here. AbandonedPackScreen picks TalktimeDiscount only
        // when talkTimeDiscountPercent is non-null, so the badge never shows a null percentage on
        // this path.
        if (variant == AbandonedPackLayoutVariant.TalktimeDiscount) {
            DiscountBadge(
                modifier = Modifier.fillMaxWidth(0.6f),
                percentage = "${pack.talkTimeDiscountPercent}%",
                topText = "EXTRA",
                bottomText = "CREDIT"
            )
            HeightSpacer(20.dp)
            Text(
                text = "Recharge for just $currencySymbol${pack.price}",
                color = ComposeColor.Secondary,
                style = MaterialTheme.typography.headlineMedium
            )

            Text(
                text = "to get extra $currencySymbol${pack.talkTimeDiscount}!",
                color = ComposeColor.Secondary,
                style = MaterialTheme.typography.displayMedium
            )
        } else {
            // The badge shows only the percentage here: both label texts are null, so
            // DiscountBadge renders no label lines below it.
            DiscountBadge(
                modifier = Modifier.fillMaxWidth(0.6f),
                percentage = "${pack.offer}% OFF",
                topText = null,
                bottomText = null
            )
            HeightSpacer(20.dp)

            // The offer layout quotes discountedPrice and offerDiscountAmount, while the talktime
            // layout quotes the undiscounted price and talkTimeDiscount.
            Text(
                text = "Recharge for just $currencySymbol${pack.discountedPrice}",
                color = ComposeColor.Secondary,
                style = MaterialTheme.typography.headlineMedium
            )

            Text(
                text = "to get extra $currencySymbol${pack.offerDiscountAmount}!",
                color = ComposeColor.Secondary,
                style = MaterialTheme.typography.displayMedium
            )
        }
    }
}

/**
 * Header for packs with neither a talktime nor an offer discount; its avatars and expert label
 * come from the view model's asset flow, not from the pack.
 */
@Composable
fun ExpertsHeader(pack: RechargePack, assets: AbandonedUiAssets) {
    Column(
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "Don\u2019t Miss Out on",
            color = ComposeColor.Slate,
            style = MaterialTheme.typography.titleMedium
        )
        Text(
            text = "the Best Experiences",
            color = ComposeColor.Gray,
            style = MaterialTheme.typography.headlineLarge
        )

        Row(
            modifier = Modifier.fillMaxWidth(0.7f),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            AppImage(Modifier.height(10.dp), R.drawable.ic_flower)
        }

        HeightSpacer(48.dp)

        // The stack shows up to four avatars; any further count is shown as a separate "+N more"
        // tile, as worked out in AvatarStack.
        AvatarStack(
            imageUrls = assets.displayAvatarUrls,
            additionalCount = assets.additionalCount
        )

        HeightSpacer(12.dp)

        Text(
            text = "Recharge now to meet",
            color = ComposeColor.Secondary,
            style = MaterialTheme.typography.titleMedium
        )
        Text(
            text = assets.expertsLabel,
            color = ComposeColor.Secondary,
            style = MaterialTheme.typography.displayMedium
        )
        Text(
            text = "waiting for you!",
            color = ComposeColor.Secondary,
            style = MaterialTheme.typography.headlineLarge
        )

        HeightSpacer(20.dp)

    }
}

/**
 * Entry composable: it derives display decisions from the view model's state and the pack, then
 * chooses between content, a no-internet retry view and a loading screen. The model defaults to
 * hiltViewModel(), which is also how ObserveNavigation obtains the model whose side effects it
 * reads.
 */
@Composable
fun AbandonedPackScreen(
    pack: RechargePack,
    analyticsSource: String,
    navController: NavController,
    model: AbandonedPackViewModel = hiltViewModel()
) {
    // Both flows are collected here, so any change to the payment state or to the avatar assets
    // recomposes the whole screen.
    val uiState by model.state.collectAsState()
    val assets by model.uiAssetsFlow.collectAsState()
    val onAction: (AbandonedPackAction) -> Unit = model::onAction
    BackHandler(enabled = false) {
        onAction(AbandonedPackAction.BackClicked)
    }

    // Talktime discount is checked first, so a pack with both talkTimeDiscountPercent and offer
    // set uses the talktime layout. Remembering on pack means the variant is recomputed only when
    // a different pack is passed in.
    val layout = remember(pack) {
        when {
            pack.talkTimeDiscountPercent != null -> AbandonedPackLayoutVariant.TalktimeDiscount
            pack.offer != null -> AbandonedPackLayoutVariant.OfferDiscount
            else -> AbandonedPackLayoutVariant.HostAvatarRow
        }
    }

    val availableUpiApps = uiState.newAbandonPaymentState.availableUpiApps

    // Without apps and with UPI collect disabled, the button state is fixed by the QR flag
    val paymentButtonState = remember(
        availableUpiApps,
        uiState.newAbandonPaymentState.isUpiCollectDisabled,
        uiState.newAbandonPaymentState.isQREnabled,
        uiState.newAbandonPaymentState.paymentButtonState
    ) {
        when {
            // Only the combination of no apps with UPI collect disabled overrides the model's own
            // button state: 1 when QR is enabled, 0 when it is not. In every other case the
            // model's paymentButtonState is passed through unchanged. The remember keys list the
            // same four values the branches read, so any change to one of them recomputes the
            // result.
            uiState.newAbandonPaymentState.availableUpiApps.isEmpty() && uiState.newAbandonPaymentState.isUpiCollectDisabled && uiState.newAbandonPaymentState.isQREnabled -> 1
            uiState.newAbandonPaymentState.availableUpiApps.isEmpty() && uiState.newAbandonPaymentState.isUpiCollectDisabled -> 0
            else -> uiState.newAbandonPaymentState.paymentButtonState
        }
    }

    // The card option replaces the UPI list only when there are no apps, UPI collect is disabled
    // and QR is not enabled. With QR enabled, the UPI section still shows with its QR option.
    val showCardOption = remember(availableUpiApps, uiState.newAbandonPaymentState.isUpiCollectDisabled, uiState.newAbandonPaymentState.isQREnabled) {
        uiState.newAbandonPaymentState.availableUpiApps.isEmpty() && uiState.newAbandonPaymentState.isUpiCollectDisabled && !uiState.newAbandonPaymentState.isQREnabled
    }

    when {
        // Content wins over the other branches: once amountBeforeTax is non-empty, the offer stays
        // on screen even if internetAvailable later turns false. The no-internet view appears only
        // while no amount has been loaded yet.
        uiState.newAbandonPaymentState.amountBeforeTax.isNotEmpty() -> {
            // Each app's display name comes from the source list entry whose appPackageId equals
            // the app's packageName, falling back to the app's own name. For example, an app with
            // packageName "a.b" and no matching entry keeps appName, while a matching entry
            // supplies its own appName instead.
            val upiApps = uiState.newAbandonPaymentState.availableUpiApps.map { app ->
                PaymentMethodType.UpiApp(
                    app.appName,
                    app.packageName,
                    app.selected,
                    app.lowSuccess,
                    uiState.newAbandonPaymentState.sourceUpiAppsList
                        .firstOrNull { it.appPackageId == app.packageName }
                        ?.appName ?: app.appName,
                    app.packageName.getAppIconResId()
                )
            }
            PackContent(
                upiApps = upiApps,
                selectedIndex = uiState.newAbandonPaymentState.selectedUpiAppIndex,
                pack = pack,
                paymentButtonState = paymentButtonState,
                onAction = onAction,
                layout = layout,
                currencySymbol = uiState.newAbandonPaymentState.currencySymbol,
                isUpiCollectDisabled = uiState.newAbandonPaymentState.isUpiCollectDisabled,
                isQrEnabled = uiState.newAbandonPaymentState.isQREnabled,
                isQrLoading = uiState.newAbandonPaymentState.qrButtonState,
                showCardOption = showCardOption,
                uiAssets = assets
            )
        }

        !uiState.internetAvailable -> {
            NoInternetState(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 12.dp),
                {
                    // Retry sends the same InitParams as the entry effect, so the model reloads
                    // with the pack and source the screen was opened with.
                    onAction(AbandonedPackAction.InitParams(pack, analyticsSource))
                }
            )
        }

        else -> LoadingScreen()
    }

    // Keyed on pack and analyticsSource, InitParams is sent once when the screen enters
    // composition and again only if either argument changes, not on every recomposition.
    LaunchedEffect(pack, analyticsSource) {
        model.onAction(AbandonedPackAction.InitParams(pack, analyticsSource))
    }

    // Navigation effects are observed unconditionally, outside the loading/content branch, so
    // effects emitted while loading or offline are still handled.
    ObserveNavigation(navHostController = navController)

    // The dialog is driven entirely by state: it stays visible until the model clears
    // showQRDialog, and the remaining seconds passed in are read from state on every
    // recomposition.
    if (uiState.newAbandonPaymentState.showQRDialog)
        QRCodeDialog(
            model::dismissQrCodeDialogue,
            uiState.newAbandonPaymentState.qrCodeBitMap,
            uiState.newAbandonPaymentState.qrTimerRemainingSeconds,
            model::onShareQRClick
        )
}

/**
 * Stateless body of the screen: every decision arrives as a parameter and every tap leaves as an
 * AbandonedPackAction, so the composable holds no state besides one remembered price flag.
 */
@Composable
fun PackContent(
    upiApps: List<PaymentMethodType.UpiApp>,
    selectedIndex: Int,
    pack: RechargePack,
    paymentButtonState: Int,
    onAction: (AbandonedPackAction) -> Unit,
    layout: AbandonedPackLayoutVariant,
    currencySymbol: String,
    isUpiCollectDisabled: Boolean,
    isQrEnabled: Boolean,
    isQrLoading: Boolean,
    showCardOption: Boolean,
    uiAssets: AbandonedUiAssets
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ComposeColor.White, RectangleShape)
            .applyScreenInsets()
            .padding(16.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Fixed 60dp row at the top; with SpaceBetween on the outer column, the skip row, the
        // header and the payment block are spread from top to bottom.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(60.dp),

            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = "Skip",
                color = ComposeColor.Slate,
                style = MaterialTheme.typography.bodyMedium,
                modifier = Modifier.clickable {
                    onAction(AbandonedPackAction.SkipClicked)
                }
            )
        }

        // TalktimeDiscount and OfferDiscount both go to PackOfferHeader, which branches on the
        // variant again; HostAvatarRow is the only variant that reads uiAssets.
        when (layout) {
            AbandonedPackLayoutVariant.TalktimeDiscount ->
                PackOfferHeader(
                    pack = pack,
                    variant = layout,
                    currencySymbol = currencySymbol
                )

            AbandonedPackLayoutVariant.OfferDiscount ->
                PackOfferHeader(
                    pack = pack,
                    variant = layout,
                    currencySymbol = currencySymbol
                )

            AbandonedPackLayoutVariant.HostAvatarRow ->
                ExpertsHeader(
                    pack = pack,
                    assets = uiAssets
                )
        }

        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // Card entry and UPI list are exclusive: when the card section shows, no UPI, add-UPI
            // or QR option is rendered.
            if (showCardOption) {
                PayByCardSection(
                    backgroundColor = ComposeColor.Tertiary,
                    onAddNewCardClicked = {
                        onAction(AbandonedPackAction.OnAddNewCard)
                    }
                )
            } else {
                // Arguments are positional: app list, selected index, app-select callback, add-UPI
                // callback, the two flags, the QR loading flag and the QR pay callback, so their
                // order must follow UpiAppsSection's parameter list.
                UpiAppsSection(
                    upiApps,
                    selectedIndex,
                    { index ->
                        onAction(AbandonedPackAction.UpiAppSelected(index))
                    },
                    {
                        onAction(AbandonedPackAction.AddUpiClicked)
                    },
                    isUpiCollectDisabled,
                    isQrEnabled,
                    isQrLoading,
                    {
                        onAction(AbandonedPackAction.OnQRPay)
                    }
                )
            }
            HeightSpacer(12.dp)

            val discountedPrice = pack.discountedPrice
            val price = pack.price
            // A discount counts only when discountedPrice is non-empty and differs from price. For
            // example, price "199" with discountedPrice "149" shows "Pay $149", while an empty
            // discountedPrice or "199" falls back to "Pay $199".
            val hasDiscountedPrice = remember(discountedPrice, price) {
                pack.discountedPrice.isNotEmpty() && pack.discountedPrice != pack.price
            }
            val displayPrice = if (hasDiscountedPrice) {
                pack.discountedPrice
            } else {
                pack.price
            }

            // The button's state is the value derived in AbandonedPackScreen; PayClicked carries
            // no payment details, so the model must use its own state to decide what is paid.
            PrimaryButton(
                variant = 5,
                state = paymentButtonState,
                text = "Pay $currencySymbol$displayPrice",
                onClick = {
                    onAction(AbandonedPackAction.PayClicked)
                }
            )

            HeightSpacer(4.dp)
            PaymentFooter(null)

            HeightSpacer(40.dp)

        }
    }
}

/**
 * Maps each side effect from the view model to a UI reaction. The model is resolved through
 * hiltViewModel() here rather than passed in, so it is the instance of the current
 * ViewModelStoreOwner, the same one AbandonedPackScreen gets by default.
 */
@Composable
fun ObserveNavigation(
    navHostController: NavController,
    model: AbandonedPackViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    // Effects not matched by a branch are only logged, so a new effect type needs a branch here
    // before it has any visible result.
    ObserveAsEvents(model.sideEffectFlow) { effect ->
        when (effect) {
            is BaseSideEffect.NavigateToAddUpiScreen -> navHostController.navigate(PaymentRoutes.User.AddUpi(effect.skuCode, effect.source,
                "HomeScreen", effect.packActualCost, effect.packDiscountedCost, effect.packCheckoutCost, effect.talkTimeCredited),
                { popUpTo<HomeRoutes.UserHome.AbandonedPackScreen> { inclusive = true } })
            // Both source fields are fixed to "user_chat_feed".
            is PaymentSideEffect.ShowPaymentStatus -> navigateOnPaymentStatusReceived(navHostController, "user_chat_feed", "user_chat_feed",
                effect.paymentStatus, effect.amount, effect.skuCode, orderId = effect.orderId, optionType = effect.optionType,
                cardType = effect.cardType, cardBank = effect.cardBank, upiAppName = effect.upiAppName, upiIdExtension = effect.upiIdExtension)
            is PaymentSideEffect.ShowToastSideEffect -> showToast(context, effect.message)
            is BaseSideEffect.NavigateBack -> navHostController.popBackStack()
            is BaseSideEffect.NavigateToAddNewCard -> navHostController.navigate(PaymentRoutes.User.AddNewCard(effect.skuCode,
                effect.analyticsSource, effect.navigateBackTo, effect.packActualCost, effect.packDiscountedCost, effect.packCheckoutCost,
                effect.talkTimeCredited), { popUpTo<HomeRoutes.UserHome.AbandonedPackScreen> { inclusive = true } })
            is PaymentSideEffect.NavigateToShare -> context.shareBitmap(effect.bitmap)
            else -> Log.log("AbandonedPackScreen", "AbandonedPackScreen: Other side effect $effect")
        }
    }
}

/**
 * Draws up to four square avatars overlapping left to right, with an optional count tile after
 * them. Each avatar is shifted by avatarSize minus overlap; with the defaults that step is 48dp.
 */
@Composable
fun AvatarStack(
    modifier: Modifier = Modifier,
    imageUrls: List<String>,
    additionalCount: Int,
    avatarSize: Dp = 60.dp,
    overlap: Dp = 12.dp,
    borderWidth: Dp = 2.dp,
    borderColor: Color = ComposeColor.Secondary
) {
    // URLs beyond the fourth are dropped here; the count shown in the tile is taken from
    // additionalCount as given, not from the number of dropped URLs.
    val visibleImages = imageUrls.take(4)
    val offset = avatarSize - overlap

    // Width covers the last avatar's right edge plus one step for the tile. With four images and
    // the defaults: 48×3 + 60 = 204dp, or 252dp with a tile. With no images the size term is −1,
    // giving 12dp, or 60dp with a tile.
    Box(
        modifier = modifier
            .width(
                (offset * (visibleImages.size - 1)) + avatarSize +
                        (if (additionalCount > 0) offset else 0.dp)
            ),
        contentAlignment = Alignment.TopStart
    ) {
        if (additionalCount > 0) {
            // The tile sits one step past the last avatar, at 48×4 = 192dp for four images, and
            // with no zIndex it stays below the avatars, so the last avatar covers its left 12dp.
            Column(
                modifier = Modifier
                    .offset(offset * visibleImages.size, 0.dp)
                    .size(avatarSize)
                    .border(borderWidth, borderColor, ConnectoShapes.SquareShape)
                    .clip(ConnectoShapes.SquareShape)
                    .background(ComposeColor.Tertiary),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "+$additionalCount",
                    color = ComposeColor.Secondary,
                    style = MaterialTheme.typography.titleMedium
                )
                Text(
                    text = "more",
                    color = ComposeColor.Secondary,
                    style = MaterialTheme.typography.titleMedium
                )
            }
        }

        // With four images the zIndex values are 4, 3, 2 and 1, all above the count tile's default
        // of zero.
        visibleImages.forEachIndexed { index, url ->
            // Earlier avatars are drawn above the later ones
            val zIndex = (visibleImages.size - index).toFloat()
            AppImage(
                Modifier
                    .offset(offset * index, 0.dp)
                    .zIndex(zIndex)
                    .size(avatarSize)
                    .clip(ConnectoShapes.SquareShape)
                    .background(ComposeColor.Tertiary)
                    .border(borderWidth, borderColor, ConnectoShapes.SquareShape),
                url
            )
        }
    }
}

/**
 * Square-ish celebration badge whose text sizes and offsets scale with the space it is given, so
 * the caller's modifier width controls everything inside it.
 */
@Composable
fun DiscountBadge(
    modifier: Modifier,
    percentage: String,
    topText: String?,
    bottomText: String?
) {
    Box(
        modifier = modifier.aspectRatio(1.2f),
        contentAlignment = Alignment.TopStart
    ) {
        Image(
            painter = painterResource(id = R.drawable.celebration_img),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )

        BoxWithConstraints(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            val boxWidth = maxWidth
            val boxHeight = maxHeight

            // Sizes are taken from the box width in dp and used as sp. For a 200dp wide badge the
            // percentage is 36sp and each label 20sp; the explicit fontSize overrides the size
            // from the label style.
            val percentageFontSize = (boxWidth.value * 0.18).sp
            val offText = topText
            val talktimeText = bottomText

            val labelFontSize = (boxWidth.value * 0.10).sp

            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                Text(
                    text = percentage,
                    fontSize = percentageFontSize,
                    color = Color.Black,
                    fontWeight = FontWeight.ExtraBold,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.offset(y = -(boxHeight.value * 0.1f).dp)
                )

                // Each label is drawn only when given; both labels use the same 18% upward shift,
                // about 30dp for a 200dp badge, so they keep their stacking order below the
                // percentage.
                if (offText != null) {
                    Text(
                        text = offText,
                        fontSize = labelFontSize,
                        color = Color.Black,
                        style = MaterialTheme.typography.titleLarge,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.offset(y = -(boxHeight.value * 0.18f).dp)
                    )
                }

                if (talktimeText != null) {
                    Text(
                        text = talktimeText,
                        fontSize = labelFontSize,
                        color = Color.Black,
                        style = MaterialTheme.typography.titleLarge,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.offset(y = -(boxHeight.value * 0.18f).dp)
                    )
                }
            }
        }
    }
}

/*
 * Draws a wallet screen where the user picks a recharge pack and continues to payment.
 * UserPaymentPacksScreen reads the view model's state and passes plain values and callbacks into
 * WalletContent. WalletContent switches on loadingState and, once loaded, shows a two-column grid:
 * full-width rows for currency, balance, free cash and banner, then one tile per pack, with an Add
 * Balance footer below. A tap on a tile or the banner goes up through onPackSelected into
 * viewModel.updateState, and comes back down as selectedPack and selectedPackPosition. Back
 * presses, the sale banner timer and the screen-open call run as effects next to the UI.
 */
package com.fendelor.payment.wallet

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.fendelor.commonui.composable.ActionButton
import com.fendelor.commonui.composable.BaseHeader
import com.fendelor.commonui.composable.CurrencyOptionsRow
import com.fendelor.commonui.composable.HorizontalSpacer
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.composable.NoInternetState
import com.fendelor.commonui.composable.PackTile
import com.fendelor.commonui.composable.SomethingWentWrongState
import com.fendelor.commonui.composable.VerticalSpacer
import com.fendelor.commonui.composable.dialogs.FreeCashDialog
import com.fendelor.commonui.composable.others.StyledText
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoFonts
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.theme.overlineStyle
import com.fendelor.commonui.utility.LocalConnectoViewModel
import com.fendelor.commonui.utility.extensions.appClickable
import com.fendelor.commonui.utility.extensions.cardBackground
import com.fendelor.commonui.utility.extensions.screenBackground
import com.fendelor.commonui.utility.extensions.screenPadding
import com.fendelor.commonui.utility.extensions.shimmer
import com.fendelor.data.RechargePack
import com.fendelor.data.remote.home.FreeCashEligibilityResponse
import com.fendelor.data.state.SaleBannerTimerState
import com.fendelor.data.state.TimeBasedBannerState
import com.fendelor.data.state.UserPaymentPacksState
import com.fendelor.data.util.RuntimeConstants
import com.fendelor.payment.R
import com.fendelor.payment.viewmodel.UserPaymentPacksViewModel
import com.fendelor.utilities.extension.toDisplayAmount

/**
 * Amounts are strings. In each entry, discountedPrice equals price minus priceDiscount, for
 * example 100 - 20 = 80 and 500 - 50 = 450. discountedTalkTime equals talkTime minus
 * talkTimeDiscount, for example 50 - 5 = 45. priceDiscountPercent is priceDiscount over price, for
 * example 30 / 150 = 20. A null percent or badge marks a pack with no discount of that kind.
 */
val defaultPacks = listOf(
    RechargePack(
        skuCode = "12345",
        price = "100",
        discountedPrice = "80",
        priceDiscount = "20",
        priceDiscountPercent = "20",
        talkTime = "50",
        discountedTalkTime = "45",
        talkTimeDiscount = "5",
        talkTimeDiscountPercent = "10",
        discountString = "20% off",
        offer = "Special Discount",
        tag = "Recharge"
    ),
    RechargePack(
        skuCode = "67890",
        price = "200",
        discountedPrice = "200",
        priceDiscount = "0",
        priceDiscountPercent = null,
        talkTime = "100",
        discountedTalkTime = "100",
        talkTimeDiscount = "0",
        talkTimeDiscountPercent = null,
        discountString = null,
        offer = "No Discount",
        tag = null
    ),
    RechargePack(
        skuCode = "54321",
        price = "150",
        discountedPrice = "120",
        priceDiscount = "30",
        priceDiscountPercent = "20",
        talkTime = "80",
        discountedTalkTime = "80",
        talkTimeDiscount = "0",
        talkTimeDiscountPercent = null,
        discountString = null,
        offer = "Limited Time Offer",
        tag = null
    ),
    RechargePack(
        skuCode = "11223",
        price = "250",
        discountedPrice = "250",
        priceDiscount = "0",
        priceDiscountPercent = null,
        talkTime = "120",
        discountedTalkTime = "110",
        talkTimeDiscount = "10",
        talkTimeDiscountPercent = "8",
        discountString = "8% off",
        offer = "No Price Discount",
        tag = "Economy"
    ),
    RechargePack(
        skuCode = "33445",
        price = "500",
        discountedPrice = "450",
        priceDiscount = "50",
        priceDiscountPercent = "10",
        talkTime = "200",
        discountedTalkTime = "180",
        talkTimeDiscount = "20",
        talkTimeDiscountPercent = "10",
        discountString = "10% off",
        offer = "Exclusive Offer",
        tag = "Premium"
    )
)

/**
 * Maps the banner part of the state to a placeholder, the banner or nothing. onClick receives the
 * banner state itself, so the caller must find the matching pack.
 */
@Composable
fun BannerSection(
    state: UserPaymentPacksState,
    onClick: (TimeBasedBannerState) -> Unit
) {
    // 0 and 1 show the placeholder, 2 shows the banner, anything else shows nothing
    when (state.bannerLoadingState) {
        0, 1 -> {
            BannerPlaceholder()
        }

        2 -> {
            // A loaded answer with no banner, or a banner whose time is up, shows nothing.
            state.timeBasedPack?.let { bannerData ->
                TimeBasedBanner(
                    packState = bannerData,
                    onClick = onClick
                )
            }
        }

        else -> Unit
    }
}


/**
 * A shimmering 140dp box shown while the banner loads. Its 12dp top padding and card shape match
 * those of the image in TimeBasedBanner.
 */
@Composable
fun BannerPlaceholder() {
    val shape = ConnectoShapes.card
    // The background gets the same shape as the shimmer, so the grey fill and the moving highlight
    // share rounded corners.
    Box(
        modifier = Modifier
            .padding(top = 12.dp)
            .fillMaxWidth()
            .height(140.dp)
            .background(ComposeColor.placeholder, shape)
            .shimmer(shape)
    )
}

/**
 * Wires the screen's one-off effects and back handling; call it from the screen composable.
 * LaunchedEffect is keyed on the view model, so handlePaymentPacksSideEffect starts once per view
 * model instance and is cancelled when this leaves composition.
 */
@Composable
fun HandlePaymentPacksScreenSideEffect(
    navController: NavController,
    viewModel: UserPaymentPacksViewModel
) {
    // Composition locals can only be read in composable code, so the context and the shared view
    // model are captured here before the effect's coroutine uses them.
    val context = LocalContext.current
    val connectoViewModel = LocalConnectoViewModel.current
    LaunchedEffect(viewModel) {
        handlePaymentPacksSideEffect(viewModel, context, navController, connectoViewModel)
    }
    // Sends system back through viewModel.navigateBack instead of the default pop, so back presses
    // follow the same route as the header's back arrow.
    BackHandler {
        viewModel.navigateBack()
    }
}


/**
 * Free cash offer card: an optional title above a rounded card with an optional flag strip, the
 * amount, optional offer text and an optional claim button. Each null field in the response drops
 * only its own element.
 */
@Composable
fun FreeCashCard(
    freeCashEligibilityResponse: FreeCashEligibilityResponse,
    onClaimClick: () -> Unit,
    currency: String?,
) {

    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        // With a null bannerTitle the spacer below still renders, so the card always starts 12dp
        // down.
        freeCashEligibilityResponse.bannerTitle?.let {
            Text(
                modifier = Modifier,
                text = it,
                color = ComposeColor.primaryText,
                style = MaterialTheme.typography.titleLarge
            )
        }

        VerticalSpacer(12.dp)

        // The 12dp clip rounds the card's corners, and the flag strip's top corners use the same
        // radius to match it.
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(12.dp))
                .fillMaxWidth()
                .cardBackground()
        ) {
            // The flag strip spans the full width with no horizontal padding, so the banner colour
            // reaches both card edges.
            freeCashEligibilityResponse.flagText?.let {
                Text(
                    text = it,
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            ComposeColor.highlight,
                            RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
                        )
                        .padding(vertical = 6.dp, horizontal = 0.dp),
                    color = ComposeColor.light,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleSmall
                )
            }
            // The weighted inner row takes all the width the button leaves free, which pushes the
            // button to the right edge.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 12.dp, horizontal = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    modifier = Modifier
                        .weight(1f, true),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Prefixes the currency symbol to the formatted amount. A null currency gives
                    // the amount alone, because orEmpty turns it into an empty prefix.
                    StyledText(
                        text = currency.orEmpty() + freeCashEligibilityResponse.amount.toDisplayAmount(),
                        style = TextStyle(
                            fontSize = 45.sp,
                            fontWeight = FontWeight.Bold,
                            fontSynthesis = FontSynthesis.Weight,
                            fontFamily = ConnectoFonts.display,
                            letterSpacing = 0.sp
                        ),
                        modifier = Modifier.padding(start = 12.dp),
                        shadowAlpha = ComposeColor.light.value.toLong(),
                        shadowColor = ComposeColor.accent.value.toLong(),
                        shadowBlur = ComposeColor.primaryText.value.toLong()
                    )

                    freeCashEligibilityResponse.offerText?.let {
                        // Each space becomes a line break, so a two-word offer such as "Free Cash"
                        // stacks as two short lines beside the amount.
                        StyledText(
                            text = it.replace(" ", "\n"),
                            style = TextStyle(
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Normal,
                                fontStyle = FontStyle.Italic,
                                fontSynthesis = FontSynthesis.All,
                                fontFamily = ConnectoFonts.display,
                                letterSpacing = 0.sp
                            ),
                            shadowAlpha = ComposeColor.light.value.toLong(),
                            shadowColor = ComposeColor.accent.value.toLong(),
                            shadowBlur = ComposeColor.primaryText.value.toLong()
                        )
                    }
                }

                // onClaimClick can only fire from this button, so a response with no buttonText
                // leaves the card with no way to claim.
                freeCashEligibilityResponse.buttonText?.let {
                    ActionButton(
                        text = it,
                        backgroundColor = ComposeColor.light,
                        textColor = ComposeColor.accent,
                        onClick = onClaimClick,
                        modifier = Modifier.shadow(12.dp, ConnectoShapes.card)
                    )

                }
            }
        }
    }
}

/**
 * A pill-shaped chip with a transaction icon and a label. The modifier parameter is applied only
 * to the label Text; the Row's own modifier chain is fixed.
 */
@Composable
fun TransactionsButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    text: String = "Transactions"
) {
    // Clipping comes first so the border, background and click ripple stay inside the pill.
    // Padding comes after appClickable, so the whole padded area responds to taps.
    Row(
        modifier = Modifier
            .clip(ConnectoShapes.pill)
            .border(1.dp, ComposeColor.accent, RoundedCornerShape(50))
            .background(ComposeColor.chipBackground, RectangleShape)
            .appClickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ImageComposable(
            modifier = Modifier.size(16.dp),
            data = R.drawable.ic_transaction,
            contentScale = ContentScale.Inside
        )
        HorizontalSpacer(4.dp)
        Text(
            text = text,
            modifier = modifier,
            color = ComposeColor.accent,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/**
 * Shows an optional title above a tappable banner image, with an expiry badge in the top-right
 * corner. An empty title or an empty expiresIn hides that element rather than drawing blank space.
 */
@Composable
fun TimeBasedBanner(
    modifier: Modifier = Modifier,
    packState: TimeBasedBannerState,
    onClick: (data: TimeBasedBannerState) -> Unit
) {
    Column {
        if (packState.title.length > 0)
            Text(
                text = packState.title,
                modifier = Modifier,
                color = ComposeColor.primaryText,
                style = MaterialTheme.typography.titleLarge
            )
        // Only the image and badge are clickable; the title above is not. A tap passes the whole
        // banner state to onClick.
        Box(
            modifier = Modifier
                .clickable { onClick(packState) }
        ) {
            // The 12dp top padding sits outside the clip, so the rounded crop applies to the image
            // alone.
            ImageComposable(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.dp)
                    .clip(ConnectoShapes.card),
                data = packState.imageUrl,
                contentScale = ContentScale.Crop
            )
            // The badge is 24dp tall and aligned to the Box's top, while the image starts 12dp
            // lower, so the badge straddles the image's top edge by half its height.
            if (packState.expiresIn.length > 0) {
                Row(
                    modifier = Modifier
                        .padding(end = 12.dp)
                        .widthIn(min = 120.dp)
                        .height(24.dp)
                        .background(ComposeColor.highlight, shape = ConnectoShapes.pill)
                        .padding(vertical = 4.dp)
                        .align(Alignment.TopEnd),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    ImageComposable(
                        modifier = Modifier.size(12.dp),
                        data = R.drawable.ic_bolt,
                        colorFilter = ColorFilter.tint(ComposeColor.light)
                    )
                    HorizontalSpacer(4.dp)
                    Text(
                        text = packState.expiresIn,
                        color = ComposeColor.light,
                        style = overlineStyle
                    )
                }
            }
        }
    }
}

/**
 * Screen entry point. It gets its view model from Hilt by default, feeds the collected state into
 * WalletContent and starts the screen's effects. source is used only in the onScreenOpened call.
 */
@Composable
fun UserPaymentPacksScreen(
    modifier: Modifier = Modifier,
    source: String,
    viewModel: UserPaymentPacksViewModel = hiltViewModel(),
    navController: NavController
) {
    // collectAsState recomposes the screen on each new uiState; every read below goes through
    // state.value, so each one sees the latest emission.
    val state = viewModel.uiState.collectAsState()
    // The navigateToNext lambda uses only the position and the pack. It opens the payment method
    // with "add_balance" and false only when the pack is non-null, and ignores the pack list and
    // timer it receives.
    WalletContent(
        modifier = modifier,
        packs = state.value.packList,
        selectedPackPosition = state.value.selectedPackPosition,
        selectedPack = state.value.selectedPack,
        navigateBack = viewModel::navigateBack,
        navigateToNext = { position, pack, packs, saleBannerTimer ->
            pack?.let { viewModel.openPaymentMethod(it, position, "add_balance", false) }
        },
        navigateToTransactions = viewModel::openTransactions,
        onPackSelected = { position, pack -> viewModel.updateState { copy(selectedPack = pack, selectedPackPosition = position) } },
        state = state.value,
        onTryAgainClick = viewModel::fetchWalletPacks,
        onFreeCashSelected = { offer -> viewModel.claimFreeCashOffer(offer.freeCashId) },
        onDismissFreeCash = viewModel::dismissFreeCashDialog,
        onCurrencySelected = viewModel::setCurrencyCode,
    )
    // Called on each recomposition; the effects inside it are keyed, so they don't restart on
    // every recomposition.
    HandlePaymentPacksScreenSideEffect(navController, viewModel)
    // Keyed on the sale banner's background URL, so the timer restarts whenever that URL changes.
    // The block reads state.value when it starts, so it receives the timer that is current at that
    // moment. A null timer gives a null key, and the effect still runs once with null.
    LaunchedEffect(state.value.saleBannerTimer?.saleBannerBackgroundUrl) {
        viewModel.startSaleBannerTimer(state.value.saleBannerTimer)
    }
    // The Unit key runs this once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { viewModel.onScreenOpened(source) }
}

/**
 * Stateless body of the wallet screen; everything it shows comes from its parameters. Pack tiles
 * and the banner lookup use packs, while the Add Balance button passes state.packList, so the two
 * lists can differ if a caller passes different ones.
 */
@Composable
fun WalletContent(
    modifier: Modifier = Modifier,
    packs: List<RechargePack>,
    selectedPackPosition: Int,
    selectedPack: RechargePack?,
    navigateBack: () -> Unit,
    navigateToNext: (Int, RechargePack?, List<RechargePack>, SaleBannerTimerState?) -> Unit,
    navigateToTransactions: () -> Unit,
    onPackSelected: (Int, RechargePack) -> Unit,
    state: UserPaymentPacksState,
    onTryAgainClick: () -> Unit,
    onPackClick: (RechargePack) -> Unit = {},
    onFreeCashSelected: ((FreeCashEligibilityResponse) -> Unit)?,
    onDismissFreeCash: (() -> Unit)?,
    onCurrencySelected: (String) -> Unit = {}
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .screenBackground()
    ) {

        // The optional background image is the Box's first child, so it is drawn beneath the
        // header and content.
        if (state.walletBackgroundUrl.length > 0)
            ImageComposable(
                modifier = Modifier.fillMaxSize(),
                data = state.walletBackgroundUrl
            )
        // matchParentSize lets the column fill the Box without making the Box measure it first, so
        // the background image and content share the same bounds.
        Column(
            modifier = Modifier
                .matchParentSize()
                .screenPadding()
        ) {
            BaseHeader(
                middleText = "Wallet",
                onBackClick = navigateBack,
                actions = {
                    TransactionsButton(
                        text = "Transactions",
                        modifier = Modifier,
                        onClick = navigateToTransactions
                    )
                }
            )
            // -2 and -1: error states, 0: loading, 1: packs loaded
            when (state.loadingState) {
                -2 -> SomethingWentWrongState(
                    onTryAgainClick = onTryAgainClick,
                    modifier = Modifier.fillMaxSize()
                )

                -1 -> NoInternetState(
                    onTryAgainClick = onTryAgainClick,
                    modifier = Modifier.fillMaxSize()
                )

                // A centred spinner fills the space below the header while packs load.
                0 -> Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(modifier = Modifier.size(32.dp))
                }

                // Loaded state: a scrollable grid over a fixed footer.
                1 -> {

                    // weight(1f) gives the grid whatever height the header and footer leave free,
                    // so the footer stays on screen while the grid scrolls.
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(2),
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()
                            .padding(start = 12.dp, top = 12.dp, end = 12.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        // Full-width rows above the packs: currency, balance, free cash, banner.
                        if (state.currencyCodeList.isNotEmpty()) item(span = { GridItemSpan(maxLineSpan) }) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Text("App Currency", Modifier.weight(1f), color = ComposeColor.LabelText, style = MaterialTheme.typography.titleSmall)
                                // Shows the selected code among the available codes; picking one
                                // calls onCurrencySelected with the new code.
                                CurrencyOptionsRow(Modifier.clip(ConnectoShapes.SquareShape).background(ComposeColor.Tertiary).padding(4.dp),
                                    state.selectedCurrencyCode, state.currencyCodeList, MaterialTheme.typography.titleSmall, 8f, 4f, onCurrencySelected)
                            }
                        }
                        item(span = { GridItemSpan(maxLineSpan) }) {
                            Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween, Alignment.CenterVertically) {
                                Text("My Balance", color = ComposeColor.secondaryText, style = MaterialTheme.typography.titleMedium)
                                // Falls back to RuntimeConstants.userWalletBalance when the state
                                // has no balance yet.
                                Text(state.userBalance ?: RuntimeConstants.userWalletBalance, color = ComposeColor.primary, style = MaterialTheme.typography.headlineSmall)
                            }
                        }
                        // The card needs both the showFreeCashBanner flag and non-null offer data;
                        // either one alone adds no grid row.
                        if (state.showFreeCashBanner) state.freeCashOfferData?.let { offer ->
                            item(span = { GridItemSpan(maxLineSpan) }) {
                                FreeCashCard(offer, { onFreeCashSelected?.invoke(offer) }, state.currencySymbol)
                            }
                        }
                        // A tap on the banner selects its pack, as a tap on the pack's tile does.
                        item(span = { GridItemSpan(maxLineSpan) }) {
                            // Finds the first pack whose skuCode matches the banner's. A banner
                            // for "54321" among defaultPacks selects index 2. No match gives -1,
                            // takeIf turns that into null, and nothing is selected. Unlike a tile
                            // tap, this never calls onPackClick.
                            BannerSection(state) { banner -> packs.indexOfFirst { it.skuCode == banner.skuCode }.takeIf { it >= 0 }?.let { onPackSelected(it, packs[it]) } }
                        }
                        // Selection is matched by index, not by pack, so with duplicate packs only
                        // the tile at selectedPackPosition is highlighted.
                        itemsIndexed(packs) { index, pack ->
                            PackTile(
                                selected = index == selectedPackPosition,
                                pack = pack,
                                currencySymbol = state.currencySymbol,
                                onClick = {
                                    onPackSelected(index, pack)
                                    onPackClick(pack)
                                }
                            )
                        }
                    }
                    // Footer below the grid, shown only in the loaded state.
                    Column(
                        modifier = Modifier
                            .background(ComposeColor.light, RectangleShape)
                            .padding(horizontal = 12.dp, vertical = 16.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.Top),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Non-scoped overload, so the default fade/expand transitions apply
                        androidx.compose.animation.AnimatedVisibility(
                            visible = selectedPack?.offerDiscountAmount != null
                        ) {
                            // Shown only while the selected pack has an offerDiscountAmount.
                            // orEmpty keeps the text non-null while it animates out after the
                            // amount turns null.
                            Text(
                                text = selectedPack?.offerDiscountAmount.orEmpty(),
                                color = ComposeColor.primaryText
                            )
                        }
                        // Enabled once any position is selected; -1 means no pack is chosen. The
                        // click passes the position, the pack (possibly null), the state's pack
                        // list and the sale timer to navigateToNext.
                        ActionButton(
                            text = "Add Balance",
                            textColor = ComposeColor.light,
                            onClick = {
                                navigateToNext(
                                    selectedPackPosition,
                                    selectedPack,
                                    state.packList,
                                    state.saleBannerTimer
                                )
                            },
                            backgroundColor = ComposeColor.accent,
                            enabled = selectedPackPosition > -1
                        )
                        // Adds 8dp of extra space under the button, on top of the column's 16dp
                        // bottom padding.
                        VerticalSpacer(8.dp)
                    }
                }

                else -> Unit
            }
            // The dialog needs both the visibility flag and offer data. Claiming calls the same
            // onFreeCashSelected as the card, and both callbacks are nullable, so a null handler
            // makes the tap do nothing.
            if (state.isFreeCashDialogVisible) {
                state.freeCashOfferData?.let { offer ->
                    FreeCashDialog(
                        data = offer,
                        onClick = { onFreeCashSelected?.invoke(offer) },
                        onDismiss = { onDismissFreeCash?.invoke() }
                    )
                }
            }
        }
    }
}

/*
 * Builds the creator's own profile page and turns its user actions into navigation. The route
 * composable shares one view model between the visible screen and a side-effect collector, then
 * starts the profile load. The screen renders from two state flows, this page's view model and the
 * app-wide ConnectoViewModel. Clicks go either straight to view model methods or through small
 * Function0 action objects, which post CreatorProfileSideEffect values.
 * HandleCreatorProfileMainSideEffect collects those values and maps each one to a
 * NavHostController route, an app-wide side effect, a toast, the support screen or a share
 * chooser.
 */
package com.fendelor.home.composable.profile.creator

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.fendelor.commonui.composable.BaseHeader
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.composable.setKeepScreenOn
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.theme.captionStyle
import com.fendelor.commonui.utility.ComposeViewModelProvider
import com.fendelor.commonui.utility.extensions.clickableRipple
import com.fendelor.commonui.utility.extensions.drawGlowAlt
import com.fendelor.commonui.utility.extensions.systemBarsPadding
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.data.sideEffect.AppSideEffect
import com.fendelor.data.sideEffect.profile.CreatorProfileSideEffect
import com.fendelor.home.R
import com.fendelor.home.helpers.AppUpdate
import com.fendelor.home.helpers.CreatorEditLanguage
import com.fendelor.home.viewmodel.profile.creator.CreatorProfileMainViewModel
import com.fendelor.navigation.routes.AppRatingRoutes
import com.fendelor.navigation.routes.HomeRoutes
import com.fendelor.navigation.routes.OnboardingRoutes
import com.fendelor.navigation.routes.PaymentRoutes
import com.fendelor.navigation.routes.ProfileRoutes
import com.fendelor.utilities.extension.showToast
import kotlinx.coroutines.flow.collectLatest

/**
 * Entry point for the route. The hiltViewModel() default is scoped to the current
 * ViewModelStoreOwner, which inside a NavHost is the back stack entry, so the instance survives
 * recomposition and configuration change for as long as the entry lives.
 */
@Composable
fun CreatorProfileMainRouteScreen(
    pageSource: String,
    navHostController: NavHostController,
    creatorProfileViewModel: CreatorProfileMainViewModel = hiltViewModel(),
) {
    // Both composables must receive the same instance. Side effects posted by clicks on the screen
    // are collected only from this instance's sideEffectFlow, so a second instance would leave
    // clicks with no visible result.
    CreatorProfileMainScreen(pageSource, creatorProfileMainViewModel = creatorProfileViewModel)
    HandleCreatorProfileMainSideEffect(pageSource, navHostController, creatorProfileViewModel)

    // A Unit key means the load runs once each time this route enters composition, and not on
    // recomposition. Returning to this destination from a pushed screen re-enters composition, so
    // the profile is loaded again.
    LaunchedEffect(Unit) {
        creatorProfileViewModel.loadProfileDetails()
    }
}

/**
 * connectoViewModel is read only for the device feature flag that gates the transaction widget.
 * Everything else comes from creatorProfileMainViewModel.state.
 */
@Composable
fun CreatorProfileMainScreen(
    pageSource: String,
    creatorProfileMainViewModel: CreatorProfileMainViewModel,
    connectoViewModel: ConnectoViewModel = ComposeViewModelProvider.current,
) {
    // collectAsStateWithLifecycle stops collecting when the lifecycle falls below STARTED. Every
    // state.value read below subscribes this scope, so any state change recomposes the page.
    val state = creatorProfileMainViewModel.state.collectAsStateWithLifecycle()
    val appState = connectoViewModel.state.collectAsStateWithLifecycle()
    val context = LocalContext.current
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .drawGlowAlt()
                .systemBarsPadding(),
    ) {
        // Keyed on creatorTier, so the flag is rebuilt only when the tier changes. For example, a
        // creatorTier of 1 makes it true, which removes the recent-call widget even when that
        // widget has items.
        val isTraining = remember(state.value.creatorTier) { mutableStateOf(state.value.creatorTier == 1) }
        // The header's back action and the banner's onBackPress call the same view model method,
        // so both go back the same way.
        BaseHeader(title = "My Profile", onBackClick = { creatorProfileMainViewModel.onBackPress() })

        // weight(1f, fill = false) lets the list shrink to its content but never grow past the
        // space left in the Column. This keeps the footer row below it on screen when the list is
        // long.
        LazyColumn(
            modifier = Modifier
                .weight(1f, fill = false)
                .fillMaxSize()
                .padding(horizontal = 12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The banner is always the first item. Several of its callbacks are action objects
            // rather than lambdas. They read the view model's state at click time, not at
            // composition time.
            item {
                CreatorProfileBanner(
                    profile = state.value.user,
                    isVerified = state.value.accountVerified,
                    totalEarning = state.value.totalEarning,
                    trainingStatus = state.value.trainingStatus,
                    nameEditMessage = state.value.nameEditMessage,
                    editNameEndDuration = state.value.editNameEndDuration,
                    onBackPress = { creatorProfileMainViewModel.onBackPress() },
                    onMoreOptionClick = { option -> creatorProfileMainViewModel.handleMenuSelection(option) },
                    onEditNameClick = EditProfileAction(creatorProfileMainViewModel),
                    onVerifyNowClick = NavigateToAudioVerificationAction(creatorProfileMainViewModel),
                    onTryNowClick = RetryLoadProfileAction(creatorProfileMainViewModel),
                    onTransactionClick = { creatorProfileMainViewModel.onEarningClick() },
                    onInfoTapDismiss = DismissNameStateAction(creatorProfileMainViewModel),
                )
            }
            // The widget is shown only when the creator is not training and the widget has at
            // least one item. A null widget yields null items, so isNullOrEmpty() is true, the
            // negation is false and the widget is skipped.
            if (!isTraining.value && state.value.recentCallHistoryWidget?.items.isNullOrEmpty().not()) {
                item {
                    RecentCallWidget(
                        data = state.value.recentCallHistoryWidget,
                        onHistoryClick = { item -> creatorProfileMainViewModel.onCallHistory(item) },
                        onGoLiveClick = { intent -> creatorProfileMainViewModel.onGoLive(intent) },
                        onViewAllClick = { source -> creatorProfileMainViewModel.onViewAllCallHistory(source) },
                    )
                }
            }
            // All three checks must pass: the state's showEarningWidget flag, a non-null widget,
            // and isRazorpayEnable from the app-wide state's device features. If any one fails,
            // the item is left out.
            if (state.value.showEarningWidget &&
                state.value.recentTransactionWidget != null && appState.value.deviceFeatures.isRazorpayEnable
            ) {
                item {
                    // A tap on the widget calls onEarningClick, the same handler as the banner's
                    // transaction click.
                    RecentTransactionWidget(transactions = state.value.recentTransactionWidget) {
                        creatorProfileMainViewModel.onEarningClick()
                    }
                }
            }
            // No key is given, so items are tracked by position. Each option is matched by
            // equality against AppUpdate and CreatorEditLanguage to pick one of three row layouts.
            // Every layout reports item.id to handleMenuSelection.
            items(state.value.optionList) { item ->
                val isUpdate = item == AppUpdate
                val isLanguage = item == CreatorEditLanguage
                when {
                    // The update row ends with a filled "Update" badge instead of the arrow used
                    // by ordinary rows.
                    isUpdate -> {
                        // The modifier order matters. The background is painted with the rounded
                        // shape, clip then bounds the ripple to that shape, and the padding comes
                        // after clickableRipple so the whole padded area responds to taps.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(ComposeColor.White, ConnectoShapes.ShapeMedium)
                                .clip(ConnectoShapes.ShapeMedium)
                                .clickableRipple(
                                    onClick = { creatorProfileMainViewModel.handleMenuSelection(item.id) }
                                )
                                .padding(16.dp),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            ImageComposable(
                                modifier = Modifier.size(20.dp),
                                src = item.icon,
                                tint = ColorFilter.tint(item.color)
                            )
                            // weight(1f, fill = false) caps the label at the width the trailing
                            // element leaves free. A long name ellipsizes on one line instead of
                            // pushing the badge off the row.
                            Text(
                                text = item.name,
                                modifier = Modifier
                                    .weight(1f, fill = false)
                                    .fillMaxWidth(),
                                style = MaterialTheme.typography.bodyLarge,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis
                            )
                            Text(
                                text = "Update",
                                style = MaterialTheme.typography.labelSmall,
                                color = ComposeColor.White,
                                modifier = Modifier
                                    .background(
                                        ComposeColor.Secondary,
                                        ConnectoShapes.SquareShape
                                    )
                                    .padding(horizontal = 12.dp, vertical = 8.dp)
                            )
                        }
                    }

                    // The language row ends with state.secondaryLanguage as a one-line caption. It
                    // updates whenever that state field changes.
                    isLanguage ->
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(ComposeColor.White, ConnectoShapes.ShapeMedium)
                                .clip(ConnectoShapes.ShapeMedium)
                                .clickableRipple(
                                    onClick = { creatorProfileMainViewModel.handleMenuSelection(item.id) }
                                )
                                .padding(16.dp),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            ImageComposable(
                                modifier = Modifier.size(20.dp),
                                src = item.icon,
                                tint = ColorFilter.tint(item.color)
                            )
                            Text(
                                text = item.name,
                                modifier = Modifier
                                    .weight(1f, fill = false)
                                    .fillMaxWidth(),
                                style = MaterialTheme.typography.bodyLarge,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis
                            )
                            // This text has no weight, so it keeps its measured width first. The
                            // label before it gets only the remaining space.
                            Text(
                                text = state.value.secondaryLanguage,
                                style = captionStyle,
                                color = ComposeColor.Secondary,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis
                            )
                        }

                    else ->
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(ComposeColor.White, ConnectoShapes.ShapeMedium)
                                .clip(ConnectoShapes.ShapeMedium)
                                .clickableRipple(
                                    onClick = { creatorProfileMainViewModel.handleMenuSelection(item.id) }
                                )
                                .padding(16.dp),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            ImageComposable(
                                modifier = Modifier.size(20.dp),
                                src = item.icon,
                                tint = ColorFilter.tint(item.color)
                            )
                            Text(
                                text = item.name,
                                modifier = Modifier
                                    .weight(1f, fill = false)
                                    .fillMaxWidth(),
                                style = MaterialTheme.typography.bodyLarge,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis
                            )
                            // Ordinary options end with a fixed slate-tinted arrow, whatever the
                            // item's own color.
                            ImageComposable(
                                modifier = Modifier.size(24.dp),
                                src = R.drawable.arrow_right_icon,
                                tint = ColorFilter.tint(ComposeColor.Slate)
                            )
                        }
                }
            }
        }
        // The footer row sits outside the LazyColumn. It is drawn only when loadingState equals 1,
        // and any other value hides it.
        if (state.value.loadingState == 1) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 20.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                ImageComposable(
                    modifier = Modifier.size(16.dp),
                    src = R.drawable.shield_check,
                    tint = ColorFilter.tint(ComposeColor.Info),
                )
                Text(
                    text = "100% Safe and Private",
                    style = MaterialTheme.typography.bodySmall,
                    color = ComposeColor.Info,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }

    // A Unit key runs this once per entry into composition. It calls setKeepScreenOn with false,
    // then writes pageSource into the view model's state.
    LaunchedEffect(Unit) {
        setKeepScreenOn(context, false)
        // EditProfileAction later reads state.pageSource for both the edit route and analytics.
        // Until this effect has run, the state holds whatever pageSource value it had before.
        creatorProfileMainViewModel.updateState { it.copy(pageSource = pageSource) }
    }
}

/**
 * Routes each side effect from the page's view model. Most effects go to the local
 * NavHostController, and a few are forwarded to the app-wide view model.
 */
@Composable
fun HandleCreatorProfileMainSideEffect(
    pageSource: String,
    navHostController: NavHostController,
    creatorProfileMainViewModel: CreatorProfileMainViewModel,
    appViewModel: ConnectoViewModel = ComposeViewModelProvider.current,
) {
    val context = LocalContext.current
    // Keyed on the view model instance, so collection restarts only if a different instance is
    // passed in.
    LaunchedEffect(creatorProfileMainViewModel) {
        // collectLatest cancels the handling of an earlier effect if that handling is still
        // suspended when a new effect arrives.
        creatorProfileMainViewModel.sideEffectFlow.collectLatest {
            when (it) {
                is CreatorProfileSideEffect.ShowToast -> {
                    context.showToast(it.message)
                }

                is CreatorProfileSideEffect.EditProfile -> {
                    // Every field of the edit route is taken from the effect itself. The effect is
                    // built from a state snapshot at click time in EditProfileAction.
                    navHostController.navigate(
                        ProfileRoutes.EditProfile(
                            avatar = it.avatar,
                            name = it.name,
                            dob = it.dateOfBirth,
                            isEditable = it.isEditable,
                            nameEditMessage = it.nameEditMessage,
                            accountVerified = it.accountVerified,
                            editNameEndDuration = it.editNameEndDuration,
                            pageSource = it.pageSource
                        )
                    )
                }

                CreatorProfileSideEffect.EditProfileLanguage ->
                    navHostController.navigate(ProfileRoutes.EditLanguage(source = ""))

                is CreatorProfileSideEffect.EditInterests -> {
                    // This branch uses the pageSource parameter given to this handler, not a value
                    // carried by the effect.
                    navHostController.navigate(
                        ProfileRoutes.Creator.EditInterests(pageSource = pageSource)
                    )
                }

                is CreatorProfileSideEffect.PaymentDetail ->
                    navHostController.navigate(PaymentRoutes.Host.HostPaymentDetail)

                is CreatorProfileSideEffect.NavigateToCall ->
                    appViewModel.postSideEffect(AppSideEffect.NavigateToCreatorCallWaitingScreen)

                is CreatorProfileSideEffect.NavigateToTrainingStepOne ->
                    appViewModel.postSideEffect(AppSideEffect.NavigateToCallTrainingScreen)

                is CreatorProfileSideEffect.NavigateToAudioVerification -> {
                    // The language carried by the effect becomes primaryLanguageText, and the
                    // source is fixed to "profile" for the verification flow.
                    navHostController.navigate(
                        OnboardingRoutes.OnboardingBaseRoute.AudioVerification(
                            primaryLanguageText = it.language,
                            source = "profile"
                        )
                    )
                }

                // Pops every destination above the creator home screen and keeps home itself,
                // because inclusive is false. If home is not on the back stack, nothing is popped.
                CreatorProfileSideEffect.BackPress ->
                    navHostController.popBackStack<HomeRoutes.CreatorHome.HomeScreen>(false)

                CreatorProfileSideEffect.CallHistory ->
                    navHostController.navigate(ProfileRoutes.Creator.CallHistory())

                // The ledger route receives "profile_ledger" as its analytics source.
                CreatorProfileSideEffect.Transactions ->
                    navHostController.navigate(PaymentRoutes.Host.HostLedger(analyticsSource = "profile_ledger"))

                CreatorProfileSideEffect.ProfileSettings ->
                    navHostController.navigate(ProfileRoutes.Settings(source = ""))

                CreatorProfileSideEffect.ContactUs -> {
                    // Support is opened through the view model's freshDeskManager with "host" as
                    // the argument. No navigation happens here.
                    creatorProfileMainViewModel.freshDeskManager.openSupport("host")
                }

                CreatorProfileSideEffect.RateApp -> {
                    navHostController.navigate(
                        AppRatingRoutes.AppRating.encodeToRoute("")
                    )
                }

                CreatorProfileSideEffect.ShareApp -> {
                    // The Play Store Uri is concatenated through its string form, so the shared
                    // text is the message followed by the store URL.
                    val link =
                        "Use this link to connect with me on Connecto and let’s talk!... " +
                            Uri.parse("https://play.google.com/store/apps/details?id=com.fendelor")
                    // ACTION_SEND with a text/plain type and EXTRA_TEXT sends the message to any
                    // app that accepts shared plain text.
                    val intent =
                        Intent(Intent.ACTION_SEND)
                    intent.type =
                        "text/plain"
                    intent.putExtra(
                        Intent.EXTRA_TEXT,
                        link
                    )
                    // createChooser shows the app picker on every share, titled "Share via",
                    // instead of reusing a default share target.
                    context.startActivity(
                        Intent.createChooser(
                            intent,
                            "Share via"
                        )
                    )
                }
                else -> Unit
            }
        }
    }
}

/**
 * A reusable menu row that is independent of the page's state. Only the small chevron is
 * clickable, not the whole row. The row has no width modifier, so it wraps its content unless the
 * caller constrains it.
 */
@Composable
fun ProfileMenuRow(
    iconRes: Int,
    label: String,
    onClick: () -> Unit,
) {
    Row(
        modifier =
            Modifier
                .background(ComposeColor.White, ConnectoShapes.ShapeMedium)
                .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The leading icon is drawn without a tint, so it keeps the drawable's own colors.
        ImageComposable(
            modifier = Modifier.size(24.dp),
            src = iconRes,
        )
        Text(
            text = label,
            modifier = Modifier
                .weight(1f, fill = false)
                .fillMaxWidth(),
            color = ComposeColor.Gray,
            style = MaterialTheme.typography.labelSmall,
        )
        // size(14.dp) comes before padding(4.dp), so the chevron is drawn in a 14 − 2×4 = 6dp area
        // inside a 14dp silver square. The ripple is clipped to that square.
        ImageComposable(
            modifier =
                Modifier
                    .size(14.dp)
                    .background(ComposeColor.Silver, ConnectoShapes.SquareShape)
                    .clip(ConnectoShapes.SquareShape)
                    .clickableRipple(onClick = onClick)
                    .padding(4.dp),
            src = R.drawable.chevron_right_icon,
        )
    }
}

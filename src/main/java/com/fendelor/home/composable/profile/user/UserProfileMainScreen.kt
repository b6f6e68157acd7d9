/*
 * Builds the user profile screen in Jetpack Compose and turns the view model's one-shot side
 * effects into navigation, sharing and support actions. UserProfileMainRouteScreen is the entry
 * point: it draws UserProfileMainScreen, starts the effect collector, and on first composition
 * asks the view model to load the profile, update its text state and log an impression. The screen
 * reads UserProfileMainViewModel's state and the shared ConnectoViewModel's state. The clicks
 * wired here post a UserProfileSideEffect or call a view model method rather than navigating
 * themselves. HandleUserProfileMainScreenSideEffect collects those effects and maps each one to a
 * NavHostController route or an Android intent, passing the source string along where a route
 * takes one.
 */
package com.fendelor.home.composable.profile.user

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
import androidx.compose.runtime.getValue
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
import com.fendelor.analytics.constants.EventRuntime
import com.fendelor.commonui.composable.BaseHeader
import com.fendelor.commonui.composable.HeightSpacer
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.theme.captionStyle
import com.fendelor.commonui.utility.LocalConnectoViewModel
import com.fendelor.commonui.utility.extensions.clickableRipple
import com.fendelor.commonui.utility.extensions.drawGlowAlt
import com.fendelor.commonui.utility.extensions.systemBarsPadding
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.data.sideEffect.profile.UserProfileSideEffect
import com.fendelor.home.R
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.rememberUpdatedState
import com.fendelor.data.state.ConnectoState
import com.fendelor.data.state.profile.UserProfileState
import com.fendelor.utilities.annotations.LoadingState
import com.fendelor.home.helpers.AppUpdate
import com.fendelor.home.helpers.EditLanguage
import com.fendelor.home.viewmodel.profile.ProfileTextStateUpdate
import com.fendelor.home.viewmodel.profile.user.UserProfileMainViewModel
import com.fendelor.navigation.routes.AppRatingRoutes
import com.fendelor.navigation.routes.PaymentRoutes
import com.fendelor.navigation.routes.ProfileRoutes
import kotlinx.coroutines.flow.collectLatest

/**
 * Maps every UserProfileSideEffect emitted by the view model to its action: a back pop, a
 * navigation, a share chooser or a support call. It must be in the composition for posted effects
 * to have any result.
 */
@Composable
fun HandleUserProfileMainScreenSideEffect(
    source: String,
    navHostController: NavHostController,
    userProfileMainViewModel: UserProfileMainViewModel,
) {
    // The context is captured during composition because a CompositionLocal cannot be read inside
    // the coroutine below; the share branch needs it to start the chooser.
    val context = LocalContext.current
    // Keyed on the view model, so collection starts once, survives recompositions, restarts only
    // if another view model instance is passed, and is cancelled when this composable leaves the
    // composition.
    LaunchedEffect(userProfileMainViewModel) {
        // None of the branches suspends, so although collectLatest cancels a running handler when
        // a newer effect arrives, each branch here completes before the next effect is taken.
        userProfileMainViewModel.sideEffectFlow.collectLatest { sideEffect ->
            when (sideEffect) {
                // BackPress and the other plain objects are matched by equality; the data-carrying
                // effects are matched with is.
                UserProfileSideEffect.BackPress -> {
                    // popBackStack returns false when nothing can be popped; that result is
                    // ignored here.
                    navHostController.popBackStack()
                }

                is UserProfileSideEffect.EditLanguage -> {
                    // The source given to the route screen is forwarded so the language editor
                    // receives the same page source.
                    navHostController.navigate(ProfileRoutes.EditLanguage(source = source))
                }

                is UserProfileSideEffect.ProfileSettings -> {
                    // Settings receives the same forwarded source as the language editor.
                    navHostController.navigate(ProfileRoutes.Settings(source = source))
                }

                UserProfileSideEffect.RateApp -> {
                    // Unlike the typed route objects used elsewhere, the rating route is built as
                    // an encoded route through encodeToRoute with the source.
                    navHostController.navigate(AppRatingRoutes.AppRating.encodeToRoute(source = source))
                }

                UserProfileSideEffect.ShareApp -> {
                    // The share text is a fixed message with the URL appended straight after it;
                    // Uri.parse followed by toString yields that same URL string.
                    val link = buildString {
                        append("Use this link to connect with me on Connecto and let’s talk!... ")
                        append(
                            Uri.parse(
                                "https://play.google.com/store/apps/details?id=com.fendelor",
                            ).toString(),
                        )
                    }
                    // ACTION_SEND with a text/plain type and EXTRA_TEXT is the standard Android
                    // way to offer plain text to any app that accepts shares.
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "text/plain"
                    intent.putExtra(Intent.EXTRA_TEXT, link)
                    // createChooser shows the app picker with the title "Share via" every time
                    // instead of letting a default app take the intent silently.
                    val chooser = Intent.createChooser(intent, "Share via")
                    context.startActivity(chooser)
                }

                // Support is opened through the view model's freshDeskManager with the literal
                // "user" rather than through the NavHostController.
                UserProfileSideEffect.ContactUs -> {
                    userProfileMainViewModel.freshDeskManager.openSupport("user")
                }

                is UserProfileSideEffect.EditProfile -> {
                    // The fields come from
                    // the effect built in the edit-profile click handler.
                    navHostController.navigate(
                        ProfileRoutes.EditProfile(
                            avatar = sideEffect.avatar,
                            dob = sideEffect.dateOfBirth,
                            name = sideEffect.name,
                            pageSource = sideEffect.pageSource,
                        ),
                    )
                }

                is UserProfileSideEffect.AddBalance -> {
                    // The shared EventRuntime.pendingSource is written before navigate, so the
                    // value "profile_wallet" is already set when the payment pack destination
                    // starts.
                    EventRuntime.pendingSource = "profile_wallet"
                    // The payment pack route also carries the forwarded source.
                    navHostController.navigate(PaymentRoutes.User.PaymentPack(source = source))
                }

                // Transactions, call history and app update navigate to fixed routes that carry no
                // source.
                UserProfileSideEffect.Transactions -> {
                    navHostController.navigate(PaymentRoutes.User.UserLedger)
                }

                UserProfileSideEffect.CallHistory -> {
                    navHostController.navigate(ProfileRoutes.User.CallHistory)
                }

                UserProfileSideEffect.UpdateApp -> {
                    navHostController.navigate(ProfileRoutes.AppUpdate)
                }
            }
        }
    }
}

/**
 * Route-level entry for the profile screen; the view model defaults to the Hilt-scoped instance
 * for this navigation entry, and the screen and the effect handler share that same instance.
 */
@Composable
fun UserProfileMainRouteScreen(
    source: String,
    navHostController: NavHostController,
    userProfileMainViewModel: UserProfileMainViewModel = hiltViewModel(),
) {
    // The screen and the collector get the same view model, so effects posted by the screen's
    // clicks reach this handler.
    UserProfileMainScreen(userProfileMainViewModel = userProfileMainViewModel)
    HandleUserProfileMainScreenSideEffect(
        source = source,
        navHostController = navHostController,
        userProfileMainViewModel = userProfileMainViewModel,
    )
    // Keyed on Unit, this runs once each time the route enters the composition and not on
    // recomposition, so a changed source does not rerun it.
    LaunchedEffect(Unit) {
        // The profile load is started first, then the text state is updated with the source and
        // the number 14, then the impression is logged with the same source.
        userProfileMainViewModel.loadProfileDetails()
        userProfileMainViewModel.updateState(
            ProfileTextStateUpdate(source, 14),
        )
        userProfileMainViewModel.trackProfileImpression(
            pageSource = source,
            isApproved = "",
        )
    }
}

/**
 * Draws the header, the scrolling profile list and a fixed footer in one full-screen column. It
 * only reads state and forwards clicks to the view model.
 */
@Composable
fun UserProfileMainScreen(
    userProfileMainViewModel: UserProfileMainViewModel = hiltViewModel(),
    connectoViewModel: ConnectoViewModel = LocalConnectoViewModel.current,
) {
    // collectAsStateWithLifecycle stops collecting below the STARTED lifecycle state, and the by
    // delegate makes every new state recompose the readers.
    val userState by userProfileMainViewModel.state.collectAsStateWithLifecycle()
    // The ConnectoViewModel comes from a composition local by default, so it is shared with other
    // screens rather than scoped to this one.
    val connectoState by connectoViewModel.state.collectAsStateWithLifecycle()
    // drawGlowAlt and systemBarsPadding apply to the whole column, so the header, list and footer
    // all sit inside the system bar insets.
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .drawGlowAlt()
                .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The back click logs "profile_back" with currentSource read from state.value at click
        // time, then posts BackPress for the handler to pop the stack.
        BaseHeader(
            title = "My Profile",
            onBackClick = {
                userProfileMainViewModel.trackProfileAction(
                    action = "profile_back",
                    pageSource = userProfileMainViewModel.state.value.currentSource,
                )
                userProfileMainViewModel.postSideEffect(UserProfileSideEffect.BackPress)
            },
            trailingContent = {
                WalletBalanceRow(viewModel = userProfileMainViewModel)
            },
        )
        // A 4dp gap separates the header from the list.
        HeightSpacer(4.dp)
        // weight with fill false lets the list take at most the height left after the header and
        // footer, so the footer row below stays on screen while the list scrolls.
        LazyColumn(
            modifier =
                Modifier
                    .fillMaxSize()
                    .weight(weight = 1f, fill = false)
                    .padding(horizontal = 12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The profile section goes in first, ahead of the option rows; it may add one item or
            // none, depending on the loading state.
            UserProfileItemSection(
                viewModel = userProfileMainViewModel,
                userState = userState,
                connectoState = connectoState,
                connectoViewModel = connectoViewModel,
                editProfileAction = {
                    userProfileMainViewModel.trackProfileAction(
                        action = "profile_edit_profile",
                        pageSource = userProfileMainViewModel.state.value.currentSource,
                    )
                    val userInfo = userProfileMainViewModel.state.value.userResponse
                    userProfileMainViewModel.postSideEffect(
                        UserProfileSideEffect.EditProfile(
                            avatar = userInfo.avatar.orEmpty(),
                            dateOfBirth = userInfo.dateOfBirth.orEmpty(),
                            name = userInfo.name.orEmpty(),
                            pageSource = userProfileMainViewModel.state.value.currentSource,
                        ),
                    )
                },
                refreshBalanceClick = {
                    userProfileMainViewModel.loadProfileDetails()
                    userProfileMainViewModel.globalRecordsManager.fetchUserBalance(
                        forceRefresh = true,
                        onBalanceUpdated = { data -> userProfileMainViewModel.updateState { copy(balance = data.userBalance) } },
                    )
                },
            )
            // One row per entry in optionList; an empty list leaves only the profile section above
            // the footer.
            items(userState.optionList) { option ->
                // App update and language rows get a trailing label; all others get an arrow.
                when (option) {
                    // Options are compared against the AppUpdate and EditLanguage
                    // objects. Every other option falls to the arrow
                    // row.
                    AppUpdate -> {
                        // The modifier order matters: the background is drawn in the shape, clip
                        // comes before clickableRipple so the ripple stays inside the rounded
                        // shape, and padding comes after the click so the padded area is clickable
                        // too.
                        Row(
                            modifier =
                                Modifier
                                    .fillMaxWidth()
                                    .background(color = ComposeColor.White, shape = ConnectoShapes.ShapeMedium)
                                    .clip(shape = ConnectoShapes.ShapeMedium)
                                    .clickableRipple { userProfileMainViewModel.onMenuItemClicked(option.id) }
                                    .padding(16.dp),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // Each row's icon is the option's drawable tinted with the option's
                            // own colour.
                            ImageComposable(
                                modifier = Modifier.size(20.dp),
                                drawable = option.icon,
                                color = ColorFilter.tint(option.color),
                            )
                            // weight with fill false lets the name shrink to one ellipsized line
                            // so the trailing element keeps its room.
                            Text(
                                text = option.name,
                                modifier =
                                    Modifier
                                        .weight(weight = 1f, fill = false)
                                        .fillMaxWidth(),
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                                style = MaterialTheme.typography.titleMedium,
                            )
                            // The "Update" label has no click handler of its own; a tap on it
                            // reaches the row's onMenuItemClicked.
                            Text(
                                text = "Update",
                                modifier =
                                    Modifier
                                        .background(
                                            color = ComposeColor.Secondary,
                                            shape = ConnectoShapes.SquareShape,
                                        ).padding(
                                            horizontal = 12.dp,
                                            vertical = 8.dp,
                                        ),
                                color = ComposeColor.White,
                                style = MaterialTheme.typography.bodyMedium,
                            )
                        }
                    }

                    // This branch matches the same row shape as the update row, but its trailing
                    // text is the current language.
                    EditLanguage -> {
                        // This row uses the same modifier chain and click route as the other two
                        // branches.
                        Row(
                            modifier =
                                Modifier
                                    .fillMaxWidth()
                                    .background(color = ComposeColor.White, shape = ConnectoShapes.ShapeMedium)
                                    .clip(shape = ConnectoShapes.ShapeMedium)
                                    .clickableRipple { userProfileMainViewModel.onMenuItemClicked(option.id) }
                                    .padding(16.dp),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            ImageComposable(
                                modifier = Modifier.size(20.dp),
                                drawable = option.icon,
                                color = ColorFilter.tint(option.color),
                            )
                            Text(
                                text = option.name,
                                modifier =
                                    Modifier
                                        .weight(weight = 1f, fill = false)
                                        .fillMaxWidth(),
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                                style = MaterialTheme.typography.titleMedium,
                            )
                            // The language comes from userState, so the label changes when the
                            // view model updates that state.
                            Text(
                                text = userState.language,
                                color = ComposeColor.Secondary,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                                style = captionStyle,
                            )
                        }
                    }

                    else -> {
                        // Every option that is neither AppUpdate nor EditLanguage is drawn here.
                        Row(
                            modifier =
                                Modifier
                                    .fillMaxWidth()
                                    .background(color = ComposeColor.White, shape = ConnectoShapes.ShapeMedium)
                                    .clip(shape = ConnectoShapes.ShapeMedium)
                                    .clickableRipple { userProfileMainViewModel.onMenuItemClicked(option.id) }
                                    .padding(16.dp),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            ImageComposable(
                                modifier = Modifier.size(20.dp),
                                drawable = option.icon,
                                color = ColorFilter.tint(option.color),
                            )
                            Text(
                                text = option.name,
                                modifier =
                                    Modifier
                                        .weight(weight = 1f, fill = false)
                                        .fillMaxWidth(),
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                                style = MaterialTheme.typography.titleMedium,
                            )
                            // The trailing arrow is a fixed drawable tinted Slate, not the
                            // option's colour.
                            ImageComposable(
                                modifier = Modifier.size(24.dp),
                                drawable = R.drawable.ic_baseline_arrow_forward_ios_24,
                                color = ColorFilter.tint(ComposeColor.Slate),
                            )
                        }
                    }
                }
            }
        }

        // The footer sits outside the LazyColumn, so it never scrolls; its icon and text are
        // centred with a 4dp gap.
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(vertical = 20.dp),
            horizontalArrangement =
                Arrangement.spacedBy(
                    4.dp,
                    Alignment.CenterHorizontally,
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The shield icon and the text below use the same Info colour.
            ImageComposable(
                modifier =
                    Modifier
                        .size(16.dp),
                drawable = R.drawable.ic_shield,
                color = ColorFilter.tint(ComposeColor.Info),
            )
            // The footer text is a fixed string kept to one line.
            Text(
                text = "100% Safe and Private",
                color = ComposeColor.Info,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.labelMedium,
            )
        }
    }
}

/**
 * The profile card once the profile has loaded, or a retry notice when it failed (no connection
 * or any other error), with the update notice when the store has a newer version.
 */
fun LazyListScope.UserProfileItemSection(
    viewModel: UserProfileMainViewModel,
    userState: UserProfileState,
    connectoState: ConnectoState,
    connectoViewModel: ConnectoViewModel,
    editProfileAction: () -> Unit,
    refreshBalanceClick: () -> Unit,
) {
    // Only SUCCESS and FAILED add an item; any other loading state adds nothing, so the option
    // rows start at the top of the list.
    when (userState.loadingState) {
        LoadingState.SUCCESS -> item {
            // rememberUpdatedState keeps one holder across recompositions of this item and writes
            // the latest userState into it each time, so readers of the holder see current values.
            val holder = rememberUpdatedState(userState)
            // invoke is called on the value that UserProfileHeader returns for the holder and view
            // model.
            with(UserProfileHeader(holder, viewModel)) { invoke() }
        }
        // The failure item passes the number 1 and the view model to UserProfileNoticeItem and
        // calls invoke on the result.
        LoadingState.FAILED -> item {
            with(UserProfileNoticeItem(1, viewModel)) { invoke() }
        }
        else -> {}
    }
}

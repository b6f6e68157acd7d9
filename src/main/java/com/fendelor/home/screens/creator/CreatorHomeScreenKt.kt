/*
 * Renders the creator home: a title bar, a pull-to-refresh feed of tutorial, Go Online, campaign
 * and announcement cards, and the permission dialogs. CreatorHomeScreen starts side-effect
 * collection first. Its one-time effect may then request a push token, loads the profile and the
 * feed, and logs an impression. The feed is drawn from CreatorHomeViewModel's state. Clicks and
 * permission results go back to the view model, whose side effects HandleCreatorSideEffect turns
 * into navigation, toasts, app-level side effects or a leaderboard update on
 * CreatorHomeBaseViewModel. The section composables below hold no state and get their data and
 * click callbacks from the screen.
 */
package com.fendelor.home.screens.creator

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.fendelor.commonui.composable.AllPermissionScreen
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.composable.IndividualPermission
import com.fendelor.commonui.composable.PullToRefreshContainer
import com.fendelor.commonui.composable.TitleBar
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.theme.getOverlineStyle
import com.fendelor.commonui.utility.LocalConnectoViewModel
import com.fendelor.commonui.utility.extensions.clickableRipple
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.data.local.home.AnnouncementTypeData
import com.fendelor.data.local.home.AnnouncementsLocal
import com.fendelor.data.local.home.BannerBaseLocal
import com.fendelor.data.local.home.BannerRedirectionLocal
import com.fendelor.data.local.home.HostTask
import com.fendelor.data.local.home.TutorialBaseLocal
import com.fendelor.data.local.home.TutorialLocal
import com.fendelor.data.sideEffect.AppSideEffect
import com.fendelor.data.sideEffect.call.CreatorHomeSideEffect
import com.fendelor.home.R
import com.fendelor.home.viewmodel.creator.CreatorHomeBaseViewModel
import com.fendelor.home.viewmodel.creator.CreatorHomeViewModel
import com.fendelor.home.viewmodel.creator.FcmTokenCompleteListener
import com.fendelor.navigation.routes.HomeRoutes
import com.fendelor.navigation.routes.OnboardingRoutes
import com.fendelor.navigation.routes.ProfileRoutes
import com.fendelor.utilities.common.PermissionDialogData
import com.fendelor.utilities.extension.showToast
import com.google.firebase.messaging.FirebaseMessaging

/**
 * A top-level list of three HostTask entries, built once when the file's class loads. Its
 * arguments are positional, so their meaning follows HostTask's constructor order.
 */
val hostTasks = listOf(
    HostTask("Step 1 of n", 1, "Earn 5 stars in 10 Calls", 10, 1f),
    HostTask("Step 2 of n", 2, "Talk for more than 60 minutes", 7, 0.7f),
    HostTask("Step 3 of n", 3, "Become an Expert", 0, 0f),
)

/**
 * creatorHomeViewModel defaults to a Hilt-provided instance and connectoViewModel to the one in
 * LocalConnectoViewModel. creatorHomeBaseViewModel has no default and must be passed in; this file
 * only hands it leaderboard updates.
 */
@Composable
fun CreatorHomeScreen(
    baseNavController: NavHostController,
    creatorHomeViewModel: CreatorHomeViewModel = hiltViewModel(),
    creatorHomeBaseViewModel: CreatorHomeBaseViewModel,
    connectoViewModel: ConnectoViewModel = LocalConnectoViewModel.current,
) {

    // Used only by the notification dialog at the bottom of the screen, outside the Column.
    val connectoState = connectoViewModel.state.collectAsStateWithLifecycle()

    // Listens before the loads below start: their effects (the full-screen leaderboard) are not replayed.
    HandleCreatorSideEffect(baseNavController, creatorHomeViewModel, creatorHomeBaseViewModel)

    // Keyed on Unit, so this runs once each time the screen enters composition and not on
    // recomposition. Leaving and re-entering the composition repeats the loads and the analytics
    // event.
    LaunchedEffect(Unit) {

        // The stored value is cast with as String, so a value of another type makes the cast throw
        // inside this effect.
        val selectedLanguage = creatorHomeViewModel.dataStoreManager.getData(33, "") as String
        // For example, "" gives false, "SENT" gives false, and any other text gives true.
        val sendFcmToken = selectedLanguage.isNotEmpty() && selectedLanguage != "SENT"
        val getFcmTokenFromFirebase = creatorHomeViewModel.dataStoreManager.getData(21, false) as Boolean
        // The token is requested when the Boolean under key 21 is false or sendFcmToken is true.
        // It is skipped only when that flag is true and the value above is empty or "SENT".
        if (!getFcmTokenFromFirebase || sendFcmToken) {
            // The token task completes asynchronously, so the listener may run after getProfile
            // and getHomeFeed below have been called. It receives the view model and the string
            // read above.
            FirebaseMessaging.getInstance().token.addOnCompleteListener(FcmTokenCompleteListener(creatorHomeViewModel, selectedLanguage))
        }
        creatorHomeViewModel.getProfile()
        creatorHomeViewModel.getHomeFeed()
        // The properties are fixed values built with buildMap, not read from any state.
        creatorHomeViewModel.analyticManager.trackEvent(eventName = "home_impression", properties = buildMap {
            put("gender_selected", "female")
            put("user_type", "host")
        })
    }

    Column(modifier = Modifier.fillMaxSize()) {
        // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so
        // state changes made in the background show up on return.
        val viewModelState = creatorHomeViewModel.state.collectAsStateWithLifecycle()
        val state = viewModelState.value
        // Recomputed only when loadingState changes, and true only while loadingState equals 2.
        // For example, 2 shows the refresh indicator and any other value hides it.
        val refreshing by remember(state.loadingState) { mutableStateOf(state.loadingState == 2) }

        val context = LocalContext.current
        // showPermission opens the permissions screen. checkOverlayPermission is set when that
        // screen calls its fourth callback and starts the overlay check below.
        val showPermission = remember { mutableStateOf(false) }
        val appState = connectoViewModel.state.collectAsStateWithLifecycle()
        val checkOverlayPermission = remember { mutableStateOf(false) }

        if (showPermission.value) {
            val permissionsList = arrayListOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE)
            // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU), so it is
            // requested only on those versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) permissionsList.add(Manifest.permission.POST_NOTIFICATIONS)

            // The first callback ignores its two arguments, the second lets the screen show or
            // hide itself, and the third starts the overlay check.
            AllPermissionScreen(
                permissionsList,
                { _, _ -> },
                { show -> showPermission.value = show },
                { checkOverlayPermission.value = true }
            )
        }

        // The effect restarts on every change of the flag. When the flag goes back to false, the
        // new run does nothing.
        LaunchedEffect(checkOverlayPermission.value) {
            if (checkOverlayPermission.value) {
                val canDrawOverlays = Settings.canDrawOverlays(context)
                // The training route is taken only when overlays are not allowed and
                // displayOverOtherAppsExperiment is not 1. With the value 1, a missing overlay
                // permission still leads to goOnline.
                if (!canDrawOverlays && appState.value.displayOverOtherAppsExperiment != 1) {
                    creatorHomeViewModel.postSideEffect(CreatorHomeSideEffect.NavigateToTrainingStepOne)
                } else {
                    // Both flags are cleared before goOnline. Clearing checkOverlayPermission lets
                    // a later true value restart this effect.
                    showPermission.value = false
                    checkOverlayPermission.value = false
                    creatorHomeViewModel.goOnline()
                }
            }
        }

        // The shared title bar: the avatar (subtitle) opens the profile, and the "Top" badge, shown
        // while the leaderboard is enabled, opens the leaderboard.
        TitleBar(
            subtitle = state.creatorAvatar ?: "",
            onBack = creatorHomeViewModel::gotoProfile,
            enabled = state.showLeaderboard == 1,
            onClose = creatorHomeViewModel::navigateToCreatorLeaderBoard,
            background = ComposeColor.TitleBarBackground)

        PullToRefreshContainer(
            isRefreshing = refreshing,
            onRefresh = {
                creatorHomeViewModel.refresh(false)
            },
        ) {
            // The calls feed: tutorials, Go Online (it asks for the call permissions first), campaign banners, announcements.
            val feed = state.hostHomeFeed
            // Items are added one by one and conditionally. Go Online is always present, even
            // while hostHomeFeed is still null.
            LazyColumn(Modifier.fillMaxSize().padding(12.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
                if (feed != null && feed.tutorialList.tutorialLocalList.isNotEmpty()) item { TutorialSection(feed.tutorialList) }
                item {
                    // The click only opens the permissions flow. goOnline runs later, from the
                    // overlay check, once the permissions screen asks for it.
                    Text("Go Online", Modifier.fillMaxWidth().clickableRipple { showPermission.value = true }
                        .background(ComposeColor.Secondary, ConnectoShapes.SquareShape).padding(vertical = 12.dp),
                        color = ComposeColor.White, textAlign = TextAlign.Center, style = MaterialTheme.typography.labelLarge)
                }
                if (feed != null && feed.bannerList.redirectionUrls.isNotEmpty()) item {
                    // The banner's redirectionurl goes to app-level deeplink handling, tagged with
                    // the source "creator_home".
                    CampaignSection(feed.bannerList) { connectoViewModel.handleManualDeeplinkRedirection(it.redirectionurl, "creator_home") }
                }
                if (feed != null && feed.announcements.announcementsList.isNotEmpty()) item {
                    // Every announcement click reports homeCtaClick. Only WebData with a non-empty
                    // webUrl then opens the web page; other data types or an empty URL do nothing
                    // more.
                    AnnouncementsSection(feed.announcements) { data ->
                        creatorHomeViewModel.homeCtaClick()
                        (data as? AnnouncementTypeData.WebData)?.webUrl?.takeIf { it.isNotEmpty() }
                            ?.let { creatorHomeViewModel.postSideEffect(CreatorHomeSideEffect.GoToWebPage(it)) }
                    }
                }
            }
        }
    }

    // Both the state flag and API level 33 or higher are needed; on older versions the dialog
    // never shows, whatever the flag.
    if (connectoState.value.showNotificationPermission && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        val permissionData = PermissionDialogData(
            R.drawable.ic_allow_notification,
            "Allow notifications?",
            "Allow Chatterbox to send notifications to receive calls."
        )
        // The first and third callbacks hide the dialog by clearing showNotificationPermission
        // through updateState. The second only forwards the permission and its grant result to
        // trackNotificationPopup.
        IndividualPermission(
            permissionData,
            { connectoViewModel.updateState { copy(showNotificationPermission = false) } },
            { permission, granted ->
                connectoViewModel.trackNotificationPopup(permission, granted)
            }, { connectoViewModel.updateState { copy(showNotificationPermission = false) } }
        )
    }
}

/**
 * Turns CreatorHomeViewModel side effects into actions. Route changes go through navController,
 * while the training and call-waiting screens are requested as app-level side effects on
 * connectoViewModel.
 */
@Composable
fun HandleCreatorSideEffect(
    navController: NavHostController,
    creatorHomeViewModel: CreatorHomeViewModel,
    creatorHomeBaseViewModel: CreatorHomeBaseViewModel,
    connectoViewModel: ConnectoViewModel = LocalConnectoViewModel.current,
) {
    val context = LocalContext.current
    // Collection lasts as long as this composable stays in composition and restarts if the view
    // model instance changes. collect subscribes at once, so it listens before the screen's own
    // effect starts its loads.
    LaunchedEffect(creatorHomeViewModel) {
        // collect suspends for as long as the effect lives and handles effects one at a time, in
        // the order they were emitted.
        creatorHomeViewModel.sideEffectFlow.collect { sideEffect ->
            when (sideEffect) {
                is CreatorHomeSideEffect.NavigateToTrainingStepOne -> {
                    connectoViewModel.postSideEffect(AppSideEffect.NavigateToCallTrainingScreen)
                }
                is CreatorHomeSideEffect.ShowToast -> context.showToast(sideEffect.error)
                is CreatorHomeSideEffect.NavigateToCall -> {
                    // NavigateToCall goes through the app-level view model, while
                    // NavigateToCreatorCallWaiting below navigates this navController to a home
                    // route.
                    connectoViewModel.postSideEffect(AppSideEffect.NavigateToCreatorCallWaitingScreen)
                }
                is CreatorHomeSideEffect.NavigateToReVerify -> {
                    navController.navigate(
                        OnboardingRoutes.OnboardingBaseRoute.AudioVerification(
                            primaryLanguageText = sideEffect.language,
                            source = "home"
                        )
                    )
                }
                is CreatorHomeSideEffect.GoToWebPage -> {
                    // The URL is passed as given, with -1 as the first route argument.
                    navController.navigate(ProfileRoutes.WebBrowser(-1, sideEffect.webUrl))
                }
                is CreatorHomeSideEffect.NavigateToCreatorCallWaiting -> {
                    // launchSingleTop stops a repeated emission from stacking a second waiting
                    // screen when that route is already on top.
                    navController.navigate(HomeRoutes.CreatorHome.GoOnlineWaiting(sideEffect.source, sideEffect.pageSource)) {
                        launchSingleTop = true
                    }
                }
                is CreatorHomeSideEffect.NavigateToCreatorLeaderBoard -> {
                    // Only the page source comes from the side effect; the other two route
                    // arguments are empty strings.
                    navController.navigate(
                        HomeRoutes.CreatorHome.CreatorLeaderBoard(
                            sideEffect.pageSource,
                            "",
                            ""
                        )
                    )
                }
                is CreatorHomeSideEffect.GotoProfile -> navController.navigate(ProfileRoutes.Creator.Main("home"))

                is CreatorHomeSideEffect.UpdateFullScreenLeaderBoard -> creatorHomeBaseViewModel.updateLeaderBoard(sideEffect.fullScreenLeaderBoard)
            }
        }
    }
}



/**
 * Draws a white card whose title sits 8dp above the content. The end padding is 0, so horizontal
 * rows inside reach the card's right edge.
 */
@Composable
fun SectionWithTitle(
    modifier: Modifier = Modifier,
    title: String,
    content: @Composable () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(ComposeColor.White, shape = ConnectoShapes.Card)
            .padding(start = 16.dp, end = 0.dp, top = 12.dp, bottom = 12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(
            text = title,
            color = ComposeColor.Black,
            style = MaterialTheme.typography.titleLarge
        )
        content()
    }
}

@Composable
fun AnnouncementsSection(
    announcements: AnnouncementsLocal,
    onAnnouncementClick: (AnnouncementTypeData) -> Unit
) {
    SectionWithTitle(title = announcements.sectionTitle) {
        LazyRow {
            // Items have no key, so they are identified by position in the list.
            items(announcements.announcementsList) { announcement ->
                ImageComposable(
                    model = announcement.bannerUrl,
                    contentScale = ContentScale.None,
                    modifier = Modifier
                        .padding(end = 12.dp)
                        .width(240.dp)
                        .height(120.dp)
                        .clip(ConnectoShapes.Card)
                        .clickableRipple { announcement.data?.let(onAnnouncementClick) })
            }
        }
    }
}

@Composable
fun CampaignSection(
    bannerList: BannerBaseLocal,
    onBannerClicked: (BannerRedirectionLocal) -> Unit
) {
    SectionWithTitle(title = bannerList.title) {
        LazyRow {
            // One CampaignBanner per redirection; the banner gets its own campaignEndDuration as a
            // separate argument.
            items(bannerList.redirectionUrls) { banner ->
                CampaignBanner(
                    redirection = banner,
                    campaignEndDuration = banner.campaignEndDuration,
                    onBannerClicked = onBannerClicked
                )
            }
        }
    }
}

@Composable
fun CampaignBanner(
    redirection: BannerRedirectionLocal,
    modifier: Modifier = Modifier,
    campaignEndDuration: String,
    onBannerClicked: (BannerRedirectionLocal) -> Unit
) {
    // The Box fixes the 240x120 size; the image inside is clipped to the card shape and takes the
    // clicks.
    Box(modifier = Modifier
        .padding(end = 12.dp)
        .width(240.dp)
        .height(120.dp)) {
        ImageComposable(
            model = redirection.imageUrl,
            contentScale = ContentScale.None,
            modifier = Modifier
                .clip(ConnectoShapes.Card)
                .clickable { onBannerClicked(redirection) }
        )
        // The end-date chip is drawn only for a non-empty duration, on top of the image since
        // later Box children draw over earlier ones.
        if (campaignEndDuration.isNotEmpty()) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .offset(y = (-8).dp)
                    .padding(start = 0.dp, end = 16.dp)
                    .clip(ConnectoShapes.Chip)
                    .background(ComposeColor.Error)
                    .padding(horizontal = 6.dp, vertical = 3.dp)
                    .align(Alignment.TopEnd)
            ) {
                ImageComposable(
                    model = R.drawable.ic_calendar,
                    colorFilter = ColorFilter.tint(ComposeColor.White),
                    modifier = Modifier.size(12.dp)
                )
                Text(
                    text = campaignEndDuration,
                    color = ComposeColor.White,
                    style = getOverlineStyle()
                )
            }
        }
    }
}

@Composable
fun TutorialSection(tutorials: TutorialBaseLocal) {
    val context = LocalContext.current

    // Each tutorial click opens its webUrl with an ACTION_VIEW intent.
    SectionWithTitle(title = tutorials.title) {
        LazyRow {
            items(tutorials.tutorialLocalList) { tutorial ->
                TutorialCard(tutorial = tutorial) { tutorialItem ->
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(tutorialItem.webUrl))
                        context.startActivity(intent)
                    } catch (e: Exception) {
                        // Any exception from building or starting the intent, such as no app able
                        // to handle the URL, ends in this toast instead of a crash.
                        context.showToast("No browser found")
                    }
                }
            }
        }
    }
}

@Composable
fun TutorialCard(
    modifier: Modifier = Modifier,
    tutorial: TutorialLocal,
    onClick: (TutorialLocal) -> Unit
) {
    // The black rounded background shows behind the thumbnail, and clip keeps the image and ripple
    // inside the rounded corners.
    Box(
        modifier = Modifier
            .padding(end = 12.dp)
            .height(120.dp)
            .width(180.dp)
            .background(ComposeColor.Black, shape = RoundedCornerShape(8.dp))
            .clip(RoundedCornerShape(8.dp))
            .clickableRipple { onClick(tutorial) }) {

        // Crop fills the whole 180x120 card, trimming the thumbnail edges as needed.
        ImageComposable(
            model = tutorial.thumbnail,
            contentScale = ContentScale.Crop,
            modifier = Modifier.fillMaxSize()
        )

        ImageComposable(
            model = R.drawable.ic_play, modifier = Modifier
                .align(Alignment.Center)
                .size(24.dp)
        )

        // Drawn last, so the white description lies over the thumbnail at the bottom start, cut to
        // at most two lines.
        Text(
            text = tutorial.description,
            color = ComposeColor.White,
            style = MaterialTheme.typography.titleSmall,
            maxLines = 2,
            modifier = Modifier
                .align(alignment = Alignment.BottomStart)
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 4.dp),
            textAlign = TextAlign.Start
        )
    }
}

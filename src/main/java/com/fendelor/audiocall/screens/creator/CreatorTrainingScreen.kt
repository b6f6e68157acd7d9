/*
 * Shows a full-screen guide asking the user to allow display over other apps, with a button that
 * hands a remembered counter to OverlayPermissionAction. The first overload reads
 * displayOverOtherAppsExperiment from the view-model state and passes it as screenId to the
 * second, which draws the layout. On each resume, and whenever the counter or screenId changes, an
 * effect checks Settings.canDrawOverlays and navigates on when it is granted. With screenId 1 it
 * also moves on once the counter is above zero.
 */
package com.fendelor.audiocall.screens.creator

import android.provider.Settings
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.fendelor.audiocall.R
import com.fendelor.commonui.composable.HeightSpacer
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.factoryLocalZero
import com.fendelor.commonui.utility.extensions.clickableRipple
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.utilities.Log

/**
 * collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so the
 * experiment value is refreshed on recomposition while the screen is visible.
 */
@Composable
fun TrainingScreen(
    navigateToGoOnlineStepOneScreen: () -> Unit,
    model: ConnectoViewModel = factoryLocalZero.current
) {
    TrainingScreen(navigateToGoOnlineStepOneScreen,model.state.collectAsStateWithLifecycle().value.displayOverOtherAppsExperiment)
}

@Composable
fun TrainingScreen(
    navigateToGoOnlineStepOneScreen: () -> Unit,
    screenId : Int
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    // Read once per composition to size the info image relative to the screen.
    val screenHeightDp = configuration.screenHeightDp
    // Shared between the button action and the effect keys; starts at 0 and survives recomposition
    // only.
    val startOverlayScreen = remember {
        mutableIntStateOf(0)
    }
    Box(
        modifier = Modifier
            .fillMaxSize(1.0f),
        contentAlignment = Alignment.Center
    ) {

        // Background image cropped to fill the screen behind the column.
        ImageComposable(
            modifier = Modifier
                .fillMaxSize(1.0f),
            resId = R.drawable.bg_creator_training,
            contentScale = ContentScale.Crop
        )

        // systemBarsPadding after the horizontal padding keeps the text and button clear of the
        // status and navigation bars.
        Column(
            modifier = Modifier
                .fillMaxSize(1.0f)
                .padding(horizontal = 44.dp)
                .systemBarsPadding(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {


            Text(
                text = "Please allow Connecto to display over other apps",
                color = ComposeColor.Secondary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleLarge,
            )


            HeightSpacer(height = 32.0f)

            Box(
                modifier = Modifier.fillMaxWidth(1.0f),
                contentAlignment = Alignment.Center,
            ) {

                // Height is 44% of screen height and width follows at 2.17:1 when constraints
                // allow, e.g. 800 dp gives 352 dp tall and about 764 dp wide.
                ImageComposable(
                    modifier = Modifier
                        .height((screenHeightDp * 0.44f).dp)
                        .aspectRatio(2.17f, matchHeightConstraintsFirst = true),
                    resId = R.drawable.image_creator_call_info

                )

                // Declared after the info image, so it is drawn on top of it, centred at a fixed
                // 273 by 48 dp.
                ImageComposable(
                    modifier = Modifier
                        .size(273.dp, 48.0f.dp),
                    resId = R.drawable.image_blurr_call_info

                )

            }

            HeightSpacer(height = 40.0f)

            Text(
                text = "Open System Settings > Display over other apps > Connecto > Allow.",
                color = ComposeColor.Slate,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )

            HeightSpacer(height = 48.0f)

            // Order matters: background and clip come before clickableRipple so the ripple stays
            // inside the shape, and padding comes after so the whole box, padding included, takes
            // clicks.
            Box(
                modifier = Modifier
                    .width(180.dp)
                    .background(
                        color = ComposeColor.Secondary,
                        shape = ConnectoShapes.SquareShape
                    )
                    .clip(
                        shape = ConnectoShapes.SquareShape
                    )
                    .clickableRipple(
                        action = remember(context) { OverlayPermissionAction(context, startOverlayScreen) }
                    )
                    .padding(
                        horizontal = 20.0f.dp,
                        vertical = 12.0f.dp
                    ),
                contentAlignment = Alignment.Center
            ) {

                Text(
                    text = "Go to Settings",
                    color = ComposeColor.White,
                    style = MaterialTheme.typography.titleMedium
                )

            }

        }

    }

    // The effect below restarts whenever the counter or screenId changes, so a button press or a
    // new experiment value triggers a fresh check.
    val lifeCycleOwner = LocalLifecycleOwner.current
    // Re-checks the overlay permission every time the screen is resumed
    LaunchedEffect(key1 = startOverlayScreen.intValue, key2 = screenId) {
        // The block is cancelled when the owner drops below RESUMED and started again on the next
        // resume.
        lifeCycleOwner.repeatOnLifecycle(state = Lifecycle.State.RESUMED) {
            Log.debug("CreatorTrainingScreen", "TrainingScreen: resumed ${startOverlayScreen.intValue} ${Settings.canDrawOverlays(context)} $screenId")
            if(Settings.canDrawOverlays(context)) {
                navigateToGoOnlineStepOneScreen()
            } else if (startOverlayScreen.intValue > 0 && screenId == 1){
                navigateToGoOnlineStepOneScreen()
            }
        }
    }
}

/*
 * Renders the onboarding gender step: a heading, two selectable cards and a Proceed button. The
 * choice is held in a saveable int state, where -1 means nothing is picked, 0 is male and 1 is
 * female. Each card writes its index into that state, and Proceed hands the state to
 * commonActionButtonCallback, which records the gender on the view model and sends male and female
 * to different next screens. A saveable timestamp backs a press-twice-to-exit back handler, and a
 * one-time effect reports that the screen was seen.
 */
package com.fendelor.onboarding.screen

import android.app.Activity
import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.composable.HeightSpacer
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.extensions.clickableRipple
import com.fendelor.commonui.utility.extensions.drawGlow
import com.fendelor.commonui.utility.extensions.systemBarsPadding
import com.fendelor.commonui.utility.factoryLocalZero
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.data.local.onboarding.ActionType
import com.fendelor.data.local.onboarding.ActionValue
import com.fendelor.utilities.extension.showToast
import com.fendelor.onboarding.R
import com.fendelor.utilities.Log
import java.util.HashMap

@Composable
fun GenderSelectionScreen(
    modifier: Modifier = Modifier,
    moveToNickNameScreen: (String) -> Unit,
    moveToLanguageSelection: (String) -> Unit,
    model: ConnectoViewModel = factoryLocalZero.current
) {
    Log.log("GenderSelectionScreen", "GenderSelectionScreen: viewModel $model")
    // -1 marks no selection. rememberSaveable keeps the pick across configuration changes and
    // saved-state restoration, so the check mark and the Proceed colour survive a rotation.
    val genderIndex = rememberSaveable { mutableIntStateOf(-1) }

    // Starts at 0, so the first back press is far more than two seconds after it and only shows
    // the hint instead of exiting.
    val backPressEvent = rememberSaveable { mutableLongStateOf(0L) }
    val context = LocalContext.current
    // Replaces the default back navigation while this screen is composed, so back never pops to an
    // earlier onboarding step from here.
    BackHandler {
        context.backPressAction(model, backPressEvent)
    }

    Column(
        modifier =
            modifier
                .fillMaxSize()
                .drawGlow()
                .systemBarsPadding(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = "Your ",
            modifier = Modifier
                .align(Alignment.Start)
                .padding(start = 16.dp),
            color = ComposeColor.Slate,
            style = MaterialTheme.typography.bodyMedium,
        )

        HeightSpacer(4F)
        Text(
            text = "Gender",
            modifier = Modifier
                .padding(start = 16.dp)
                .align(Alignment.Start),
            color = ComposeColor.Black,
            style = MaterialTheme.typography.displayMedium,
        )

        HeightSpacer(12F)
        // Gender Selection
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Male is index 0 and female is index 1. These values must match the cases in
            // commonActionButtonCallback and the colour check on Proceed, so changing one means
            // changing all three.
            GenderOption(
                icon = R.drawable.ic_man,
                gender = "Male",
                selected = genderIndex.intValue == 0,
                onSelect = { genderIndex.intValue = 0 },
            )
            GenderOption(
                icon = R.drawable.ic_woman,
                gender = "Female",
                selected = genderIndex.intValue == 1, onSelect = { genderIndex.intValue = 1 },
            )
        }

        HeightSpacer(32F)
        Text(
            text = "Gender cannot be changed later.",
            color = ComposeColor.Gray,
            style = MaterialTheme.typography.labelMedium,
        )
        HeightSpacer(12F)

        Text(
            text = "Proceed",
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .clip(ConnectoShapes.SquareShape)
                .background(if(genderIndex.intValue == 0 || genderIndex.intValue == 1) ComposeColor.Secondary else ComposeColor.Silver, ConnectoShapes.SquareShape)
                .clickableRipple(
                    onClick = {
                        context.commonActionButtonCallback(
                            model,
                            moveToLanguageSelection,
                            moveToNickNameScreen,
                            genderIndex,
                        )
                    }
                )
                .fillMaxWidth()
                .padding(vertical = 12.dp),
            color = ComposeColor.White,
            style = MaterialTheme.typography.titleMedium,
            textAlign = TextAlign.Center
        )
    }

    // Keyed on Unit, so the event is tracked once each time this screen enters composition, not on
    // recomposition. A recreated Activity composes the screen again and tracks the event again.
    LaunchedEffect(Unit){
        model.analyticManager.trackEvent(2, "gender_screen_seen", HashMap())
    }
}

/**
 * Draws one selectable card with an icon and a label. When selected, it adds a border and a check
 * mark; a tap calls onSelect, and the parent decides what changes. The selected parameter defaults
 * to true, so callers must pass it explicitly to get an unselected card.
 */
@Composable
fun GenderOption(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int,
    gender: String,
    onSelect: () -> Unit,
    selected: Boolean = true,
) {
    Column(
        modifier =
            modifier
                .then(
                    if (selected) {
                        Modifier
                            .border(
                                width = 2.dp,
                                color = ComposeColor.Secondary,
                                shape = ConnectoShapes.ShapeMediumLarge,
                            )
                    } else {
                        Modifier
                    },
                ).clip(ConnectoShapes.ShapeMediumLarge)
                .clickableRipple(
                    onClick = onSelect,
                ),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            contentAlignment = Alignment.Center,
        ) {
            ImageComposable(
                modifier = Modifier
                    .padding(start = 20.dp, end = 20.dp, top = 20.dp)
                    .height(LocalConfiguration.current.screenHeightDp.dp * 0.2f)
                    .aspectRatio(1f, true),
                id = icon,
            )

            // Overlays the check mark on the top-end corner of the icon box, only for the selected
            // card.
            if (selected) {
                Image(
                    painter = painterResource(R.drawable.ic_check),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(12.dp)
                        .size(20.dp)
                        .align(Alignment.TopEnd),
                )
            }
        }

        Column(
            modifier = Modifier.padding(bottom = 20.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = gender,
                color = ComposeColor.Gray,
                style = MaterialTheme.typography.bodyLarge,
            )
            // The audio note is tied to the literal label, so it shows only for the "Female"
            // option and would vanish if that label text changed.
            if (gender == "Female") {
                Text(
                    text = "(Audio verification needed)",
                    color = ComposeColor.Slate,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
        }
    }
}

/**
 * Back on the gender step: a first press shows a hint, a second press within two seconds leaves
 * the app. [lastBackPress] holds the time of the previous press.
 */
private fun Context.backPressAction(model: ConnectoViewModel, lastBackPress: MutableLongState) {
    // Example: presses at 10000 ms and 11500 ms differ by 1500, which is under 2000, so the second
    // press finishes the Activity. A press at 13000 ms after one at 10000 ms only shows the toast.
    val now = System.currentTimeMillis()
    if (now - lastBackPress.longValue < 2000L) {
        (this as? Activity)?.finish()
    } else {
        showToast("Press back again to exit")
    }
    // The timestamp is updated after every press, exiting or not, so each press opens a new
    // two-second window.
    lastBackPress.longValue = now
}

/**
 * Proceed: with no choice yet it asks for one; otherwise the gender goes to the shared onboarding
 * user, male continues to the language step and female to the nickname step.
 */
private fun Context.commonActionButtonCallback(
    model: ConnectoViewModel,
    moveToLanguageSelection: (String) -> Unit,
    moveToNickNameScreen: (String) -> Unit,
    genderIndex: MutableIntState,
) {
    // Each accepted case calls onOnboardingAction before navigating. The numeric code goes to the
    // model, while the route gets a lowercase string.
    when (genderIndex.intValue) {
        0 -> {
            model.onOnboardingAction(ActionType.SetUserGender(ActionValue.UserGender(0)))
            moveToLanguageSelection("male")
        }
        1 -> {
            model.onOnboardingAction(ActionType.SetUserGender(ActionValue.UserGender(1)))
            moveToNickNameScreen("female")
        }
        else -> showToast("Please select your gender")
    }
}

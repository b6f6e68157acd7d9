/*
 * Shows a settings screen that draws a list of menu options from the view model's state and turns
 * the view model's one-shot side effects into navigation. Taps on rows and the header's back image
 * go to the view model by option id or through onBackPress, and the view model answers with side
 * effects. The side-effect handler maps those effects to routes on the NavHostController. The same
 * view model instance feeds both the drawing and the handling, and source is passed on unchanged
 * to the delete and logout confirmation routes.
 */
package com.fendelor.home.composable.profile.user

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.fendelor.commonui.composable.BaseHeader
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.extensions.clickableRipple
import com.fendelor.commonui.utility.extensions.drawGlowAlt
import com.fendelor.commonui.utility.extensions.systemBarsPadding
import com.fendelor.data.sideEffect.profile.ProfileSettingsSideEffects
import com.fendelor.home.R
import com.fendelor.home.helpers.AppUpdate
import com.fendelor.navigation.routes.ProfileRoutes
import com.fendelor.home.viewmodel.profile.ProfileSettingsViewModel
import kotlinx.coroutines.flow.collectLatest

/**
 * Route entry: hiltViewModel supplies the default view model, scoped to the current navigation
 * entry. The same instance goes to both children, so the effects being handled come from the view
 * model whose state is drawn.
 */
@Composable
fun ProfileSettingsRouteScreen(
  source: String,
  navHostController: NavHostController,
  model: ProfileSettingsViewModel = hiltViewModel(),
) {
  UserProfileSettingsScreen(model)
  // Draws nothing itself; it only runs the effect collector while this route stays in composition.
  HandleUserProfileSettingsScreenSideEffect(source, navHostController, model)
}

@Composable
fun HandleUserProfileSettingsScreenSideEffect(
  source: String,
  navHostController: NavHostController,
  profileSettingsViewModel: ProfileSettingsViewModel
) {
  // Keyed on the view model, so collection starts once and restarts only if the instance changes;
  // leaving composition cancels it. collectLatest cancels the handling of an effect if a newer one
  // arrives, but each navigate call here returns at once, so every effect is applied in order.
  LaunchedEffect(profileSettingsViewModel) {
    profileSettingsViewModel.sideEffectFlow.collectLatest {
      when (it) {
        // Pops back to the previous destination instead of pushing a route.
        ProfileSettingsSideEffects.BackPress -> navHostController.navigateUp()
        // Each web link effect passes its own fixed number to the same WebBrowser route, so
        // effects that share the browser screen still reach it as different requests.
        ProfileSettingsSideEffects.NavigateToTermsAndCondition -> navHostController.navigate(
          ProfileRoutes.WebBrowser(1)
        )

        ProfileSettingsSideEffects.NavigateToPrivacyPolicy -> navHostController.navigate(
          ProfileRoutes.WebBrowser(2)
        )

        // Forwards the source this settings route was opened with, so the confirmation screen
        // receives the same value.
        ProfileSettingsSideEffects.NavigateToDeleteConfirmation -> navHostController.navigate(
          ProfileRoutes.DeleteAccountConfirmation(
            source
          )
        )

        ProfileSettingsSideEffects.NavigateToLogOutConfirmation -> navHostController.navigate(
          ProfileRoutes.LogoutConfirmation(
            source
          )
        )

        ProfileSettingsSideEffects.NavigateToCreatorFaq -> navHostController.navigate(
          ProfileRoutes.WebBrowser(
            4
          )
        )

        ProfileSettingsSideEffects.NavigateToUserFaq -> navHostController.navigate(
          ProfileRoutes.WebBrowser(
            3
          )
        )
      }
    }
  }
}

@Composable
fun UserProfileSettingsScreen(profileSettingsViewModel: ProfileSettingsViewModel) {
  // Collection pauses while the lifecycle is below STARTED; reading state.value inside items makes
  // the list recompose when optionList changes.
  val state = profileSettingsViewModel.state.collectAsStateWithLifecycle()
  // The Box holds the scrolling list and the bottom footer at 196 as overlapping children.
  Box(
    modifier = Modifier
      .fillMaxSize()
      .drawGlowAlt()
      .systemBarsPadding()
  ) {
    Column {
      BaseHeader(
        title = "Settings",
        onLeftImageClick = profileSettingsViewModel::onBackPress,
      )
      // Spacing is 12 dp on the top and sides and 8 dp between rows; there is no bottom padding.
      LazyColumn(
        modifier = Modifier.fillMaxWidth()
          .padding(start = 12.dp, top = 12.dp, end = 12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
      ) {
        // Each option is compared with AppUpdate by equality. Only a matching option
        // gets the larger icon and the Update badge, and every other option gets a chevron.
        items(state.value.optionList) { option ->
          if (option == AppUpdate) {
            // Sends the same option.id as a normal row, so the view model decides what an update
            // tap does.
            Row(
              modifier = Modifier
                .fillMaxWidth()
                .background(color = ComposeColor.White, shape = ConnectoShapes.ShapeMedium)
                .clickableRipple {
                  profileSettingsViewModel.handleMenuClick(
                    option.id
                  )
                }
                .padding(16.dp),
              horizontalArrangement = Arrangement.spacedBy(8.dp),
              verticalAlignment = Alignment.CenterVertically
            ) {
              ImageComposable(
                modifier = Modifier.size(24.dp),
                id = option.icon,
                colorFilter = ColorFilter.tint(color = option.color),
              )
              // weight with fill = false lets the name take at most the width left after the icon
              // and badge; with one line and ellipsis, a long name is cut rather than pushing the
              // badge out of the row.
              Text(
                text = option.name,
                modifier = Modifier
                  .weight(weight = 1F, fill = false)
                  .fillMaxWidth(),
                style = MaterialTheme.typography.bodyMedium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
              )
              // The badge is a styled label with no click handler of its own, so a tap on it falls
              // to the row's click.
              Text(
                text = "Update",
                modifier = Modifier
                  .background(color = ComposeColor.Secondary, shape = ConnectoShapes.SquareShape)
                  .padding(horizontal = 12.dp, vertical = 8.dp),
                style = MaterialTheme.typography.labelLarge,
                color = ComposeColor.White,
              )
            }

          } else {
            // clip comes before clickableRipple so the ripple stays inside the same rounded shape
            // the background is drawn with.
            Row(
              modifier = Modifier
                .fillMaxWidth()
                .background(color = ComposeColor.White, shape = ConnectoShapes.ShapeMedium)
                .clip(ConnectoShapes.ShapeMedium)
                .clickableRipple { profileSettingsViewModel.handleMenuClick(option.id) }
                .padding(16.dp),
              horizontalArrangement = Arrangement.spacedBy(8.dp),
              verticalAlignment = Alignment.CenterVertically
            ) {
              ImageComposable(
                modifier = Modifier.size(20.dp),
                id = option.icon,
                colorFilter = ColorFilter.tint(color = option.color),
              )
              // Same weight rule as the update row, which keeps the chevron visible for long
              // names.
              Text(
                text = option.name,
                modifier = Modifier
                  .weight(weight = 1F, fill = false)
                  .fillMaxWidth(),
                style = MaterialTheme.typography.bodyMedium,
                color = ComposeColor.Gray,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
              )
              ImageComposable(
                modifier = Modifier.size(24.dp),
                id = R.drawable.ic_chevron_right,
                colorFilter = ColorFilter.tint(ComposeColor.Slate),
              )
            }
          }
        }
      }
    }
    // Placed after the Column, so it draws over the list and sits 24 dp above the bottom.
    Column(
      modifier = Modifier
        .fillMaxWidth()
        .align(Alignment.BottomCenter)
        .padding(bottom = 24.dp),
      verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
      // spacedBy with CenterHorizontally keeps a 4 dp gap and centers the icon and text as one
      // group.
      Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
      ) {
        ImageComposable(
          modifier = Modifier.size(16.dp),
          id = R.drawable.ic_shield,
          colorFilter = ColorFilter.tint(color = ComposeColor.Info),
        )
        Text(
          text = "100% Safe and Private",
          style = MaterialTheme.typography.bodySmall,
          color = ComposeColor.Info,
          overflow = TextOverflow.Ellipsis,
          maxLines = 1,
        )
      }
      // fillMaxWidth together with TextAlign.Center centers the label under the shield row.
      Text(
        text = "Version: 1.5.3 (20250172) ",
        style = MaterialTheme.typography.bodySmall,
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
        color = ComposeColor.Black,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
      )
    }
  }
}

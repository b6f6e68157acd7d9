/*
 * Renders one of three Compose blocks chosen by kind, each from a view model plus a second
 * argument whose type also depends on kind. Kind 0 fills its space with the leaderboard campaign
 * area and switches on a loading code between error, offline, shimmer placeholder, empty and
 * loaded views. Kind 1 draws an app-update banner whose Update button calls the ConnectoViewModel
 * and whose Ignore button calls the CreatorHomeViewModel passed as the second argument. Any other
 * kind lists announcements taken from a CreatorHomeState held in a MutableState.
 */
package com.fendelor.home.screens.creator

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.composable.NoInternetState
import com.fendelor.commonui.composable.SomethingWentWrongState
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.extensions.clickableRipple
import com.fendelor.commonui.utility.extensions.shimmer
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.data.state.call.CreatorHomeState
import com.fendelor.home.R
import com.fendelor.home.viewmodel.creator.CreatorHomeViewModel
import com.fendelor.home.viewmodel.creator.CreatorLeaderBoardViewModel

/**
 * stateOrArg is a MutableState of leaderboard state for kind 0, a CreatorHomeViewModel for kind 1
 * and a MutableState of CreatorHomeState otherwise; the casts below throw ClassCastException when
 * kind and arguments don't match.
 */
internal class CreatorContentLambda(
  val kind: Int,
  val viewModel: BaseViewModel,
  val stateOrArg: Any,
) {
  // scope is a BoxScope for kind 0 and a LazyItemScope otherwise
  @Composable
  operator fun invoke(scope: Any) {
    when (kind) {
      0 -> {
        val viewModel = viewModel as CreatorLeaderBoardViewModel
        @Suppress("UNCHECKED_CAST")
        val state = stateOrArg as MutableState<CreatorLeaderBoardViewModel.State>
        Column(modifier = Modifier.fillMaxSize()) {
          // The loading code maps -2 to a generic error and -1 to no internet, both retrying
          // through outerRefresh, 0 to loading and 1 to loaded; any other value leaves the column
          // empty.
          when (state.value.campaignLoadingState) {
            -2 -> SomethingWentWrongState(modifier = Modifier.fillMaxSize(), onRetry = viewModel::outerRefresh)
            -1 -> NoInternetState(modifier = Modifier.fillMaxSize(), onRetry = viewModel::outerRefresh)
            // Each placeholder is 120 dp tall with 8 dp vertical padding applied inside that
            // height, so the shimmer covers the inner 104 dp and six placeholders take 720 dp.
            0 -> repeat(6) {
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .height(120.dp)
                    .padding(horizontal = 16.dp, vertical = 8.dp)
                    .shimmer(ConnectoShapes.ShapeMedium))
            }
            // Loaded with no campaigns shows an empty state whose button calls backClicked; the
            // lambda is remembered per view model so the same instance is reused across
            // recompositions.
            1 -> if (state.value.campaignList.isEmpty()) EmptyStateView(
              imageResId = R.drawable.no_campaign,
              title = "No Active Campaigns",
              subtitle = "There are no active campaigns now.\nCheck back later for exciting campaigns.",
              onActionClick = remember(viewModel) { { viewModel.backClicked() } },
              actionButtonText = "Go Back"
            ) else CreatorLeaderBoardTopView(state = state.value, viewModel = viewModel)
            else -> { }
          }
        }
      }
      1 -> {
        val viewModel = viewModel as ConnectoViewModel
        // In this branch the second argument is a view model, not a state holder.
        val homeViewModel = stateOrArg as CreatorHomeViewModel
        Row(
                  modifier = Modifier
                      .fillMaxWidth()
                      .background(
                          color = ComposeColor.Primary,
                          shape = ConnectoShapes.ShapeMedium
                      )
                      .padding(16.dp),
                  horizontalArrangement = Arrangement.spacedBy(8.dp),
                  verticalAlignment = Alignment.CenterVertically
              ) {
                  ImageComposable(
                      modifier = Modifier.size(24.dp),
                      model = R.drawable.ic_announcement_light,
                      colorFilter = ColorFilter.tint(ComposeColor.Blue)
                  )
                  // weight(1f, fill = false) lets the message use at most the width left after the
                  // icon and both buttons while staying narrower when the text is short, and it is
                  // cut with an ellipsis after two lines.
                  Text(
                      text = "App Update available!",
                      modifier = Modifier
                          .weight(1f, fill = false)
                          .fillMaxWidth(),
                      color = ComposeColor.Black,
                      overflow = TextOverflow.Ellipsis,
                      maxLines = 2,
                      style = MaterialTheme.typography.bodyMedium
                  )

                  // Both buttons share this shape; clip comes before clickableRipple so the ripple
                  // stays inside the shape.
                  val buttonShape = ConnectoShapes.LeftHeavyShape

                  Text(
                      text = "Update",
                      modifier = Modifier
                          .background(ComposeColor.Blue, buttonShape)
                          .clip(buttonShape)
                          .clickableRipple(onClick = remember(viewModel) { { viewModel.onUpdateClicked() } })
                          .padding(horizontal = 12.dp, vertical = 8.dp),
                      color = ComposeColor.Primary,
                      style = MaterialTheme.typography.labelLarge,
                  )

                  // Ignore passes the ConnectoViewModel to the home view model's handler, and the
                  // remembered lambda is rebuilt when either view model changes.
                  Text(
                      text = "Ignore",
                      modifier = Modifier
                          .border(1.dp, ComposeColor.Blue, buttonShape)
                          .clip(buttonShape)
                          .clickableRipple(onClick = remember(homeViewModel, viewModel) {
                              { homeViewModel.onIgnoreUpdateClicked(viewModel) }
                          })
                          .padding(horizontal = 12.dp, vertical = 8.dp),
                      color = ComposeColor.Blue,
                      style = MaterialTheme.typography.labelLarge,
                  )
              }
      }
      else -> {
        val viewModel = viewModel as CreatorHomeViewModel
        @Suppress("UNCHECKED_CAST")
        val state = stateOrArg as MutableState<CreatorHomeState>
        // Each tapped announcement is handed to onAnnouncementClicked on the home view model.
        AnnouncementsSection(
            announcements = state.value.announcements,
            onAnnouncementClick = { viewModel.onAnnouncementClicked(it) })
      }
    }
  }
}

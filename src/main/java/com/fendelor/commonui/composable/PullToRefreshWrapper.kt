/*
 * Wraps the caller's content in a Box that responds to pull-to-refresh gestures and draws the
 * Material 3 indicator over it. The gesture modifier and the indicator share one remembered state,
 * so the indicator follows the pull distance. The caller owns the refreshing flag and must set it
 * back to false for the indicator to hide. PullToRefreshContainer forwards to the wrapper with the
 * default alignment and enabled set to true.
 */
package com.fendelor.commonui.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.pullToRefresh
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PullToRefreshWrapper(
  refreshing: Boolean,
  onRefresh: () -> Unit,
  modifier: Modifier = Modifier,
  alignment: Alignment = Alignment.TopStart,
  enabled: Boolean = true,
  content: @Composable BoxScope.() -> Unit,
) {
  val pullToRefreshState = rememberPullToRefreshState()

  Box(
    modifier = modifier.pullToRefresh(
      isRefreshing = refreshing,
      onRefresh = onRefresh,
      enabled = enabled,
      state = pullToRefreshState,
    ),
    contentAlignment = alignment,
  ) {

    content()

    // The indicator is declared after the content, so it is drawn on top of it and pinned to the
    // top centre whatever the content alignment is.
    PullToRefreshDefaults.Indicator(
      modifier = Modifier
        .align(Alignment.TopCenter),
      isRefreshing = refreshing,
      state = pullToRefreshState,
    )
  }
}

@Composable
fun PullToRefreshContainer(
  isRefreshing: Boolean,
  onRefresh: () -> Unit,
  modifier: Modifier = Modifier,
  content: @Composable BoxScope.() -> Unit,
) = PullToRefreshWrapper(isRefreshing, onRefresh, modifier, content = content)

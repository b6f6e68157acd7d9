/*
 * Builds the user's call history screen by delegating the layout to SharedUserCallHistoryScreen,
 * then attaches side-effect collectors for the call-history and home-base view models.
 */
package com.fendelor.home.screens.user

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import kotlinx.coroutines.flow.collectLatest

import com.fendelor.home.composable.history.HandleUserCallHistorySideEffect
import com.fendelor.home.composable.history.SharedUserCallHistoryScreen
import com.fendelor.home.viewmodel.profile.user.UserCallHistoryViewModel
import com.fendelor.home.viewmodel.user.UserHomeBaseViewModel

/**
 * navController and userCallHistoryViewModel are not used. The effect is keyed on the view model,
 * so collection restarts only when a different instance is passed in.
 */
@Composable
fun HangleUserHomeBaseSideEffect(navController: NavHostController, userHomeBaseViewModel: UserHomeBaseViewModel, userCallHistoryViewModel: UserCallHistoryViewModel) {
  // Side effects are collected but none are acted on in this screen
  LaunchedEffect(userHomeBaseViewModel) { userHomeBaseViewModel.sideEffectFlow.collectLatest { } }
}

@Composable
fun UserHistoryScreen(navController: NavHostController, showHistory: Boolean, userCallHistoryViewModel: UserCallHistoryViewModel = hiltViewModel(), userHomeBaseViewModel: UserHomeBaseViewModel) {
  // The false flag and "home" are fixed for this screen, and only showHistory comes from the
  // caller.
  SharedUserCallHistoryScreen(navController, false, userCallHistoryViewModel, userHomeBaseViewModel, "home", showHistory)

  HandleUserCallHistorySideEffect(navController, userCallHistoryViewModel = userCallHistoryViewModel)
  HangleUserHomeBaseSideEffect(navController, userHomeBaseViewModel, userCallHistoryViewModel)
}

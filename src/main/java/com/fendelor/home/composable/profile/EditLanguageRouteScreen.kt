/*
 * Builds the Compose screen for editing a user's languages, driven by EditLanguageViewModel's
 * state flow and side-effect flow. EditLanguageRouteScreen composes the screen, starts side-effect
 * collection and, once per source, reports an impression and updates profile text state.
 * EditLanguageScreen chooses error, loading or list content from loadingState, and shows the
 * primary or the secondary language list depending on userType. A change flag compares the current
 * selections with the old ones; while it is set, the header back button and system back open an
 * unsaved-changes dialog instead of leaving. Side effects from the view model either show a toast
 * or pop the back stack after a successful save.
 */
package com.fendelor.home.composable.profile

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.fendelor.commonui.composable.BaseHeader
import com.fendelor.commonui.composable.dialogs.BaseDialog
import com.fendelor.commonui.composable.dialogs.ButtonData
import com.fendelor.home.R
import com.fendelor.commonui.composable.LanguageListSection
import com.fendelor.commonui.composable.NoInternetState
import com.fendelor.commonui.composable.SomethingWentWrongState
import com.fendelor.commonui.composable.HeightSpacer
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.extensions.clickableRipple
import com.fendelor.commonui.utility.extensions.drawGlowAlt
import com.fendelor.commonui.utility.extensions.systemBarsPadding
import com.fendelor.home.viewmodel.profile.EditLanguageViewModel
import com.fendelor.home.viewmodel.profile.ProfileTextStateUpdate
import com.fendelor.utilities.extension.showToast
import kotlinx.coroutines.flow.collectLatest

@Composable
fun EditLanguageRouteScreen(
    source: String,
    navHostController: NavHostController,
    viewModel: EditLanguageViewModel = hiltViewModel()
) {
    // onBackPress pops the navigation stack; it runs from the header when nothing changed and from
    // the dialog's exit button.
    EditLanguageScreen(onBackPress = { navHostController.popBackStack() },viewModel = viewModel)
    // Side effects are collected apart from the content branches, so toasts and success navigation
    // work in every loadingState.
    HandleSideEffect(navHostController,viewModel)
    // Keyed on source, so the impression and the state update run when the route first composes
    // and again only if source changes, not on every recomposition.
    LaunchedEffect(source) {
        viewModel.trackLanguageProfileImpression(source)
        viewModel.updateState(ProfileTextStateUpdate(source, 2))
    }
}

/**
 * Shown only when userType is 1. weight(1f, fill = false) lets the list shrink to leave room for
 * the Save button below it, without stretching a short list.
 */
@Composable
fun ColumnScope.TeachingLanguageList(state: EditLanguageViewModel.State, viewModel: EditLanguageViewModel) {
    // Handler mode 1 changes the primary language and mode 0 the secondary one.
    LanguageListSection(
        isGrid = state.showGridLanguage,
        languageList = state.primaryLanguages,
        selectedId = state.primarySelectedLanguage,
        onLanguageSelect = EditActionHandler(1, viewModel),
        modifier = Modifier.padding(horizontal = 16.dp).weight(1f, fill = false)
    )
}


/**
 * Keyed on viewModel, so collection starts once and restarts only if a different view model
 * instance is passed; collectLatest cancels a still-running handler when a newer effect arrives.
 */
@Composable
fun HandleSideEffect(navHostController: NavHostController, viewModel: EditLanguageViewModel) {
    val context = LocalContext.current
    LaunchedEffect(viewModel) {
        viewModel.sideEffectFlow.collectLatest {
            when(it){
                is EditLanguageViewModel.SideEffect.ShowToast ->{
                    context.showToast(it.message)
                }
                // Pops directly, without consulting the change flag, so a successful save leaves
                // the screen without showing the unsaved-changes dialog.
                EditLanguageViewModel.SideEffect.SuccessNavigation -> {
                    navHostController.popBackStack()
                }
            }
        }
    }
}

/**
 * Counterpart of TeachingLanguageList for secondary languages, used for every userType other than
 * 1.
 */
@Composable
fun ColumnScope.SpokenLanguageList(state: EditLanguageViewModel.State, viewModel: EditLanguageViewModel) {
    LanguageListSection(
        isGrid = state.showGridLanguage,
        languageList = state.secondaryLanguage,
        selectedId =  state.secondarySelectedLanguage,
        onLanguageSelect = EditActionHandler(0, viewModel),
        modifier = Modifier.padding(horizontal = 16.dp).weight(1f, fill = false)
    )
}

@Composable
fun EditLanguageScreen(onBackPress: () -> Unit,viewModel: EditLanguageViewModel) {
    // Lifecycle-aware collection stops reading state while the screen is below the started state.
    val state by viewModel.state.collectAsStateWithLifecycle()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .drawGlowAlt()
            .padding(bottom = 32.dp)
            .systemBarsPadding()
    ) {
        // Recomputed only when userType changes: userType 1 gives "Talk to experts in this
        // language"; 0 or any other value gives "Language(s) you speak in".
        val title = remember(state.userType) { mutableStateOf(if(state.userType==1) "Talk to experts in this language" else "Language(s) you speak in") }
        // Recomputed whenever either current selection changes. Example: old primary 3, user picks
        // 5, so changed is true; picking 3 again with the secondary unchanged makes it false and
        // disables Save.
        val changed = remember(state.primarySelectedLanguage,state.secondarySelectedLanguage) {
            mutableStateOf(
                state.primarySelectedLanguage!=state.oldPrimarySelectedLanguage
                || state.secondarySelectedLanguage!=state.oldSecondarySelectedLanguage
            )
        }
        // Header back opens the confirmation dialog instead of navigating whenever the change flag
        // is set.
        BaseHeader(title = title.value, titleColor = ComposeColor.Primary, onBackPress ={
            if(changed.value)
             viewModel.updateBackConfirmationDialog(true)
            else onBackPress.invoke()
        })
        // loadingState: negative values are error states, 0 while loading, 1 once loaded
        when(state.loadingState){
            -2 ->{
                // Both error states retry through initLanguages, which is expected to move
                // loadingState back through 0 to 1.
                SomethingWentWrongState(
                    screenModifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 16.dp)
                        .drawGlowAlt(), onRetry = { viewModel.initLanguages() })
            }
            -1 -> {
                NoInternetState(
                    screenModifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 16.dp)
                        .drawGlowAlt(), onRetry = { viewModel.initLanguages() })
            }
            // 0 shows a centered spinner in place of the lists and the Save button.
            0 ->{
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(48.dp),
                        color = ComposeColor.Secondary,
                        trackColor = ComposeColor.Tertiary
                    )
                }
            }
            1 ->{
                HeightSpacer(20)
                if(state.userType==1)
                    TeachingLanguageList(state, viewModel)
                else
                    SpokenLanguageList(state, viewModel)
                // With no changes the button is drawn in Silver and its click is disabled, so
                // saveChanges only runs when a selection differs from the old one.
                Text(
                    "Save Changes",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                        .background(color = if (changed.value) ComposeColor.Secondary else ComposeColor.Silver, shape = ConnectoShapes.SquareShape)
                        .clip(ConnectoShapes.SquareShape)
                        .clickableRipple(onClick = { viewModel.saveChanges() }, enabled = changed.value)
                        .padding(vertical = 12.dp),
                    color = ComposeColor.White,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyLarge
                )
                // Composed only in the loaded state and enabled only while changed; otherwise
                // system back falls through to normal navigation.
                BackHandler(enabled = changed.value) {
                    viewModel.updateBackConfirmationDialog(true)
                }
            }
            else ->{}
        }
        // The dialog is driven by state; dismissing it outside its buttons only clears the flag
        // and stays on the screen.
        if(state.backConfirmationDialog)
            Dialog(onDismissRequest = { viewModel.updateBackConfirmationDialog(false) }, properties = DialogProperties()) {
                UnsavedChangesDialog(viewModel = viewModel, onDismiss = onBackPress)
            }
    }
}

/**
 * Dialog body shown when leaving the language editor with unsaved changes. "Yes, exit" hides the
 * dialog and runs onDismiss; "Save Changes" runs the view model's saveChanges.
 */
@Composable
fun UnsavedChangesDialog(viewModel: EditLanguageViewModel, onDismiss: () -> Unit) {
    // The icon, colours and texts here are fixed; only the click handlers depend on the arguments.
    BaseDialog(
        dialogType = R.drawable.error_icon,
        backgroundColor = ComposeColor.Error,
        title = "Unsaved changes",
        subtitleColor = ComposeColor.Gray,
        subTitle = "Changes are not saved yet. Do you want to exit without saving changes?",
        primaryButton = ButtonData("Yes, exit", false, ComposeColor.Secondary),
        secondaryButton = ButtonData("Save Changes", true, ComposeColor.Secondary),
        onPrimaryClick = remember(viewModel, onDismiss) { EditLanguageAction(viewModel, onDismiss, 0) },
        onSecondaryClick = remember(viewModel) { { viewModel.saveChanges(); Unit } },
    )
}

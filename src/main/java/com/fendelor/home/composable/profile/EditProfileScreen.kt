/*
 * Builds the edit-profile form in Compose and wires it to EditProfileViewModel, which holds all
 * form state and is updated only through updateState. EditProfileRouteScreen loads the navigation
 * arguments into that state, EditProfileScreen draws the avatar, nickname and birthday fields and
 * the save button from it, and HandleEditProfileSideEffect turns the model's side effects into
 * navigation or toasts. Every input callback trims and validates text before writing it to state,
 * and validateForm runs again whenever key fields change. The screen only reads state and calls
 * the model, so the model owns which values are accepted.
 */
package com.fendelor.home.composable.profile

import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.fendelor.commonui.composable.BaseHeader
import com.fendelor.commonui.composable.DobField
import com.fendelor.commonui.composable.HeightSpacer
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.composable.StringTextField
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.extensions.clickableRipple
import com.fendelor.commonui.utility.extensions.drawGlowAlt
import com.fendelor.commonui.utility.extensions.systemBarsPadding
import com.fendelor.data.sideEffect.profile.EditProfileSideEffect
import com.fendelor.home.viewmodel.profile.EditProfileUpdate
import com.fendelor.home.viewmodel.profile.EditProfileViewModel
import com.fendelor.home.viewmodel.profile.ProfileResetStateUpdate
import com.fendelor.home.viewmodel.profile.ProfileTextStateUpdate
import com.fendelor.navigation.routes.OnboardingRoutes
import com.fendelor.utilities.Log
import com.fendelor.utilities.extension.showToast
import kotlinx.coroutines.flow.collectLatest

/**
 * Route entry point that seeds the shared view model from the navigation arguments, then shows the
 * form and starts listening for side effects.
 */
@Composable
fun EditProfileRouteScreen(
    name: String,
    dob: String,
    avatar: String,
    editable: Boolean,
    nameEditMessage: String,
    pageIndex: Int,
    editNameEndDuration: String,
    pageSource: String,
    navController: NavHostController,
    model: EditProfileViewModel = hiltViewModel(),
) {

    // The form is composed straight away from whatever state the model already holds; the
    // LaunchedEffect below fills in the arguments afterwards.
    EditProfileScreen(model)

    // Keyed only on name, dob and avatar, so this runs on first composition and again only when
    // one of those three changes; a new editable or pageIndex alone does not reapply the update.
    LaunchedEffect(name, dob, avatar) {
        Log.d("EditProfileScreen", "EditProfileRouteScreen: $name $dob $avatar")
        // Read fresh each time the effect runs; the cast throws if the stored value is not a
        // Number.
        val avatarIndex = (model.dataStoreManager.getData(1, 1) as Number).toInt()
        android.util.Log.d(
            "EditProfileViewModel",
            "updateData: old avatar ${model.state.value.oldAvatar} new avatar ${model.state.value.avatar}"
        )
        // This runs before updateState below, so it reports the `editable` argument rather than
        // the value already in state.
        model.trackEditProfileImpression(pageSource, editable)
        // The builder runs with the current state as `this`, so EditProfileUpdate is applied to
        // that state and its result becomes the new state.
        model.updateState {
            EditProfileUpdate(
                name, avatar, dob, editable, nameEditMessage, model, pageIndex, avatarIndex , editNameEndDuration, pageSource
            )(this)
        }
        // Runs after updateState so that validation sees the freshly loaded values.
        model.validateForm()
    }

    // Composed unconditionally alongside the form so side effects are collected for as long as
    // this route is shown.
    HandleEditProfileSideEffect(
        navController,
        model
    )

}


/**
 * Stateless apart from the model: every change goes through editProfileViewModel, and the layout
 * is rebuilt from the state it emits.
 */
@Composable
fun EditProfileScreen(editProfileViewModel: EditProfileViewModel) {
    // The State holder itself is kept for NextButtonKeyboardAction, while `state` below is read by
    // delegation during composition.
    val stateHolder = editProfileViewModel.state.collectAsStateWithLifecycle()
    val state by stateHolder
    // True exactly when state.isEditable is false; it is passed to the nickname field's
    // clickableRipple, whose click posts the toast about editNameEndDuration.
    val nameEditable = !state.isEditable
    Column(
        modifier = Modifier
            .fillMaxSize()
            .drawGlowAlt()
            .systemBarsPadding()
            .imePadding(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Back is tracked before the BackPress side effect is posted, and the side-effect handler
        // then pops the back stack.
        BaseHeader(
            firstText = "Edit Profile",
            onClickIcon = {
                editProfileViewModel.trackAction("back")
                editProfileViewModel.postSideEffect2(EditProfileSideEffect.BackPress)
            }
        )

        HeightSpacer(16f)

        val image = state.avatar

        ImageComposable(
            modifier = Modifier
                .size(84.dp)
                .clip(ConnectoShapes.SquareShape),
            imageUrl = image,
        )

        HeightSpacer(8f)

        // The click handler reads dataStoreManager and state.value at click time rather than the
        // composed snapshot, so it sends the latest avatar and pageSource.
        Text(
            "Change",
            modifier = Modifier.clickableRipple(
                onClick = {
                    val avatarIndex = (editProfileViewModel.dataStoreManager.getData(1, 1) as Number).toInt()
                    editProfileViewModel.trackAction("change_avatar")
                    editProfileViewModel.postSideEffect2(
                        EditProfileSideEffect.NavigateToAvatarSelected(
                            avatar = editProfileViewModel.state.value.avatar,
                            role = avatarIndex,
                            pageSource = editProfileViewModel.state.value.pageSource
                        )
                    )
                }
            ),
            color = ComposeColor.Secondary,
            style = MaterialTheme.typography.bodyLarge,
        )

        HeightSpacer(32f)

        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            text = "Nickname",
            color = ComposeColor.Slate,
            style = MaterialTheme.typography.bodyMedium,
        )

        HeightSpacer(4f)

        // Text from the field is trimmed before any check, so leading or trailing spaces never
        // reach state.
        StringTextField(
            hint = "Enter your Nickname",
            text = state.name ,
            singleLine = true,
            onTextChanged = { value ->
                val valueBuffer = value.trim()
                if(!editProfileViewModel.state.value.isCreator || valueBuffer.length <= editProfileViewModel.state.value.name.length || valueBuffer.length - editProfileViewModel.state.value.name.length <= 1) {
                    // Reached for every non-creator edit, but for creators only when the trimmed
                    // text grows by at most one character: current name "abc" and new text "abcde"
                    // differ by 2, so the input is ignored and state keeps "abc".
                    editProfileViewModel.updateState(ProfileTextStateUpdate(valueBuffer, 6))
                    // The new text is stored first, then exactly one of the error messages below
                    // (or an empty string) is written.
                    if (valueBuffer.isEmpty()) editProfileViewModel.updateState {
                        copy(nickNameError = "Nickname cannot be empty") }
                    else if(valueBuffer.length < 3) editProfileViewModel.updateState {
                        copy(nickNameError = "Minimum 3 characters needed.") }
                    else {
                        // Counts letters and digits only: "a_-" passes the length check with 3
                        // characters but has 1 alphanumeric, so it gets the error, while "ab_" has
                        // 2 and is accepted.
                        var lengthPassed = 0
                        for(i in 0..< valueBuffer.length) {
                            if (valueBuffer[i].isLetterOrDigit()) lengthPassed++
                        }
                        if(lengthPassed < 2) editProfileViewModel.updateState {
                            copy(nickNameError = "Minimum 2 alphaNumeric characters needed.") }
                        else {
                            // The error is cleared and the form revalidated only on this success
                            // path; failed nicknames leave validateForm to the LaunchedEffect at
                            // the end.
                            editProfileViewModel.updateState {
                                copy(nickNameError = "") }
                            editProfileViewModel.validateForm()
                        }
                    }
                }
            },
            keyboardActions = KeyboardActions(
                onDone = NextButtonKeyboardAction(stateHolder, editProfileViewModel)
            ),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .clickableRipple(
                    nameEditable,
                    onClick = { editProfileViewModel.postSideEffect2(
                        EditProfileSideEffect.ShowToast("You cannot change your nickname for another ${editProfileViewModel.state.value.editNameEndDuration}")
                    ) }
                ),
        )

        // The nickname error takes precedence; the secondary message shows only when there is no
        // error, the user is a creator, nameEditMessage is non-empty and accountVerified equals 2.
        if(state.nickNameError.isNotEmpty()){
            HeightSpacer(4f)
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                text = state.nickNameError,
                color = ComposeColor.Error,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        else if(state.isCreator && state.nameEditMessage.isNotEmpty() && state.accountVerified == 2){
            HeightSpacer(4f)
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                text = state.nameEditMessage,
                color = ComposeColor.Secondary,
                style = MaterialTheme.typography.bodyMedium,
            )
        }

        HeightSpacer(12f)

        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            text = "Your Birthday",
            color = ComposeColor.Slate,
            style = MaterialTheme.typography.bodyMedium,
        )

        HeightSpacer(4f)

        // Each date callback trims its input and truncates it (day and month to 2 characters, year
        // to 4) before choosing which update to apply.
        DobField(
            modifier = Modifier
                .padding(horizontal = 16.dp),
            day = state.day,
            month = state.month,
            year = state.year,
            onDayChange = { value ->
                var valueBuffer = value.trim()
                if (valueBuffer.length > 2) valueBuffer = valueBuffer.substring(0, 2)
                if (valueBuffer.isEmpty()) {
                    // An empty day clears both the value and its error directly instead of going
                    // through ProfileTextStateUpdate.
                    editProfileViewModel.updateState { copy(day = "", dayError = "") }
                } else if (TextUtils.isDigitsOnly(valueBuffer) && valueBuffer.length == 1) {
                    editProfileViewModel.updateState(ProfileTextStateUpdate(valueBuffer, 7))
                }
                else if ((valueBuffer.toIntOrNull() ?: 0) in 1..31) editProfileViewModel.updateState(
                    ProfileTextStateUpdate(valueBuffer, 9)
                ) else {
                    // Catches anything not in 1..31 once past the single-digit case: "32", "00"
                    // and a lone "a" (toIntOrNull gives null, treated as 0) all end here.
                    editProfileViewModel.updateState(ProfileTextStateUpdate(valueBuffer, 8))
                }
            },
            onMonthChange = { value ->
                var valueBuffer = value.trim()
                if (valueBuffer.length > 2) valueBuffer = valueBuffer.substring(0, 2)
                if (valueBuffer.isEmpty()) {
                    // Month follows the same steps as day with the range 1..12: "1" takes the
                    // single-digit update, "12" the valid one, and "13" or "0a" the last branch.
                    editProfileViewModel.updateState(
                        ProfileResetStateUpdate(3)
                    )

                } else if (TextUtils.isDigitsOnly(valueBuffer) && valueBuffer.length == 1) {
                    editProfileViewModel.updateState(
                        ProfileTextStateUpdate(valueBuffer, 3)
                    )
                }
                else if ((valueBuffer.toIntOrNull() ?: 0) in 1..12) editProfileViewModel.updateState(
                    ProfileTextStateUpdate(valueBuffer, 5)
                ) else {
                    editProfileViewModel.updateState(ProfileTextStateUpdate(valueBuffer, 4))
                }
            },
            onYearChange = { value ->
                var valueBuffer = value.trim()
                if (valueBuffer.length > 4) valueBuffer = valueBuffer.substring(0, 4)
                if (valueBuffer.isEmpty()) {
                    // Empty year applies the reset update rather than storing an empty string.
                    editProfileViewModel.updateState(
                        ProfileResetStateUpdate(1)
                    )
                } else if (TextUtils.isDigitsOnly(valueBuffer) && valueBuffer.length <= 3) {
                    // Up to three digits counts as a year still being typed, so no range check is
                    // made yet.
                    editProfileViewModel.updateState(ProfileTextStateUpdate(valueBuffer, 10))
                }
                else if (valueBuffer.toIntOrNull()?.let { it in 1900..editProfileViewModel.currentYear } == true) editProfileViewModel.updateState(
                    ProfileTextStateUpdate(valueBuffer, 11)
                ) else {
                    // Year outside 1900..currentYear
                    editProfileViewModel.updateState {
                        // Also reached by non-digit text such as "abc": toIntOrNull gives null,
                        // the let is skipped, and null == true is false, so the text is stored
                        // with this error; "1899" lands here too.
                        copy(
                            year = valueBuffer,
                            yearError = "Please enter a year between 1900 and ${editProfileViewModel.currentYear}"
                        )
                    }
                }
            },
            dayError = state.dayError,
            monthError = state.monthError,
            yearError = state.yearError,
            index = state.focussedField,
        )

        // The general error gets its own row only when non-empty, so a blank value adds no
        // spacing.
        if(state.generalError.isNotEmpty()){
            HeightSpacer(16f)
            Text(
                text = state.generalError,
                color = ComposeColor.Error,
                style = MaterialTheme.typography.bodyLarge,
            )
        }

        // weight(1f, fill = false) lets this box take the remaining column height without being
        // forced to fill it, keeping the button 72dp below the fields.
        Box(
            modifier = Modifier
                .weight(1f, fill = false)
                .fillMaxHeight()
                .padding(top = 72.dp),
            contentAlignment = Alignment.TopCenter
        ){
            // The same condition, nextButtonState == 0, picks the Secondary colour and is passed
            // as clickableRipple's first argument; any other value shows Silver.
            Box(modifier = Modifier
                .width(180.dp)
                .background(
                    if (state.nextButtonState == 0)
                        ComposeColor.Secondary
                    else
                        ComposeColor.Silver,
                    ConnectoShapes.SquareShape
                )
                .clickableRipple(
                    state.nextButtonState == 0,
                    onClick = { editProfileViewModel.onSubmitData() }
                )
                .padding(vertical = 12.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    "Save Changes",
                    color = ComposeColor.White,
                    style = MaterialTheme.typography.labelLarge,
                )
            }
        }

        // The dialog exists only while showConfirmationDialog is set; dismissing it applies
        // ProfileResetStateUpdate(2) to the state.
        if (state.showConfirmationDialog) {
            Dialog(onDismissRequest = {
                editProfileViewModel.updateState(ProfileResetStateUpdate(2))
            }, properties = DialogProperties()) {
                SubmitEditConfirmationDialog(
                    viewModel = editProfileViewModel
                )
            }
        }

    }

    // Re-runs validation on first composition and whenever the year, month, day, name or avatar in
    // state changes, covering edits that skip validateForm in their callbacks.
    LaunchedEffect(state.year, state.month, state.day, state.name, state.avatar) {
        editProfileViewModel.validateForm()
    }

}

/**
 * Collects the model's side-effect flow and maps each effect to navigation or a toast using the
 * current navController and context.
 */
@Composable
fun HandleEditProfileSideEffect(
    navController: NavHostController,
    editProfileViewModel: EditProfileViewModel
) {
    val context = LocalContext.current
    LaunchedEffect(editProfileViewModel) {
        // Keyed on the model instance, so collection starts once and restarts only if a different
        // model is passed; collectLatest cancels handling of an earlier effect when a newer one
        // arrives.
        editProfileViewModel.sideEffectFlow.collectLatest { sideEffect ->
            when (sideEffect) {
                is EditProfileSideEffect.NavigateToAvatarSelected -> {
                    // A role of 1 becomes gender 0 and any other role becomes 1; isFromEdit is
                    // always true from this screen.
                    val isConsumer = if (sideEffect.role == 1) 0 else 1
                    navController.navigate(
                        OnboardingRoutes.OnboardingBaseRoute.AvatarSelectionScreen(
                            gender = isConsumer,
                            avatarSelected = sideEffect.avatar,
                            isFromEdit = true,
                            pageSource = sideEffect.pageSource
                        )
                    )
                }
                is EditProfileSideEffect.BackPress -> {
                    navController.popBackStack()
                }

                is EditProfileSideEffect.ShowToast -> {
                    // Uses the Context captured at composition, so the toast is tied to the host
                    // of this screen.
                    showToast(context, sideEffect.message)
                }
            }
        }
    }
}

/*
 * Runs the date-of-birth step of onboarding: the screen reads a state object from
 * DobSelectionViewModel, hands its fields to a stateless content composable, and routes each edit
 * back into the view model through updateState or DobInputHandler. Whenever day, month or year
 * changes, an effect checks the whole date again: it must be a real calendar date, fall between 1
 * January 1900 and today, and give an age of at least 18. The same effect stores a dd-MM-yyyy
 * string and switches the Next button on or off. Navigation happens only through side effects
 * collected from the view model, and an accepted birthday is passed to the activity-level view
 * model before moving to avatar selection.
 */
package com.fendelor.onboarding.screen

import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.fendelor.commonui.composable.CollapsibleText
import com.fendelor.commonui.composable.DobField
import com.fendelor.commonui.composable.HeightSpacer
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.composeViewModel
import com.fendelor.commonui.utility.extensions.clickableRipple
import com.fendelor.commonui.utility.extensions.drawGlow
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.data.local.onboarding.ActionType
import com.fendelor.data.local.onboarding.ActionValue
import com.fendelor.data.sideEffect.OnboardingSideEffect
import com.fendelor.navigation.routes.OnboardingRoutes
import com.fendelor.onboarding.viewModel.DobSelectionViewModel
import com.fendelor.utilities.Log
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.min
import kotlinx.coroutines.flow.collectLatest

/**
 * Binds DobSelectionViewModel to the UI. The day and month fields use DobInputHandler with indexes
 * 0 and 1, and the Next button uses index 2 invoked with 0. The year field is checked inline here.
 */
@Composable
fun DobSelectionScreen(
    modifier: Modifier = Modifier,
    viewModel: DobSelectionViewModel = hiltViewModel(),
    activityViewModel: ConnectoViewModel = composeViewModel.current,
    navController: NavController
) {

    // Collect state from DobSelectionViewModel
    val dobState by viewModel.state.collectAsStateWithLifecycle()

    // These three values are also the keys of the validation effect below, so any edit to one of
    // them restarts it.
    val dayText = dobState.day
    val monthText = dobState.month
    val yearText = dobState.year
    val dayErrorText = dobState.dayError
    val monthErrorText = dobState.monthError
    val yearErrorText = dobState.yearError

    val generalErrorText = dobState.generalError
    // A nextButtonState of 0 means enabled and any other value means disabled, which is how
    // DobSelectionContent colours and gates the button.
    val dobNextButtonState = dobState.nextButtonState
    val dobFocussedField = dobState.focussedField

    // Render UI
    DobSelectionContent(
        day = dayText,
        month = monthText,
        year = yearText,
        dayError = dayErrorText,
        monthError = monthErrorText,
        yearError = yearErrorText,
        generalError = generalErrorText,
        focussedField = dobFocussedField,
        nextButtonState = dobNextButtonState,
        onDayChange = {
            DobInputHandler(viewModel, 0)(it)
        },
        onMonthChange = {
            DobInputHandler(viewModel, 1)(it)
        },
        onYearChange = { it ->
            val inputCleansedText = it
                .trim()
                .substring(0, min(4, it.trim().length))
            // If input  empty show year empty error
            if (inputCleansedText.isEmpty()) {
                // An empty or all-blank entry clears the year and shows the empty error rather
                // than a range error.
                viewModel.updateState { copy(year = "", yearError = "Year cannot be empty.") }
            }
            // Digits only and fewer than four characters: the year is still being typed
            else if (TextUtils.isDigitsOnly(inputCleansedText) && it.trim().length <= 3) {
                // Up to three digits are kept without a range check, since a partial year like
                // "19" cannot be judged yet. The validation effect also ignores years shorter than
                // four characters.
                viewModel.updateState { _ -> copy(year = it, yearError = "") }
            } else {
                // Check if input year is valid or not
                if (inputCleansedText.toIntOrNull() !in 1900..viewModel.currentYear) {
                    // A non-numeric value such as "19a5" makes toIntOrNull return null, which is
                    // outside the range, so it gets the same error as "1899". Longer input is cut
                    // to four characters first, e.g. " 199999" is stored as "1999".
                    viewModel.updateState { copy(year = inputCleansedText, yearError = "Enter a valid year.") }
                } else {
                    // Trigger state update with valid input
                    viewModel.updateState { copy(year = inputCleansedText, yearError = "") }
                }
            }

        },
        moveToNextScreen = {
            DobInputHandler(viewModel, 2)(0)
        },
        navigateToPreviousScreen = {
            viewModel.postSideEffect(OnboardingSideEffect.NavigateBack)
            viewModel.onDobScreenAction("back", viewModel.state.value.dateString)
        }
    )

    // Handle side effects from DobSelectionViewModel
    HandleSideEffect(
        navController = navController,
        viewModel = viewModel,
        activityViewModel = activityViewModel
    )

    // Update state data whenever birthday data changes.
    LaunchedEffect(dayText, yearText, monthText) {
        // Each run starts from a blocked state: the general error is cleared and Next is disabled,
        // and only a fully valid date below enables it again.
        viewModel.updateState { copy(generalError = "", nextButtonState = 1) }
        // Reads the latest state rather than the captured texts, so the check sees what
        // updateState has just written.
        val currentState = viewModel.state.value
        val day = currentState.day
        val month = currentState.month
        val year = currentState.year

        // Nothing more is checked until all three parts are filled and the year has at least four
        // characters. Partial input therefore leaves Next disabled without showing an error
        // message.
        if (day.isNotEmpty() && month.isNotEmpty() && year.isNotEmpty() && year.length > 3) {
            // Parse individual components
            var yearInt = year.toIntOrNull() ?: 0
            // Non-numeric parts fall back to 0 for the year and 1 for month and day. The range
            // check then rejects year 0.
            var monthInt = month.toIntOrNull() ?: 1
            var dayInt = day.toIntOrNull() ?: 1
            var isValidDate = false

            // Create calendar based on entered digits and validate it
            val selectedCalendar = Calendar.getInstance().apply {
                set(Calendar.YEAR, yearInt) // Note, month is 0-based
                set(Calendar.MONTH, monthInt - 1)
                set(Calendar.DAY_OF_MONTH, dayInt)
            }

            // Check date is valid or not. A date such as 30 February rolls over, so the fields no longer match.
            isValidDate =
                yearInt == selectedCalendar.get(Calendar.YEAR) &&
                        monthInt - 1 == selectedCalendar.get(Calendar.MONTH) &&
                        dayInt == selectedCalendar.get(Calendar.DAY_OF_MONTH)

            // Minimum valid date is the start of 1900
            val minValidYear = 1900
            // Only the date fields are replaced here, and the time of day stays as getInstance
            // returned it.
            val minDateCalendar = Calendar.getInstance()
            minDateCalendar.set(minValidYear, 0, 1) // January 1 of 1900
            // Today's date is both the upper bound of the range and the reference point for the
            // age.
            val currentDateCalendar = Calendar.getInstance()

            // Calculate age
            val age =
                (currentDateCalendar.get(Calendar.YEAR) - selectedCalendar.get(Calendar.YEAR)).let {
                    // The age drops by one while today's month and day are still before the birth
                    // month and day, e.g. born 10 March 2000 and today 9 March 2024 gives 24 - 1 = 23.
                    if (currentDateCalendar.get(Calendar.MONTH) < selectedCalendar.get(Calendar.MONTH) ||
                        (currentDateCalendar.get(Calendar.MONTH) == selectedCalendar.get(Calendar.MONTH) &&
                                currentDateCalendar.get(Calendar.DAY_OF_MONTH) < selectedCalendar.get(Calendar.DAY_OF_MONTH))) {
                        it - 1
                    } else {
                        // Example: born 5 June 2006 with today 5 June 2024 keeps 18, because
                        // today's day is not before the birth day.
                        it
                    }
                }

            // Check if date is within valid range (1900 to current date)
            val isDateWithinRange = !selectedCalendar.before(minDateCalendar) && !selectedCalendar.after(currentDateCalendar)
            // Format date
            var dateString = ""
            // The pattern gives day-month-year with leading zeros, e.g. 7 March 1995 becomes
            // "07-03-1995". If formatting throws, dateString stays empty and the date is rejected
            // below.
            try {
                val formatter = SimpleDateFormat("dd-MM-yyyy", Locale.US)
                dateString = formatter.format(selectedCalendar.time)
            } catch (e: Exception) {
            }

            // Only a real, in-range date with an age of at least 18 and a formatted string stores
            // dateString and enables Next. Every other case clears dateString, so an earlier valid
            // date does not stay in state.
            if (!isValidDate || !isDateWithinRange || age < 18 || dateString.isEmpty()) {
                viewModel.updateState { copy(dateString = "", nextButtonState = 1) }
            } else {
                viewModel.updateState { copy(dateString = dateString, generalError = "", nextButtonState = 0) }
            }

            // If the date is invalid or out of range, show an error message
            if (!isValidDate || !isDateWithinRange) {
                // Invalid or out-of-range dates take priority over the age message, e.g. 31 April
                // 2000 reports an invalid date rather than an age.
                viewModel.updateState { copy(generalError = "Invalid date entered.") }
            } else if (age < 18) {
                viewModel.updateState { copy(generalError = "You must be at least 18 years old.") }
            }
        }
    }
    // Keyed on the view model, this runs once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(viewModel){
        viewModel.onDobScreenSeen()
    }
}

/**
 * Collects one-off events from the view model and turns them into navigation. Keying on the view
 * model starts the collector once, and it is cancelled when the screen leaves composition.
 */
@Composable
fun HandleSideEffect(
    navController: NavController,
    viewModel: DobSelectionViewModel,
    activityViewModel: ConnectoViewModel
) {
    LaunchedEffect(viewModel) {
        // collectLatest cancels the handling of an event if a newer one arrives before that
        // handling finishes.
        viewModel.sideEffectFlow.collectLatest {
            when(it) {
                is OnboardingSideEffect.NavigateToAvatarSelection -> {
                    // The birthday carried by the event goes to the activity-level view model
                    // before the navigate call.
                    activityViewModel.onOnboardingAction(
                        action = ActionType.SetUserBirthday(
                            birthdayWrapper = ActionValue.UserBirthday(dob = it.dob)
                        )
                    )
                    navController.navigate(route = OnboardingRoutes.OnboardingBaseRoute.AvatarSelectionScreen())
                }

                is OnboardingSideEffect.NavigateBack -> {
                    // Pops this screen so the previous destination is shown again.
                    navController.popBackStack()
                }
                else -> {
                    // Any other side-effect type only writes a debug log here.
                    Log.d(tag = "DobSelectionScreen", message = "HandleSideEffect: do nothing")
                }
            }
        }
    }
}

/**
 * Stateless layout of the screen that renders the given values and reports each interaction
 * through the callbacks, holding no state of its own.
 */
@Composable
fun DobSelectionContent(
    modifier: Modifier = Modifier,
    day: String,
    month: String,
    year: String,
    dayError: String? = null,
    monthError: String? = null,
    yearError: String? = null,
    generalError: String? = "",
    focussedField: Int,
    nextButtonState: Int,
    onDayChange: (String) -> Unit,
    onMonthChange: (String) -> Unit,
    onYearChange: (String) -> Unit,
    moveToNextScreen: () -> Unit,
    navigateToPreviousScreen: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth().drawGlow()
            .padding(top = 24.dp, bottom = 16.dp)
            .systemBarsPadding()
        , verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start){
        // The header icon is wired to the back callback, which posts NavigateBack and reports a
        // "back" action with the current dateString.
        CollapsibleText(onIconClick = navigateToPreviousScreen)
        Column(
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 60.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ){

            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "When is your ",
                    color = ComposeColor.Slate,
                    style = MaterialTheme.typography.headlineSmall,
                )

                Text(
                    modifier = Modifier.padding(top = 4.dp),
                    text = "Birthday?",
                    color = ComposeColor.Black,
                    style = MaterialTheme.typography.headlineLarge,
                )
            }

            HeightSpacer(height = 32.dp)
            // focussedField is passed through as index, together with the per-field errors and
            // change callbacks.
            DobField(
                day = day,
                month = month,
                year = year,
                index = focussedField,
                dayError = dayError,
                monthError = monthError,
                yearError = yearError,
                onDayChange = onDayChange,
                onMonthChange = onMonthChange,
                onYearChange = onYearChange,
            )

            HeightSpacer(height = 32.dp)

            // A null generalError is shown as empty text.
            Text(
                text = generalError.orEmpty(),
                color = ComposeColor.Error,
                style = MaterialTheme.typography.bodySmall
            )
            HeightSpacer(height = 24.dp)

            // The Next button is a styled Text rather than a Button. With state 0 it is
            // Secondary-coloured and clickable; otherwise it is Silver and not clickable. The size
            // modifier sets both width and height to 180 dp.
            Text(
                modifier = Modifier.size(180.dp).background(
                    if (nextButtonState == 0) ComposeColor.Secondary else ComposeColor.Silver,
                    ConnectoShapes.SquareShape
                ).clickableRipple(enabled = nextButtonState == 0, onClick = { moveToNextScreen() }).padding(
                    vertical = 12.dp),
                text = "Next",
                color = ComposeColor.White,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.labelLarge,
            )
        }
    }


}

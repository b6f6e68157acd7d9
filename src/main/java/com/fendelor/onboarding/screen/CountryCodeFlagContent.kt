/*
 * Renders one of two trailing pieces of the phone-number field, chosen by the branch value fixed
 * at construction: a submit icon or a tappable country-code selector. Both read the shared login
 * state, so each recomposition reflects the current number length, country code, loading status
 * and dropdown flag. Tapping the selector runs LoginAction with the same view model and branch 2.
 */
package com.fendelor.onboarding.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.utility.extensions.clickableRipple
import com.fendelor.data.state.LoginState
import com.fendelor.onboarding.R
import com.fendelor.onboarding.viewModel.LoginViewModel

class CountryCodeFlagContent(private val viewModel: LoginViewModel, private val loginState: MutableState<LoginState>, private val branch: Int) {
    @Composable
    operator fun invoke() {
        when (branch) {
            0 -> {
                // The icon exists only while the view model accepts the current number length; the
                // check reruns on each recomposition, so typing or deleting a digit can add or
                // remove it.
                if (viewModel.isLengthValid(loginState.value.mobileNumber.length)) {
                    ImageComposable(
                        modifier = Modifier.size(20.dp),
                        icon = R.drawable.ic_submit,
                        tintColor = ColorFilter.tint(ComposeColor.Secondary)
                    )
                }
            }
            else -> {
                val countryCode = loginState.value.showCountryCode
                // Keyed on the view model, so the same lambda instance is kept across
                // recompositions until the view model changes; each tap builds a new LoginAction
                // with branch 2 and runs it.
                val onCountryCodeClick: () -> Unit = remember(viewModel) { { LoginAction(viewModel, 2).invoke() } }
                // Clicks are disabled while the country code is empty, so the row does nothing
                // until a code is present.
                Row(
                    modifier = Modifier
                        .width(80.dp)
                        .clickableRipple(
                            enabled = countryCode
                                .countryCode.isNotEmpty(),
                            onClick = onCountryCodeClick
                        ),
                    horizontalArrangement = Arrangement.spacedBy(2.dp, Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A value of 0 shows a small spinner and 1 shows the flag, code and arrow; any
                    // other value leaves the row empty, but it stays clickable if a code is set.
                    when (loginState.value.countryListLoading) {
                        0 -> {
                            CircularProgressIndicator(
                                modifier = Modifier.size(16.dp),
                                color = ComposeColor.Secondary,
                                strokeWidth = 2.dp
                            )
                        }
                        1 -> {
                            Text(
                                text = buildString {
                                    // The text is the flag, one space, then the code, all read
                                    // from the same showCountryCode that gates the click above.
                                    append(loginState.value.showCountryCode.countryFlag)
                                    append(" ")
                                    append(loginState.value.showCountryCode.countryCode)
                                },
                                color = ComposeColor.Black,
                                style = MaterialTheme.typography.titleMedium
                            )
                            // Remembered per dropdown flag, so the drawable is picked again only
                            // when showNumberDropDown flips: true shows the collapse arrow and
                            // false the expand arrow.
                            val dropdownIcon = remember(loginState.value.showNumberDropDown) {
                                if (loginState.value.showNumberDropDown)
                                    R.drawable.ic_expand_less_small
                                else
                                    R.drawable.ic_expand_more_small
                            }
                            ImageComposable(
                                modifier = Modifier.size(16.dp),
                                icon = dropdownIcon,
                                tintColor = ColorFilter.tint(ComposeColor.Gray)
                            )
                        }
                    }
                }
            }
        }
    }
}

/*
 * Builds the composable content for parts of the login screen. The country lambda reads
 * state.value inside the returned block, so the country list is taken when the content composes,
 * not when the function is called. Each row shows one country code and passes its entry to the
 * view model's onCountryChanged when tapped. The agreement lambda splits one sentence into
 * separate Text pieces inside a flow row, so that just the two underlined pieces respond to taps
 * and call the supplied callbacks.
 */
package com.fendelor.onboarding.screen

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Divider
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.utility.extensions.clickableRipple
import com.fendelor.data.state.LoginState
import com.fendelor.onboarding.viewModel.LoginViewModel

fun LoginScreenComposables(state: State<LoginState>, viewModel: LoginViewModel): @Composable ColumnScope.() -> Unit = {
    state.value.countryList.forEachIndexed { index, data ->
        DropdownMenuItem(
            text = {
                ConnectoTextHeading(
                    text = data.countryCode,
                    color = ComposeColor.Black,
                    isUnderlined = true
                )
            },
            onClick = {
                viewModel.onCountryChanged(data)
            },
            modifier = Modifier.width(84.dp),
            contentPadding = PaddingValues(0.dp)
        )
        // A divider goes only between rows. With three countries, indices 0 and 1 get one and
        // index 2 does not, so there are two dividers. An empty list draws nothing.
        if (index < state.value.countryList.size - 1) {
            Divider(
                thickness = 0.4.dp,
                color = ComposeColor.Secondary
            )
        }
    }
}

// Agreement text with the Terms of Use and Privacy Policy links
@OptIn(ExperimentalLayoutApi::class)
fun ScreenActionLambda(openTermsOfUse: () -> Unit, openPrivacy: () -> Unit): @Composable FlowRowScope.() -> Unit = {
    Text(
        "By tapping, you agree to our ",
        color = ComposeColor.Slate,
        style = MaterialTheme.typography.bodySmall
    )
    Text(
        "Terms of Use",
        modifier = Modifier.clickableRipple(enabledRipple = false) {
           // The ripple is turned off, so a tap shows no press feedback. What opens is left to the
           // caller's callback, and the same holds for the privacy link below.
           openTermsOfUse.invoke()
        },
        color = ComposeColor.Black,
        textDecoration = TextDecoration.Underline,
        style = MaterialTheme.typography.bodySmall
    )
    Text(
        " and ",
        color = ComposeColor.Slate,
        style = MaterialTheme.typography.bodySmall
    )
    Text(
        "Privacy Policy. ",
        modifier = Modifier.clickableRipple(enabledRipple = false) {
           openPrivacy.invoke()
        },
        color = ComposeColor.Black,
        textDecoration = TextDecoration.Underline,
        style = MaterialTheme.typography.bodySmall
    )
    Text(
        "All your details are 100% safe & secure.",
        color = ComposeColor.Slate,
        style = MaterialTheme.typography.bodySmall
    )
}

// Heading text of the country list items, underlined where asked.
@Composable
fun ConnectoTextHeading(text: String, color: Color, isUnderlined: Boolean = false) {
    // When isUnderlined is false, passing null sets no decoration of its own, so the titleSmall
    // style decides.
    Text(
        text,
        color = color,
        textDecoration = if (isUnderlined) TextDecoration.Underline else null,
        style = MaterialTheme.typography.titleSmall
    )
}

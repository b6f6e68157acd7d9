/*
 * Packs three callbacks into one class: branch selects the behaviour, and first and second carry
 * that branch's captured values. The argument is cast to whatever that branch expects. Branch 0 is
 * a side-effect handler for a welcome pack that returns Unit. Branch 1 stores the tapped host with
 * its bounds. Any other branch builds the language-selection pill. If a branch is paired with the
 * wrong first, second or argument type, a cast throws ClassCastException.
 */
package com.fendelor.home.viewmodel.user

import androidx.compose.ui.geometry.Rect
import androidx.lifecycle.viewModelScope

import com.fendelor.data.WelcomePackDto
import com.fendelor.data.data.payment.HostDataForLowBalance
import com.fendelor.data.data.payment.HostDataForWelcomePack
import com.fendelor.data.local.home.HostDataLocal
import com.fendelor.data.local.home.LanguageSelectionData
import com.fendelor.data.sideEffect.BaseSideEffect
import com.fendelor.data.state.UserHomeState
import com.fendelor.home.R

import kotlin.Unit

import kotlinx.coroutines.launch

class HomeStateUpdater(
    val branch: Int,
    val first: Any,
    val second: Any,
) : (Any) -> Any {
    override fun invoke(state: Any): Any = when (branch) {
        0 -> {
            val viewModel = first as UserHomeBaseViewModel
            val hostDataLocal = second as HostDataForLowBalance
            val welcomePackDto = state as WelcomePackDto
            // The two launches are independent, so pricing and details can finish in either order.
            // The ShowWelcomePack effect below is posted without waiting for either of them.
            viewModel.viewModelScope.launch {
                viewModel.welcomePackPricing()
            }
            viewModel.viewModelScope.launch {
                viewModel.welcomePackDetails(welcomePackDto)
            }
            viewModel.postSideEffect2(
                BaseSideEffect.ShowWelcomePack(HostDataForWelcomePack(creatorName = hostDataLocal.creatorName)),
            )
            Unit
        }
        1 -> {
            val pageTop = first as Rect
            val hostData = second as HostDataLocal
            (state as UserHomeState).copy(
                selectedHostBounds = pageTop,
                selectedHost = hostData,
            )
        }
        else -> {
            val selectedLanguage = first as String
            val userHomeViewModel = second as UserHomeViewModel
            val userHomeState = state as UserHomeState
            // Matching ignores case, so "Bengali", "bangla" and "BANGLA" all pick the same flag.
            // Any unlisted language falls back to the English flag.
            val resId = when (selectedLanguage.lowercase()) {
                "hindi" -> R.drawable.ic_hindi
                "tamil" -> R.drawable.ic_tamil
                "telugu" -> R.drawable.ic_telegu
                "bangla", "bengali" -> R.drawable.ic_bangali
                else -> R.drawable.ic_english
            }
            // The title and subtitle embed the language exactly as it was passed, without
            // lowercasing, e.g. "Tamil" gives "Speak Tamil?".
            val languagePill =
                LanguageSelectionData(
                    currentLanguage = selectedLanguage,
                    languageFlag = resId,
                    languagePillTitle = "Speak $selectedLanguage?",
                    languagePillSubtitle = "Experts are waiting to talk to you in $selectedLanguage!",
                )
            userHomeState.copy(languageSelectionData = languagePill)
        }
    }
}

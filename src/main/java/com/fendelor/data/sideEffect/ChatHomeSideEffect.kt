/*
 * Chat home event to open the connecting screen, carrying a source string.
 */
package com.fendelor.data.sideEffect

sealed interface ChatHomeSideEffect : BaseSideEffect {
    data class NavigateToChatConnectingScreen(val source: String) : ChatHomeSideEffect
}

/*
 * Keeps two prompt lists, lobby and call, each empty unless supplied.
 */
package com.fendelor.data.local.call

data class CreatorCallPromptsLocal(
    val lobbyPrompts: List<CallPromptsLocal> = listOf(),
    val callPrompts: List<CallPromptsLocal> = listOf()
)

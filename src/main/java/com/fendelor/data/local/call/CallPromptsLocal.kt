/*
 * Holds the icon, title and subtitle text for a call prompt, all empty by default.
 */
package com.fendelor.data.local.call

data class CallPromptsLocal(
    val icon: String = "",
    val title: String ="",
    val subTitle: String =""
)

/*
 * Plain title and subtitle strings, both required since neither has a default.
 */
package com.fendelor.data.local.onboarding

data class PlayerTexts(
    val title: String,
    val subTitle: String
)

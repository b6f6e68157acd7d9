/*
 * Holds primary and secondary language lists, plus an id for each.
 */
package com.fendelor.data.local.onboarding

data class LanguageLocal(
    val primaryList: List<LanguageListLocal> = listOf(),
    val secondaryList: List<LanguageListLocal> = listOf(),
    val primaryLanguageId: Long = -1,
    val secondaryLanguageId: Long = -1
)

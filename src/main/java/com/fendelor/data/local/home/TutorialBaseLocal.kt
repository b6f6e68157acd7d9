/*
 * A titled tutorial list; both fields default to empty values.
 */
package com.fendelor.data.local.home

data class TutorialBaseLocal(
    val title: String = "",
    val tutorialLocalList: List<TutorialLocal> = listOf()
)

/*
 * Holds the creator education texts, a duration, and flags for the pop-up and bottom views.
 */
package com.fendelor.chat.viewmodel

data class CreatorEducationLocal(
    val educationTitle: String,
    val educationDescription: String,
    val educationCaption: String,
    val educationDuration: Long,
    val showEducationPopUp: Boolean,
    val showBottomEducation: Boolean
)

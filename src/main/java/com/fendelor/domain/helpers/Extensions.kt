/*
 * Formats a date relative to the device's current day, and copies local config and experiment
 * records into database entities field by field.
 */
package com.fendelor.domain.helpers

import com.fendelor.data.local.generic.UserConfigLocal
import com.fendelor.data.local.generic.UserExperiementLocal
import com.fendelor.domain.database.entities.ConfigEntity
import com.fendelor.domain.database.entities.UserExperimentEntity
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.minus
import kotlinx.datetime.toLocalDateTime
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

@OptIn(ExperimentalTime::class)
fun LocalDate.getFormattedDate(): String {
    // Today is read on every call in the system default zone, so the same date can change label
    // after midnight or a zone change.
    val today = Clock.System.now()
        .toLocalDateTime(TimeZone.currentSystemDefault())
        .date

    return when (this) {
        today -> "Today"
        today.minus(DatePeriod(days = 1)) -> "Yesterday"
        else -> {
            val day = dayOfMonth
            // The enum name, such as MARCH, is lowercased and then capitalised to "March" before
            // the year is appended.
            val month = month.name.lowercase().replaceFirstChar { it.uppercase() }
            "$day $month $year"
        }
    }
}

fun UserConfigLocal.toUserConfigEntity() = ConfigEntity(
    configName = name,
    configValue = value,
)
fun UserExperiementLocal.toUserExperimentEntity() = UserExperimentEntity(
    experimentName = userExperimentName,
    experimentValue = experimentValue
)

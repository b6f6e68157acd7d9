package com.fendelor.domain.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fendelor.data.database.ExperimentNames
import com.fendelor.data.database.ExperimentValues

/**
 * experimentName is the primary key, so each experiment keeps one stored value.
 */
@Entity
data class UserExperimentEntity(
    @ColumnInfo
    @PrimaryKey
    @ExperimentNames
    val experimentName: String,

    @ColumnInfo
    @ExperimentValues
    val experimentValue: Int,
)

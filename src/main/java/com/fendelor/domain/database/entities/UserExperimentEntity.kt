/*
 * Maps one row of the userExperiment table, where the experiment name is the primary key, so each
 * experiment keeps a single integer value.
 */
package com.fendelor.domain.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fendelor.data.database.ExperimentNames
import com.fendelor.data.database.ExperimentValues

@Entity(tableName = "userExperiment")
data class UserExperimentEntity(
    @ColumnInfo(name = "name")
    @PrimaryKey
    @ExperimentNames
    val experimentName: String,

    @ColumnInfo(name = "value")
    @ExperimentValues
    val experimentValue: Int,
)

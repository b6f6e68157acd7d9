/*
 * Maps one row of the userConfig table, where the config name is the primary key, so each name
 * holds exactly one string value.
 */
package com.fendelor.domain.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fendelor.data.database.ConfigKeyName

@Entity(tableName = "userConfig")
data class ConfigEntity(
    @ColumnInfo(name = "name")
    @PrimaryKey
    @ConfigKeyName
    val configName: String,
    @ColumnInfo(name = "value")
    val configValue: String
)

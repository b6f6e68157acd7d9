/*
 * Declares Room access to the userConfig table: storing named settings with replace on conflict,
 * reading one value by name, and clearing every row.
 */
package com.fendelor.domain.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.fendelor.domain.database.entities.ConfigEntity

@Dao
interface UserConfigDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUserConfig(vararg entitys : ConfigEntity)

    @Query("SELECT value FROM userConfig WHERE name=:name")
    suspend fun getUserConfigValue(name:String):String?

    @Query("DELETE from userConfig")
    suspend fun deleteOldData()
}

package com.fendelor.domain.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import com.fendelor.domain.database.entities.UserExperimentEntity

@Dao
interface UserExperiementDao {
    @Insert
    suspend fun insertExperiement( entitys : Array<UserExperimentEntity>)

    /**
     * The return type is a non-null Int, so a missing name cannot be reported as null.
     */
    @Query("SELECT value FROM experiements WHERE name=:name")
    suspend fun getExperiementValue(name:String):Int

}

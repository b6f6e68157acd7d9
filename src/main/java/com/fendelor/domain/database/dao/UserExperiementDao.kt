/*
 * Declares Room access to the userExperiment table: inserting experiment rows that replace on
 * conflict, and reading one integer value by its name.
 */
package com.fendelor.domain.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.fendelor.domain.database.entities.UserExperimentEntity

@Dao
interface UserExperiementDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertExperiement(vararg entitys : UserExperimentEntity)

    /**
     * Yields null when no row has this name.
     */
    @Query("SELECT value FROM userExperiment WHERE name=:name")
    suspend fun getExperiementValue(name:String):Int?

}

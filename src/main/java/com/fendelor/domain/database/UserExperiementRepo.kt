/*
 * Declares storing experiment and config entities and reading one experiment or config value by
 * name, with the names annotated by ExperimentNames and ConfigKeyName.
 */
package com.fendelor.domain.database

import com.fendelor.data.database.ConfigKeyName
import com.fendelor.data.database.ExperimentNames
import com.fendelor.domain.database.entities.ConfigEntity
import com.fendelor.domain.database.entities.UserExperimentEntity

interface UserExperiementRepo {
    suspend fun insertExperiement(vararg entitys: UserExperimentEntity)
    suspend fun getExperiementValue(@ExperimentNames name: String): Int

    suspend fun insertConfig(vararg entitys: ConfigEntity)
    suspend fun getConfig(@ConfigKeyName name: String): String?
}

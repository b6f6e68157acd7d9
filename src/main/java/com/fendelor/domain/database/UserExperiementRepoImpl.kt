/*
 * Backs the experiment and config repository with two DAOs; config reads always go straight to
 * UserConfigDao, while experiment reads may be served from an in-memory map kept for this
 * instance's lifetime.
 */
package com.fendelor.domain.database

import com.fendelor.domain.database.dao.UserConfigDao
import com.fendelor.domain.database.dao.UserExperiementDao
import com.fendelor.domain.database.entities.ConfigEntity
import com.fendelor.domain.database.entities.UserExperimentEntity
import javax.inject.Inject

class UserExperiementRepoImpl @Inject constructor(
        private val userExperiementDao: UserExperiementDao,
        private val userConfigDao: UserConfigDao) : UserExperiementRepo {


    /**
     * Maps an experiment name to its DAO value; a null entry counts as a miss.
     */
    private val experimentName: MutableMap<String, Int?> by lazy { LinkedHashMap<String, Int?>() }

    override suspend fun getConfig(name: String): String? {
        return userConfigDao.getUserConfigValue(name)
    }

    // These experiments are always read from the database; all others are cached after the first lookup.
    override suspend fun getExperiementValue(name: String): Int {
        return when {
            // An empty name never reaches the DAO and yields Integer.MIN_VALUE.
            name == "" -> Integer.MIN_VALUE
            name == "show_chat" || name == "hide_category" || name == "full_screen_welcome" || name == "full_screen_welcome_txt" || name == "suggested_top_host_on_exit" -> userExperiementDao.getExperiementValue(
                    name) ?: 0

            experimentName[name] != null -> experimentName[name]!!

            else -> {
                // A missing row stores null and returns 0, so the next call for that name queries
                // the DAO again; a found value, say 5, is served from the map on later calls.
                experimentName[name] = userExperiementDao.getExperiementValue(name)
                experimentName[name] ?: 0
            }
        }
    }

    override suspend fun insertConfig(vararg entitys: ConfigEntity) {
        userConfigDao.deleteOldData()
        userConfigDao.insertUserConfig(*entitys)
    }

    override suspend fun insertExperiement(vararg entitys: UserExperimentEntity) {
        userExperiementDao.insertExperiement(*entitys)
    }
}

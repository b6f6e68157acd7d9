/*
 * Wraps the database repository for experiment and config values. Experiment writes drop entries
 * whose name is empty. Experiment reads pass through a fixed allow-list: only listed names reach
 * the database, and any other name returns Int.MIN_VALUE without a lookup. Config reads turn a
 * missing value into an empty string.
 */
package com.fendelor.domain.useCase

import com.fendelor.data.database.ConfigKeyName
import com.fendelor.data.database.ExperimentNames
import com.fendelor.domain.database.DatabaseRepo
import com.fendelor.domain.database.entities.ConfigEntity
import com.fendelor.domain.database.entities.UserExperimentEntity
import com.fendelor.utilities.Log
import javax.inject.Inject
import javax.inject.Singleton

private const val TAG = "UserExperiementUseCase"

@Singleton
class UserExperimentUseCase @Inject constructor(private val databaseRepo: DatabaseRepo) {
    suspend fun insertUserExperiement(experimentEntity: Array<UserExperimentEntity>) {
        // If every entry has an empty name, the insert is still called, but with no arguments.
        val filteredList =
            experimentEntity.filter { experimentEntity -> experimentEntity.experimentName != "" }
        databaseRepo.insertExperiement(*filteredList.toTypedArray())
    }

    suspend fun deleteDb() {
        databaseRepo.deleteDb()
    }

    suspend fun getUserExperiement(@ExperimentNames experimentName: String): Int {
        val experimentValue = getExperiementInternal(experimentName)
        Log.d(TAG, "getUserExperiement: $experimentName -> $experimentValue")
        return experimentValue
    }

    suspend fun getUserConfig(@ConfigKeyName configKeyName: String): String {
        // A null from the repository becomes an empty string, so callers cannot tell a missing key
        // from a stored empty value.
        return databaseRepo.getConfig(configKeyName) ?: ""
    }

    suspend fun insertUserConfig(configEntity: Array<ConfigEntity>) {
        databaseRepo.insertConfig(*configEntity)
    }

    /**
     * A new experiment must be added to this list to be readable; otherwise lookups return
     * Int.MIN_VALUE even after its value has been inserted.
     */
    private suspend fun getExperiementInternal(@ExperimentNames experimentName: String): Int =
        when (experimentName) {
            "show_in_call_creator_nudge",
            "suggested_top_host_on_exit",
            "suggested_top_host_connecting_bkp",
            "feed_top_section",
            "hide_category",
            "show_realtime_creator",
            "full_screen_welcome_txt",
            "full_screen_welcome",
            "display_over_other_apps_check",
            "agora_volume_indicator_limit",
            "show_online_on_app_open",
            "slashed_price_wallet",
            "blocker_ui_non_wlk_pck",
            "lang-onb-prof",
            "show_chat",
            "show_leaderboard",
            "show_tax_break_down",
            "show_one_rupee_on_card" -> {
                databaseRepo.getExperiementValue(experimentName)
            }

            else -> {
                Int.MIN_VALUE
            }
        }
}

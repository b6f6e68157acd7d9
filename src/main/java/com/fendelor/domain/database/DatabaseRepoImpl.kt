/*
 * Implements DatabaseRepo by forwarding each experiment and config call to the injected
 * UserExperiementRepo through Kotlin delegation, and handles only deleteDb itself, through
 * AppDatabase.
 */
package com.fendelor.domain.database

import com.fendelor.domain.database.dao.base.AppDatabase
import javax.inject.Inject

class DatabaseRepoImpl @Inject constructor(
        private val appDatabase: AppDatabase,
        private val userExperiementRepo: UserExperiementRepo) : DatabaseRepo,
    UserExperiementRepo by userExperiementRepo {

    override suspend fun deleteDb() {
        appDatabase.clearAllTables()
    }
}

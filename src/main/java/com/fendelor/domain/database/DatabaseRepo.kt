/*
 * Adds whole-database wiping to the experiment and config repository operations.
 */
package com.fendelor.domain.database

interface DatabaseRepo : UserExperiementRepo {
    suspend fun deleteDb()
}

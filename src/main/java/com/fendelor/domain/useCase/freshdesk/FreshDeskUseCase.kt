/*
 * Passes the help-desk restore id requests, fetching the stored id and posting a new one, straight
 * to CallFreshDeskRepo and hands back the Result for the caller to unwrap.
 */
package com.fendelor.domain.useCase.freshdesk

import com.fendelor.data.remote.freshdesk.GetFreshDeskRestoreId
import com.fendelor.data.remote.freshdesk.PostRestoreid
import com.fendelor.domain.repository.repo.call.CallFreshDeskRepo

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FreshDeskUseCase @Inject constructor(private val callRepo: CallFreshDeskRepo) {
    suspend fun getRestoredId(): Result<GetFreshDeskRestoreId> {
        return callRepo.getRestoredId()
    }

    suspend fun postRestoreId(restoreid: PostRestoreid): Result<GetFreshDeskRestoreId> {
        return callRepo.postRestoreId(restoreid)
    }
}

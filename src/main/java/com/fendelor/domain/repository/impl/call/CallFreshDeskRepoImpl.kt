/*
 * Passes the Freshdesk restore-id requests straight to CallApiFresh and returns each reply, cast
 * to Result of GetFreshDeskRestoreId.
 */
package com.fendelor.domain.repository.impl.call

import com.fendelor.data.remote.freshdesk.GetFreshDeskRestoreId
import com.fendelor.data.remote.freshdesk.PostRestoreid
import com.fendelor.domain.apiService.call.CallApiFresh
import com.fendelor.domain.repository.repo.call.CallFreshDeskRepo

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Injected as one shared instance, which holds no state beyond the API reference.
 */
@Singleton
class CallFreshDeskRepoImpl @Inject constructor(
    private val callApi: CallApiFresh
) : CallFreshDeskRepo {

    override suspend fun getRestoredId(): Result<GetFreshDeskRestoreId> {
        return callApi.getRestoreId() as Result<GetFreshDeskRestoreId>
    }

    /**
     * Sends the given id and returns the same response type as getRestoredId.
     */
    override suspend fun postRestoreId(restoreid: PostRestoreid): Result<GetFreshDeskRestoreId> {
        return callApi.postRestoreId(restoreid) as Result<GetFreshDeskRestoreId>
    }

}

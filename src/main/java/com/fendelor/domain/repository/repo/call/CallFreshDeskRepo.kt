/*
 * Declares two suspend calls that post or fetch a restore id, both wrapping the same response type
 * in a Result.
 */
package com.fendelor.domain.repository.repo.call

import com.fendelor.data.remote.freshdesk.GetFreshDeskRestoreId
import com.fendelor.data.remote.freshdesk.PostRestoreid

interface CallFreshDeskRepo {
    suspend fun postRestoreId(request: PostRestoreid): Result<GetFreshDeskRestoreId>
    suspend fun getRestoredId(): Result<GetFreshDeskRestoreId>
}

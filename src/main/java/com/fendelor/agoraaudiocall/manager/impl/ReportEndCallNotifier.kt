/*
 * Shows a CallEndLocal's end-call reason as a toast with the manager's context; ReportEndCallJob
 * invokes it on the main dispatcher.
 */
package com.fendelor.agoraaudiocall.manager.impl

import com.fendelor.data.local.call.CallEndLocal
import com.fendelor.utilities.extension.showToast

internal class ReportEndCallNotifier(
    private val manager: CreatorCallManagerImpl,
    private val callEndLocal: CallEndLocal,
) {
    suspend operator fun invoke() {
        showToast(manager.context, callEndLocal.endCallReason)
    }
}

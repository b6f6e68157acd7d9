/*
 * Shows a CallEndLocal's end-call reason as a toast, using the manager's context, each time it is
 * invoked.
 */
package com.fendelor.agoraaudiocall.manager.impl

import com.fendelor.data.local.call.CallEndLocal
import com.fendelor.utilities.extension.showToast

internal class TimeUpEndCallErrorCaseNotifier(
    private val manager: CreatorCallManagerImpl,
    private val callEndLocal: CallEndLocal,
) {
    suspend operator fun invoke() {
        showToast(manager.context, callEndLocal.endCallReason)
    }
}

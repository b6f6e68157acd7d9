/*
 * Shows the time-up end-call reason from a CallEndLocal as a toast; TimeUpEndCallJob invokes it on
 * the main dispatcher.
 */
package com.fendelor.agoraaudiocall.manager.impl

import com.fendelor.data.local.call.CallEndLocal
import com.fendelor.utilities.extension.showToast

internal class TimeUpEndCallNotifier(
    private val manager: CreatorCallManagerImpl,
    private val callEndLocal: CallEndLocal,
) {
    suspend operator fun invoke() {
        showToast(manager.context, callEndLocal.endCallReason)
    }
}

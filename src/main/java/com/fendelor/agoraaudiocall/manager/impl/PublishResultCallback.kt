/*
 * Receives the result of an RTM publish call, and takes no action on either success or failure.
 */
package com.fendelor.agoraaudiocall.manager.impl

import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback

class PublishResultCallback: ResultCallback<Void?> {

    override fun onSuccess(unused: Void?) {
        // Publishing succeeded.
    }

    override fun onFailure(exception: ErrorInfo) {
        // Publishing failed.
    }
}

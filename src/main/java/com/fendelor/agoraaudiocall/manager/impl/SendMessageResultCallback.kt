/*
 * Receives the result of an RTM send. Success does nothing, and failure only constructs an
 * RTMSendMessageFailure from the error info.
 */
package com.fendelor.agoraaudiocall.manager.impl

import com.fendelor.agoraaudiocall.manager.callback.RTMCallbacks
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback

class SendMessageResultCallback  : ResultCallback<Void> {


    override fun onSuccess(result: Void?) {

    }

    override fun onFailure(errorInfo: ErrorInfo) {
        RTMCallbacks.RTMSendMessageFailure(errorInfo)
    }

}

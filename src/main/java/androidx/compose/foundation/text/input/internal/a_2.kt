/*
 * Adapts one set of five untyped slots to three roles, so each interface method is valid only for
 * objects built with the matching values. The typed constructor fills the slots for use as a text
 * input method request. `then` treats the slots as a fetch handler, two installation tasks, a date
 * and a header map. It gates a config fetch on both tasks, then chains the cache steps as tasks.
 * `attachCompleter` treats them as an executor, tracer, label, block and live data, and posts one
 * job.
 */
package androidx.compose.foundation.text.input.internal

import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection

import androidx.compose.foundation.content.internal.ReceiveContentConfiguration
import androidx.compose.ui.platform.PlatformTextInputMethodRequest
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.text.input.ImeOptions
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.lifecycle.MutableLiveData
import androidx.work.Tracer

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.installations.InstallationTokenResult
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.internal.ConfigCacheClient
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler

import java.util.Date
import java.util.HashMap
import java.util.concurrent.Executor

class a_2 : PlatformTextInputMethodRequest, CallbackToFutureAdapter.Resolver<Any?>, Continuation<Any?, Any?> {
    @JvmField val b: Any?
    @JvmField val c: Any?
    @JvmField val d: Any?
    @JvmField val a: Any?
    @JvmField val e: Any?

    constructor(
        state: TransformedTextFieldState,
        imeOptions: ImeOptions,
        receiveContentConfiguration: ReceiveContentConfiguration?,
        composeImm: ComposeInputMethodManager,
        onImeAction: Function1<*, *>?,
        cursorAnchorInfoController: CursorAnchorInfoController,
        layoutState: TextLayoutState,
        callback: Function0<*>?,
        viewConfiguration: ViewConfiguration?,
    ) {
        // The slots go in the order b, c, d, a, e, the same order the generic constructor uses.
        b = state
        c = composeImm
        d = onImeAction
        a = callback
        e = viewConfiguration
    }

    override fun createInputConnection(outAttrs: EditorInfo): InputConnection? {
        val state = b as TransformedTextFieldState
        DefaultImeEditCommandScope(state)
        throw NullPointerException()
    }

    // Stores the fetched configs in the cache before resolving with the fetch response.
    override fun then(task: Task<Any?>): Any? {
        val handler = b as ConfigFetchHandler
        val installationIdTask = c as Task<*>
        val installationAuthTokenTask = d as Task<*>
        val currentTime = a as Date
        @Suppress("UNCHECKED_CAST")
        val customFetchHeaders = e as HashMap<String, String>
        // `isSuccessful` is false for a task that failed or has not finished. The id task is
        // checked first, so its error wins when both tasks fail. Each failure is wrapped with the
        // task's own exception as the cause.
        if (!installationIdTask.isSuccessful) {
            return Tasks.forException<Any?>(
                FirebaseRemoteConfigClientException(
                    "Firebase Installations failed to get installation ID for fetch.",
                    installationIdTask.exception
                )
            )
        }
        if (!installationAuthTokenTask.isSuccessful) {
            return Tasks.forException<Any?>(
                FirebaseRemoteConfigClientException(
                    "Firebase Installations failed to get installation auth token for fetch.",
                    installationAuthTokenTask.exception
                )
            )
        }
        // Both results are read only after both checks pass, so the casts apply to finished,
        // successful tasks.
        val installationId = installationIdTask.result as String
        val installationToken = (installationAuthTokenTask.result as InstallationTokenResult).token
        try {
            val response = handler.a(installationId, installationToken, currentTime, customFetchHeaders)
            // When response.a is not zero, the response is returned as a finished task and the
            // cache steps below are skipped.
            if (response.a != 0) {
                return Tasks.forResult(response)
            }
            val cacheClient: ConfigCacheClient = handler.e
            val container: ConfigContainer = response.b
            val executor: Executor = cacheClient.a
            // Each `onSuccessTask` step runs only after the step before it succeeds; a failure
            // skips the rest and fails the whole chain. The first two steps run on the cache
            // client's executor and the last on handler.c.
            return Tasks.call(executor, com.airbnb.lottie.b(3, cacheClient, container))
                .onSuccessTask(executor, androidx.media3.exoplayer.analytics.f_2(12, cacheClient, container))
                .onSuccessTask(handler.c, androidx.activity.compose.a_2(response, 16))
        } catch (exception: FirebaseRemoteConfigException) {
            // Only `FirebaseRemoteConfigException` becomes a failed task; any other exception
            // thrown by handler.a leaves this method uncaught.
            return Tasks.forException<Any?>(exception)
        }
    }

    /**
     * The completer goes to the posted job, and this method returns at once without completing the
     * future itself. Unit serves as the returned tag.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        val executor = b as Executor
        val tracer = c as Tracer
        val label = d as String
        val block = a as Function0<*>
        val operationState = e as MutableLiveData<*>
        executor.execute(androidx.compose.foundation.text.s_2(tracer, label, block, operationState, completer))
        return Unit
    }

    /**
     * Raw slot constructor used by the `then` and `attachCompleter` roles; each slot is cast only
     * when a method reads it.
     */
    constructor(b: Any?, c: Any?, d: Any?, a: Any?, e: Any?) {
        this.b = b
        this.c = c
        this.d = d
        this.a = a
        this.e = e
    }
}

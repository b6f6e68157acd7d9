package com.fendelor.commonui.composable

import android.app.PendingIntent
import android.content.Context
import android.webkit.WebView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest

/**
 * A single-argument callback whose behaviour depends on [caseIndex]:
 *
 *  - **Case 0: Notification permission callback.**
 *    [value] = the `(String, String) -> Unit` result handler.
 *    [onDone] = a `() -> Unit` callback.
 *    Invoked with a `Boolean` parameter: `true` fires a granted result,
 *    `false` fires a dismiss result. After handling, [onDone] is called.
 *
 *  - **Case 1: IntentSender launcher.**
 *    Launches the provided [PendingIntent] through the [ActivityResultLauncher] in [value].
 *    If the launch fails, [onDone] is called with an error message.
 *
 *  - **Other cases: WebView factory.**
 *    [value] = the [WebView] to return.
 *    Invoked with a [Context]; configures the [WebView] with [onDone] and that context,
 *    then returns it.
 */
class ResultCallbackHandler(
    private val caseIndex: Int,
    private val value: Any?,
    private val onDone: Any?
) : (Any?) -> Any? {
    /**
     * The type of argument depends on caseIndex. It is a Boolean for 0, a PendingIntent? for 1,
     * and a Context otherwise.
     */
    override fun invoke(argument: Any?): Any? {
        return when (caseIndex) {
            // The result is reported before onDone runs. This branch returns Unit.
            0 -> {
                @Suppress("UNCHECKED_CAST")
                (value as (String, String) -> Unit).invoke(
                    "android.permission.POST_NOTIFICATIONS",
                    if (argument as Boolean) "SOFT_PERMISSION_GRANTED" else "SOFT_PERMISSION_DISMISS"
                )
                (onDone as () -> Unit).invoke()
            }
            1 -> {
                val intent = argument as PendingIntent?
                try {
                    // A null intent makes !! throw. That is caught below and reported the same way
                    // as a launch failure.
                    val intentSender = intent!!.intentSender
                    @Suppress("UNCHECKED_CAST")
                    (value as ActivityResultLauncher<IntentSenderRequest>).launch(
                        IntentSenderRequest.Builder(intentSender).build()
                    )
                } catch (e: Exception) {
                    // Any exception from building or launching the request reaches onDone only as
                    // the fixed message "launcher error".
                    @Suppress("UNCHECKED_CAST")
                    (onDone as (String) -> Unit).invoke("launcher error")
                }
            }
            else -> {
                // The WebView passed in is configured with onDone and the given context, then
                // returned as the same instance.
                val webView = value as WebView
                configureWebView(webView, onDone, argument as Context)
                webView
            }
        }
    }
}

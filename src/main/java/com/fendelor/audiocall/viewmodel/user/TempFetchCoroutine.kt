/*
 * A suspend function object whose every invocation throws NullPointerException.
 */
package com.fendelor.audiocall.viewmodel.user

internal class TempFetchCoroutine : suspend () -> Unit {

    override suspend fun invoke() {
        throw NullPointerException()
    }
}

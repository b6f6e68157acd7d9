/*
 * Private block type that takes a CoroutineScope and returns nothing.
 */
package com.prirador.v2.android.sdk.main

import kotlinx.coroutines.CoroutineScope

private class StartAsyncBlock : Function1<CoroutineScope, Unit> {
    override fun invoke(scope: CoroutineScope) {
        TODO()
    }
}

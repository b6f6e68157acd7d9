package com.fendelor.launch

import androidx.compose.ui.platform.AndroidUiDispatcher
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Test support for the whole suite (one JVM): Compose's main-thread dispatcher is one per JVM, and Robolectric
 * empties the main looper between tests. A dispatch it had posted then is lost while its flags say it is still
 * coming, so it posts nothing again and Compose UI in every later test stops updating. Before each test this
 * clears those flags: the next dispatch posts again and runs what is queued (Compose's own snapshot work among it).
 */
class ComposeDispatchRestart : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        val main = field("Main\$delegate").get(null) as Lazy<*>
        if (!main.isInitialized()) return
        val dispatcher = (main.value as CoroutineContext)[ContinuationInterceptor] as AndroidUiDispatcher
        synchronized(field("lock").get(dispatcher)!!) {
            field("scheduledTrampolineDispatch").setBoolean(dispatcher, false)
            field("scheduledFrameDispatch").setBoolean(dispatcher, false)
        }
    }

    private fun field(name: String) = AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }
}

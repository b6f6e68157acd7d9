package com.fendelor.launch

import android.app.Service
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

/** What Android does with the call services the started app starts and stops: creates and starts them, destroys them. */
class CallServices {
    private val services = HashMap<String, ServiceController<out Service>>()

    fun run() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // stops first: a call hung up and a new one started since the last look leave the new one running
        generateSequence { app.nextStoppedService }.forEach { services.remove(it.component?.className)?.destroy() }
        // a service that stopped itself is destroyed too
        services.filterValues { shadowOf(it.get()).isStoppedBySelf }.forEach { (name, c) -> services.remove(name); c.destroy() }
        generateSequence { app.nextStartedService }.filter { it.component?.className?.startsWith("com.fendelor.agoraaudiocall") == true }.forEach { i ->
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(i.component!!.className) as Class<Service>
            services.getOrPut(type.name) { Robolectric.buildService(type, i).create() }.withIntent(i).startCommand(0, 1)
        }
    }

    /** The user swipes the app's task away: each running service hears it. */
    fun removeTask() = services.values.toList().forEach { it.get().onTaskRemoved(null) }

    /** The class names of the services running. */
    val running: Set<String> get() = services.keys
}

package com.fendelor

import android.content.ContextWrapper

/** Resolves one of the injected lazy dependencies of the push service or the application. */
class LazyDependencyProvider(
    private val wrapper: ContextWrapper,
    private val kind: Int,
) : () -> Any {
    /**
     * Kinds 0–3 need a PushNotificationService and any other kind a ConnectoApp; a wrong wrapper
     * throws ClassCastException.
     */
    override fun invoke(): Any =
        when (kind) {
            0 -> (wrapper as PushNotificationService).freshDeskManagerLazy.get()
            1 -> (wrapper as PushNotificationService).appsFlyerLazy.get()
            2 -> (wrapper as PushNotificationService).dataStoreManagerLazy.get()
            3 -> (wrapper as PushNotificationService).notificationLazy.get()
            else -> (wrapper as ConnectoApp).neuronetManagerLazy.get()
        }
}

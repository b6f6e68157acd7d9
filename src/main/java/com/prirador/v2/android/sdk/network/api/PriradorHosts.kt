package com.prirador.v2.android.sdk.network.api

/**
 * Base URLs of the vendor's services. Each is a setting (a system property) that defaults to this
 * machine; set them to the vendor hosts in a build that talks to the real services.
 */
internal object PriradorHosts {
    val userAuthBaseUrl: String
        get() = System.getProperty("prirador.userauth.url", "http://127.0.0.1:8790/user-auth/")

    val eventsBaseUrl: String
        get() = System.getProperty("prirador.events.url", "http://127.0.0.1:8790/events/")

    val sekuraBaseUrl: String
        get() = System.getProperty("prirador.sekura.url", "http://127.0.0.1:8790/sna/")
}

/*
 * Int codes for two roles: authenticated (0) and not logged in (1).
 */
package com.fendelor.utilities.annotations

@Retention(AnnotationRetention.RUNTIME)
annotation class Roles() {
    companion object {
        const val AUTHENTICATED = 0
        const val NOTLOGGEDIN = 1
    }
}

/*
 * Process-wide mutable strings: two start empty, defaultSource starts as "home_call", and any
 * caller may overwrite them.
 */
package com.fendelor.analytics.constants

object EventRuntime {
    var pendingSource: String = ""
    var pendingAction: String = ""
    var defaultSource: String = "home_call"
}

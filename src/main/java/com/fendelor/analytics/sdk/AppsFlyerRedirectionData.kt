/*
 * Holds the deeplink name that the AppsFlyer callbacks publish for in-app redirection.
 */
package com.fendelor.analytics.sdk

data class AppsFlyerRedirectionData(
    val deeplink: String
)

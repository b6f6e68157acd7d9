/*
 * A process-wide singleton holding one nullable device-details string, which is null until
 * something assigns it.
 */
package com.fendelor.utilities

object DeviceDetailsManager {
    var deviceDetails: String? = null
}

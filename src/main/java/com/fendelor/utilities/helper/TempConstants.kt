/*
 * Holds one process-wide flag, false until some code sets it.
 */
package com.fendelor.utilities.helper

object TempConstants {
    var enabled = false
}

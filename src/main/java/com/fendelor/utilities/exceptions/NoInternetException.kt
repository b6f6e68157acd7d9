/*
 * Typed no-internet failure whose message is always "No Internet".
 */
package com.fendelor.utilities.exceptions

class NoInternetException : CustomExceptions("No Internet") {
    override val message: String = "No Internet"
}

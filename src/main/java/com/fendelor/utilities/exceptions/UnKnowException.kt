/*
 * Typed unknown failure; the no-argument constructor falls back to "Unknown Exception".
 */
package com.fendelor.utilities.exceptions

class UnKnowException(override val message: String) : CustomExceptions(message) {

    constructor() : this("Unknown Exception")

}

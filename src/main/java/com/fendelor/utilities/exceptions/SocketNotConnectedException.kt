/*
 * Typed socket-not-connected failure carrying the message its thrower supplies.
 */
package com.fendelor.utilities.exceptions

class SocketNotConnectedException(override val message: String) : CustomExceptions(message)

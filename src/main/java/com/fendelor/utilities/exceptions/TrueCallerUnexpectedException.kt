/*
 * Typed TrueCaller failure; the no-argument constructor supplies a fixed default message.
 */
package com.fendelor.utilities.exceptions

class TrueCallerUnexpectedException(override val message: String) :
    CustomExceptions(message) {

    constructor() : this("TreuCaller Exception")

}

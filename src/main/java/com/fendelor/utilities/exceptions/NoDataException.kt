/*
 * Typed empty-data failure whose message is always "Data is Empty".
 */
package com.fendelor.utilities.exceptions

class NoDataException : CustomExceptions("Data is Empty") {
    override val message: String = "Data is Empty"
}

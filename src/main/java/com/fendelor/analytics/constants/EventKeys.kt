/*
 * Declares an empty class with an empty companion object and no members.
 */
package com.fendelor.analytics.constants

class EventKeys {
    companion object
}

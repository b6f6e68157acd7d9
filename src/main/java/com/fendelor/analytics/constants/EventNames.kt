/*
 * Empty class with an empty companion object and no members of its own.
 */
package com.fendelor.analytics.constants

class EventNames {
    companion object
}

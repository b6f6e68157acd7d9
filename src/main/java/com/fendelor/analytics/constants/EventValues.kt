/*
 * Empty class whose companion object declares nothing; it has no members.
 */
package com.fendelor.analytics.constants

class EventValues {
    companion object
}

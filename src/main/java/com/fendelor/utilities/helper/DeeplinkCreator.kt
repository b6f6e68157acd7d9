package com.fendelor.utilities.helper

import javax.inject.Singleton

/**
 * Empty class; the companion object gives extension members a receiver.
 */
@Singleton
class DeeplinkCreator {
    companion object
}

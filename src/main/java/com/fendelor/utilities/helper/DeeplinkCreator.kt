/*
 * An injectable, singleton-scoped class with no members apart from an empty companion object.
 */
package com.fendelor.utilities.helper

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DeeplinkCreator @Inject constructor() {
    companion object
}

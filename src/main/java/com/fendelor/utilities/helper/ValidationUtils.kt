package com.fendelor.utilities.helper

/**
 * Declares no members and no constructor parameters, so instances hold no state.
 */
class ValidationUtils

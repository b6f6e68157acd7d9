/*
 * Typed logout signal that passes a null message up to the base class.
 */
package com.fendelor.utilities.exceptions

class LogOutException protected constructor() :
    CustomExceptions(null)

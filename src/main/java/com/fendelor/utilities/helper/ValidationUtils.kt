/*
 * Injectable class with a no-argument constructor and no declared members.
 */
package com.fendelor.utilities.helper

import javax.inject.Inject

class ValidationUtils @Inject constructor()

/*
 * Sealed root of the redirection variants, so a when over it can be exhaustive.
 */
package com.fendelor.utilities.common.notification

sealed interface SpecificRedirectionData {
}

/*
 * Declares an interface with no members, so implementing it requires nothing.
 */
package com.fendelor.utilities.helper

interface AppsFlyerData {

}

/*
 * Empty holder class; its companion object declares no constants yet.
 */
package com.fendelor.utilities.constants

class BillingConstants {

    companion object

}

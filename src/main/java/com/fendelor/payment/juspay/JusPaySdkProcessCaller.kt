/*
 * Declares a class that holds nothing but an empty companion object.
 */
package com.fendelor.payment.juspay

class JusPaySdkProcessCaller {
    companion object
}

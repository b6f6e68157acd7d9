/*
 * Declares an empty class that javax.inject marks as a singleton.
 */
package com.fendelor.payment.juspay

import javax.inject.Singleton

@Singleton
class JusPayEcManager

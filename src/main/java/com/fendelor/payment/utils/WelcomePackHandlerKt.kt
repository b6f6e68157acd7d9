package com.fendelor.payment.utils

import com.fendelor.data.WelcomePackDto
import com.fendelor.data.data.payment.HostDataForLowBalance

/** Gets the fetched pack and the host it was fetched for. */
typealias WelcomePackSuccessCallback = (WelcomePackDto, HostDataForLowBalance) -> Unit

/** Runs when no pack comes back. */
typealias WelcomePackErrorCallback = () -> Unit

/*
 * Routes Ktor client log lines to Napier debug output under the NeuronetKtor tag.
 */
package com.lorrilin.neuronet.data.network

import io.github.aakira.napier.Napier
import io.ktor.client.plugins.logging.Logger

public class NeuronetHttpClientLogger : Logger {
    override fun log(message: String) {
        Napier.d(message,null,"NeuronetKtor")
    }
}

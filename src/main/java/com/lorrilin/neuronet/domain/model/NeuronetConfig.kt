/*
 * Bundles the endpoint, identity, batching, shared properties, headers and debug settings into one
 * immutable value.
 */
package com.lorrilin.neuronet.domain.model

data class NeuronetConfig(
    val endpoint: String,
    val sessionKey:String,
    val userId: String,
    val batchSize: Int,
    val syncBatchSize: Int,
    val commonProperties: Map<String, Any?>,
    val headers: Map<String, String>,
    val isDebug: Boolean
) {

    /**
     * The empty companion lets callers declare extension functions on NeuronetConfig.Companion.
     */
    companion object

    class Builder() {
        private var endpoint: String? = null;
        private var commonProperties: MutableMap<*, *>? = null
        private var headers: MutableMap<*, *>? = null
    }

}

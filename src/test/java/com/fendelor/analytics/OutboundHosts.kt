package com.fendelor.analytics

import java.security.Permission
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * While installed, the JVM asks this before every name lookup and socket connect: it records each host that is
 * not this machine and refuses it, and allows everything else.
 */
object OutboundHosts : SecurityManager() {
    private val outside = ConcurrentLinkedQueue<String>()
    private val loopback = setOf("127.0.0.1", "localhost", "::1", "0:0:0:0:0:0:0:1")

    override fun checkPermission(perm: Permission) = Unit
    override fun checkPermission(perm: Permission, context: Any?) = Unit
    override fun checkConnect(host: String, port: Int) {
        if (host !in loopback) { outside.add(host); throw SecurityException("outside address $host") }
    }
    override fun checkConnect(host: String, port: Int, context: Any?) = checkConnect(host, port)

    /** The outside hosts asked for while [block] ran. */
    @Suppress("DEPRECATION")
    fun askedDuring(block: () -> Unit): Set<String> {
        outside.clear()
        System.setSecurityManager(this)
        try { block() } finally { System.setSecurityManager(null) }
        return outside.toSet()
    }
}
